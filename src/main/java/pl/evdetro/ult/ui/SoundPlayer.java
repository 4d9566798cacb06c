/*
 * Wraps a one-stream SoundPool that plays the game's effects. loadSounds must run before any play
 * method, since every sound id stays 0 until then. Each play call is skipped while
 * Prefs.soundEnabled is false. A started play stores its stream id so stopSound can stop the last
 * sound.
 */
package pl.evdetro.ult.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import pl.evdetro.ult.R;
import pl.evdetro.ult.utils.Prefs;

// play sounds, remember id to play & stop
@SuppressWarnings("deprecation")
class SoundPlayer {
  private SoundPool soundPool;
  private int captureId;
  /**
   * Stream of the most recent play; 0 before any play or after a failed one, and left unchanged
   * while sound is off.
   */
  private int streamId;
  private int winId;
  private int lostId;
  private int queenId;
  private int selectNegativeId;
  private int selectPositiveId;

  public SoundPlayer() {
    // API 21 and later use the builder with game usage, older versions the deprecated constructor.
    // Both allow a single stream, so at most one effect sounds at a time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AudioAttributes attributes = new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
              .setUsage(AudioAttributes.USAGE_GAME)
              .build();
      soundPool = new SoundPool.Builder()
              .setMaxStreams(1)
              .setAudioAttributes(attributes)
              .build();
    } else {
      soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }
  }

  public void playCapture() {
    playSound(captureId);
  }

  public void playWin() {
    playSound(winId);
  }

  public void playLost() {
    playSound(lostId);
  }

  public void playQueen() {
    playSound(queenId);
  }

  public void playSelect() {
    playSound(selectPositiveId);
  }

  public void playNegative() {
    playSound(selectNegativeId);
  }

  private void playSound(int soundId) {
    playSoundVolume(soundId, 1.f);
  }

  private void playSoundVolume(int soundId, float volume) {
    if (!Prefs.soundEnabled) return;


    // Priority 1, no looping (0), normal rate (1).
    streamId = soundPool.play(soundId, volume, volume, 1, 0, 1.f);
  }

  public void loadSounds(Context context) {
    // SoundPool loads asynchronously, so a play issued before a load finishes gives no sound.
    selectPositiveId = soundPool.load(context, R.raw.select_draught_positive, 1);
    selectNegativeId = soundPool.load(context, R.raw.select_draught_negative, 1);
    captureId = soundPool.load(context, R.raw.capture, 1);
    winId = soundPool.load(context, R.raw.game_win, 1);
    lostId = soundPool.load(context, R.raw.game_lost, 1);
    queenId = soundPool.load(context, R.raw.become_queen, 1);
  }

  public void stopSound() {
    soundPool.stop(streamId);
  }
}

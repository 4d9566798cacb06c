package pl.evdetro.ult.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The app's version and the store pages of this app and of the promoted games.
 */
public class AchievementSync {

    /**
     * The installed version code, 0 when it cannot be read.
     */
    public static int getInstalledVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            return 0;
        }
    }

    public static void sync(Context context) {
        sync(context, context.getPackageName());
    }

    public static void sync(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void show(Activity activity) {
        sync(activity);
    }
}

/*
 * Has no fields; GameEngine posts it after a move that takes pieces.
 */
package pl.evdetro.ult.events;

public class CaptureEvent {
}

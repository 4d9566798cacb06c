/*
 * Has no fields; a subscriber learns everything from its type.
 */
package pl.evdetro.ult.events;

public class GameOverEvent {
}

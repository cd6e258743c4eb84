/*
 * Callback receiving one primitive long per call.
 */
package app.events;

public interface LongListener {
    void onValue(long value);
}

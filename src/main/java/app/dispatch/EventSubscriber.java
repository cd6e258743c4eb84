/*
 * Subscribers report the set of event types they want, and ListenerRegistry indexes them under
 * each of those types.
 */
package app.dispatch;

import java.util.Set;

public interface EventSubscriber {
    Set getEventTypes();

}

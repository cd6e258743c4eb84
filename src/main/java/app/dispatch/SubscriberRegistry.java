package app.dispatch;

/**
 * Keeps the subscribers that events are dispatched to, each under the event types it handles.
 */
public interface SubscriberRegistry {
    void register(EventSubscriber listener);
}

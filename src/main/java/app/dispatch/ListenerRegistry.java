/*
 * Keeps subscribers in registration order and indexes each one under every event type it reports.
 * Registration holds the instance lock, so concurrent register calls do not interleave their list
 * and map updates.
 */
package app.dispatch;

import com.torlatro.sdk.core.permission.PermissionModule;

import app.logging.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.reflect.KClass;

public final class ListenerRegistry implements SubscriberRegistry {
    private final PermissionModule permissionModule;
    private final Logger2 owner;
    private final List listeners;
    /**
     * Maps each KClass to a single subscriber, so a later subscriber that declares the same type
     * replaces the earlier one here, while both stay in the list.
     */
    private final Map listenersByType;

    public ListenerRegistry(PermissionModule permissionModule, Logger2 owner) {
        this.permissionModule = permissionModule;
        this.owner = owner;
        this.listeners = new ArrayList<>();
        this.listenersByType = new LinkedHashMap<>();
    }

    public void register(final EventSubscriber listener) {
        synchronized (this) {
            this.listeners.add(listener);
            Iterator iterator = listener.getEventTypes().iterator();

            while (iterator.hasNext()) {
                KClass type = (KClass) iterator.next();
                this.listenersByType.put(type, listener);
            }

            Unit unit = Unit.INSTANCE;
        }

    }
}

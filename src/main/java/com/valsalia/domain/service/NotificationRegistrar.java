/*
 * Takes NotificationType registrations through register and has a separate no-argument start call.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.interactor.notification.NotificationType;

public interface NotificationRegistrar {
    public abstract void register(NotificationType type);
    public abstract void start();
}

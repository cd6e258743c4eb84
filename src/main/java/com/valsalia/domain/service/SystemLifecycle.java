/*
 * Contract with a start call and per-NotificationType listener registration.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.interactor.notification.NotificationType;

public interface SystemLifecycle {
    void start();

    void registerListener(NotificationType notificationType);
}

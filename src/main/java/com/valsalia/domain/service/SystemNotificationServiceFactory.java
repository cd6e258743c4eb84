/*
 * Dagger factory whose get() resolves an ISystemServices and a NotificationRegistrar and passes
 * them to a new SettingsNotificationService through newInstance. The NotificationRegistrar is the
 * interface in this package with register and start. Nothing is kept between calls.
 */
package com.valsalia.domain.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SystemNotificationServiceFactory implements Factory<SettingsNotificationService> {
    private final Provider<ISystemServices> servicesProvider;

    /**
     * Supplies the NotificationRegistrar passed second to the service.
     */
    private final Provider<NotificationRegistrar> notificationListenerProvider;

    private SystemNotificationServiceFactory(Provider<ISystemServices> servicesProvider,
            Provider<NotificationRegistrar> notificationListenerProvider) {
        this.servicesProvider = servicesProvider;
        this.notificationListenerProvider = notificationListenerProvider;
    }

    public static SystemNotificationServiceFactory create(Provider<ISystemServices> servicesProvider,
            Provider<NotificationRegistrar> notificationListenerProvider) {
        return new SystemNotificationServiceFactory(servicesProvider, notificationListenerProvider);
    }

    /**
     * The return type, SettingsNotificationService, matches this class's Factory type argument.
     */
    public static SettingsNotificationService newInstance(ISystemServices services,
            NotificationRegistrar notificationListener) {
        return new SettingsNotificationService(services, notificationListener);
    }

    @Override
    public SettingsNotificationService get() {
        return newInstance(servicesProvider.get(), notificationListenerProvider.get());
    }
}

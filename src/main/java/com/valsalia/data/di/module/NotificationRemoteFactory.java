/*
 * Binds BillingConfig to the result of DataModule.provideNotificationRemote, which takes a
 * NotificationNewVersionAppRemote. The factory and method names speak of notifications, but the
 * bound type is BillingConfig, and the graph resolves it by that type.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.NotificationNewVersionAppRemote;

import af.BillingConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationRemoteFactory implements Factory<BillingConfig>{
    private final DataModule module;
    private final Provider<NotificationNewVersionAppRemote> remoteProvider;

    private NotificationRemoteFactory(DataModule module, Provider<NotificationNewVersionAppRemote> remoteProvider) {
        this.module = module;
        this.remoteProvider = remoteProvider;
    }

    public static NotificationRemoteFactory create(DataModule module, Provider<NotificationNewVersionAppRemote> remoteProvider) {
        return new NotificationRemoteFactory(module, remoteProvider);
    }

    /**
     * Usable with a ready remote. The module's return value is checked for null and otherwise
     * passed through unchanged.
     */
    public static BillingConfig provideNotificationRemote(DataModule module, NotificationNewVersionAppRemote remote) {
        return Preconditions.checkNotNullFromProvides(module.provideNotificationRemote(remote));
    }

    @Override
    public BillingConfig get() {
        return provideNotificationRemote(module, remoteProvider.get());
    }
}

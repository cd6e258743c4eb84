/*
 * Dagger factory that binds EventLogRemote. get() resolves a ServerEventLogRemote and passes it to
 * DataModule.provideEventLogRemote through the static provideRemote.
 */
package com.valsalia.data.di.module;

import app.valsalia.EventLogRemote;

import com.valsalia.data.remote.server.ServerEventLogRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RemoteProvidesFactory implements Factory<EventLogRemote> {
    private final DataModule module;

    /**
     * Provider of the server event log remote. Its get() runs on every call of this factory's
     * get(), so any sharing of that remote depends on its own binding.
     */
    private final Provider<ServerEventLogRemote> provider;

    private RemoteProvidesFactory(DataModule module, Provider<ServerEventLogRemote> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public EventLogRemote get() {
        return provideRemote(module, provider.get());
    }

    public static RemoteProvidesFactory create(DataModule module, Provider<ServerEventLogRemote> remote) {
        return new RemoteProvidesFactory(module, remote);
    }

    public static EventLogRemote provideRemote(DataModule instance, ServerEventLogRemote remote) {
        // Builds the EventLogRemote from the log event remote. checkNotNullFromProvides throws if
        // the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideEventLogRemote(remote));
    }
}

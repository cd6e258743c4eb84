/*
 * Provides a ShiftRemoteApi made by DataModule.provideShiftHistoryRemote from the
 * ShiftHistoryServerRemote the provider supplies, and fails with NullPointerException if the
 * module returns null.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.ShiftHistoryServerRemote;

import app.valsalia.ShiftRemoteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ShiftHistoryRemoteFactory implements Factory {
    private final DataModule module;
    private final Provider provider;

    public static ShiftHistoryRemoteFactory create(DataModule dataModule, Provider provider) {
        return new ShiftHistoryRemoteFactory(dataModule, provider);
    }

    public static ShiftRemoteApi provideShiftHistoryRemote(DataModule dataModule, ShiftHistoryServerRemote shiftHistoryServerRemote) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideShiftHistoryRemote(shiftHistoryServerRemote));
    }

    private ShiftHistoryRemoteFactory(DataModule dataModule, Provider provider) {
        this.module = dataModule;
        this.provider = provider;
    }

    @Override
    public ShiftRemoteApi get() {
        // The provider is read on every call, so the module gets whatever remote the provider
        // currently supplies; a wrong type throws ClassCastException.
        return provideShiftHistoryRemote(this.module, (ShiftHistoryServerRemote) this.provider.get());
    }
}

/*
 * Builds a FlowContract.FlowSource by collecting a SynchronizeCase, an EventSenderService, a
 * TaskExecutor and a MerchantHintStatusSynchronizer from four providers and passing them to
 * DataModule.provideEventSyncScheduler. get() routes through the static provideSynchronizeCase,
 * whose checkNotNullFromProvides call turns a null module result into a NullPointerException.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.interactor.notification.SynchronizeCase;
import com.valsalia.domain.service.EventSenderService;
import com.valsalia.domain.service.FlowContract;
import com.valsalia.domain.service.MerchantHintStatusSynchronizer;

import threading2.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SynchronizeCaseFactory implements Factory {
    private final DataModule module;
    private final Provider caseProvider;
    private final Provider senderProvider;
    /**
     * statusProvider supplies the TaskExecutor and synchronizerProvider the
     * MerchantHintStatusSynchronizer, matching the third and fourth create() arguments.
     */
    private final Provider statusProvider;
    private final Provider synchronizerProvider;

    public static SynchronizeCaseFactory create(DataModule dataModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new SynchronizeCaseFactory(dataModule, provider, provider2, provider3, provider4);
    }

    public static FlowContract.FlowSource provideSynchronizeCase(DataModule dataModule, SynchronizeCase synchronizeCase, EventSenderService eventSenderService, TaskExecutor taskExecutor, MerchantHintStatusSynchronizer merchantHintStatusSynchronizer) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideEventSyncScheduler(synchronizeCase, eventSenderService, taskExecutor, merchantHintStatusSynchronizer));
    }

    private SynchronizeCaseFactory(DataModule dataModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.module = dataModule;
        this.caseProvider = provider;
        this.senderProvider = provider2;
        this.statusProvider = provider3;
        this.synchronizerProvider = provider4;
    }

    @Override
    public FlowContract.FlowSource get() {
        // Providers are queried in argument order on every call; an object of the wrong type fails
        // its cast with ClassCastException before the module runs.
        return provideSynchronizeCase(this.module, (SynchronizeCase) this.caseProvider.get(), (EventSenderService) this.senderProvider.get(), (TaskExecutor) this.statusProvider.get(), (MerchantHintStatusSynchronizer) this.synchronizerProvider.get());
    }
}

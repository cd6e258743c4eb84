/*
 * Dagger factory that assembles a SyncService from four dependencies: an event sink, an owner
 * repository, a reactive gateway and an open-receipts synchronizer. create stores one provider for
 * each. get resolves all four in field order and passes them to newInstance, which calls the
 * SyncService constructor. Every get therefore returns a new SyncService, while whether the
 * dependencies themselves are shared depends on the providers.
 */
package com.valsalia.domain.service;

import app.data.reactive.EventSink;
import app.data.reactive.ReactiveGateway;

import com.valsalia.domain.repository.OwnerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncServiceFactory implements Factory<SyncService> {
    private final Provider<EventSink> eventSink;
    private final Provider<OwnerRepository> ownerRepository;
    private final Provider<ReactiveGateway> reactiveGateway;
    private final Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizer;

    private SyncServiceFactory(Provider<EventSink> eventSink, Provider<OwnerRepository> ownerRepository, Provider<ReactiveGateway> reactiveGateway, Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizer) {
        this.eventSink = eventSink;
        this.ownerRepository = ownerRepository;
        this.reactiveGateway = reactiveGateway;
        this.openReceiptsSynchronizer = openReceiptsSynchronizer;
    }

    @Override
    public SyncService get() {
        return newInstance(eventSink.get(), ownerRepository.get(), reactiveGateway.get(), openReceiptsSynchronizer.get());
    }

    public static SyncServiceFactory create(Provider<EventSink> eventSink, Provider<OwnerRepository> ownerRepository, Provider<ReactiveGateway> reactiveGateway, Provider<OpenReceiptsSynchronizer> openReceiptsSynchronizer) {
        return new SyncServiceFactory(eventSink, ownerRepository, reactiveGateway, openReceiptsSynchronizer);
    }

    /**
     * Static entry point for building the service without providers; parameter order matches the
     * constructor.
     */
    public static SyncService newInstance(EventSink eventSink, OwnerRepository ownerRepository, ReactiveGateway reactiveGateway, OpenReceiptsSynchronizer openReceiptsSynchronizer) {
        return new SyncService(eventSink, ownerRepository, reactiveGateway, openReceiptsSynchronizer);
    }
}

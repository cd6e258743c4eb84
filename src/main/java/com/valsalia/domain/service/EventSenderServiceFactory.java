/*
 * Dagger factory for EventSenderService. create() stores twelve providers without resolving any of
 * them. Each get() then asks every provider once, left to right, and hands the results to
 * newInstance, which calls the EventSenderService constructor in the same positional order. The
 * factory keeps no built service, so each get() returns a new one. Whether the repositories,
 * remotes, SignalFlow and dispatcher are shared between those services depends on how their
 * providers are bound.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.remote.ReceiptRemote;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.OwnerProfileRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.ShiftPaymentRepository;
import com.valsalia.domain.repository.TimeEventRepository;
import com.valsalia.domain.repository.UnsentEventRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.di2.SignalFlow;

import kotlinx.coroutines.CoroutineDispatcher;

import remote.ShiftRemote;

/**
 * Builds EventSenderService from twelve dependencies: eight repositories, two remotes, a SignalFlow
 * and a coroutine dispatcher.
 */
public final class EventSenderServiceFactory implements Factory<EventSenderService> {
    /**
     * Supplies the ReceiptRepository2, the first constructor argument; the following fields hold
     * the rest in the same order, and each field's type says what it supplies.
     */
    private final Provider<ReceiptRepository2> ticketRepositoryProvider;

    /**
     * Supplies the TimeEventRepository, passed second.
     */
    private final Provider<TimeEventRepository> senderStateRepositoryProvider;

    /**
     * Supplies the UnsentEventRepository, passed third.
     */
    private final Provider<UnsentEventRepository> paymentRepositoryProvider;

    private final Provider<ShiftPaymentRepository> customerRepositoryProvider;

    private final Provider<LocalDataRepository> stockRepositoryProvider;

    private final Provider<OwnerProfileRepository> settingsRepositoryProvider;

    private final Provider<CredentialsRepository> discountRepositoryProvider;

    /**
     * Supplies the KeyValueRepository, the eighth and last repository argument.
     */
    private final Provider<KeyValueRepository> receiptRepositoryProvider;

    /**
     * The two remotes follow the repositories: ReceiptRemote ninth, ShiftRemote tenth.
     */
    private final Provider<ReceiptRemote> receiptRemoteProvider;

    private final Provider<ShiftRemote> clockProvider;

    /**
     * The SignalFlow from app.di2, passed eleventh.
     */
    private final Provider<SignalFlow> eventBusProvider;

    /**
     * The CoroutineDispatcher, passed twelfth and last to the service.
     */
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    /**
     * Private, so factories come only from create; assigning the fields calls no provider, so a
     * missing binding shows up only when get() runs.
     */
    private EventSenderServiceFactory(Provider<ReceiptRepository2> ticketRepositoryProvider,
            Provider<TimeEventRepository> senderStateRepositoryProvider,
            Provider<UnsentEventRepository> paymentRepositoryProvider,
            Provider<ShiftPaymentRepository> customerRepositoryProvider,
            Provider<LocalDataRepository> stockRepositoryProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider,
            Provider<CredentialsRepository> discountRepositoryProvider,
            Provider<KeyValueRepository> receiptRepositoryProvider,
            Provider<ReceiptRemote> receiptRemoteProvider, Provider<ShiftRemote> clockProvider,
            Provider<SignalFlow> eventBusProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        this.ticketRepositoryProvider = ticketRepositoryProvider;
        this.senderStateRepositoryProvider = senderStateRepositoryProvider;
        this.paymentRepositoryProvider = paymentRepositoryProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
        this.stockRepositoryProvider = stockRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.discountRepositoryProvider = discountRepositoryProvider;
        this.receiptRepositoryProvider = receiptRepositoryProvider;
        this.receiptRemoteProvider = receiptRemoteProvider;
        this.clockProvider = clockProvider;
        this.eventBusProvider = eventBusProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Returns a new factory on each call and checks nothing, so a null provider fails only at the
     * first get().
     */
    public static EventSenderServiceFactory create(Provider<ReceiptRepository2> ticketRepositoryProvider,
            Provider<TimeEventRepository> senderStateRepositoryProvider,
            Provider<UnsentEventRepository> paymentRepositoryProvider,
            Provider<ShiftPaymentRepository> customerRepositoryProvider,
            Provider<LocalDataRepository> stockRepositoryProvider,
            Provider<OwnerProfileRepository> settingsRepositoryProvider,
            Provider<CredentialsRepository> discountRepositoryProvider,
            Provider<KeyValueRepository> receiptRepositoryProvider,
            Provider<ReceiptRemote> receiptRemoteProvider, Provider<ShiftRemote> clockProvider,
            Provider<SignalFlow> eventBusProvider,
            Provider<CoroutineDispatcher> dispatcherProvider) {
        return new EventSenderServiceFactory(ticketRepositoryProvider, senderStateRepositoryProvider,
                paymentRepositoryProvider, customerRepositoryProvider, stockRepositoryProvider,
                settingsRepositoryProvider, discountRepositoryProvider, receiptRepositoryProvider,
                receiptRemoteProvider, clockProvider, eventBusProvider, dispatcherProvider);
    }

    /**
     * Builds the service from values that are already resolved, bypassing the providers; it
     * forwards them in constructor order and supplies no defaults.
     */
    public static EventSenderService newInstance(ReceiptRepository2 ticketRepository,
            TimeEventRepository senderStateRepository, UnsentEventRepository paymentRepository,
            ShiftPaymentRepository customerRepository, LocalDataRepository stockRepository,
            OwnerProfileRepository settingsRepository, CredentialsRepository discountRepository,
            KeyValueRepository receiptRepository, ReceiptRemote receiptRemote, ShiftRemote clock,
            SignalFlow eventBus, CoroutineDispatcher dispatcher) {
        return new EventSenderService(ticketRepository, senderStateRepository, paymentRepository,
                customerRepository, stockRepository, settingsRepository, discountRepository, receiptRepository,
                receiptRemote, clock, eventBus, dispatcher);
    }

    /**
     * Calls every provider on each invocation; Java evaluates arguments left to right, so if one
     * provider throws, the later ones are not asked and no service is built.
     */
    @Override
    public EventSenderService get() {
        return newInstance(ticketRepositoryProvider.get(), senderStateRepositoryProvider.get(), paymentRepositoryProvider.get(), customerRepositoryProvider.get(), stockRepositoryProvider.get(), settingsRepositoryProvider.get(), discountRepositoryProvider.get(), receiptRepositoryProvider.get(), receiptRemoteProvider.get(), clockProvider.get(), eventBusProvider.get(), dispatcherProvider.get());
    }
}

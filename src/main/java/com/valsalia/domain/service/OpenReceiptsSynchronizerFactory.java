/*
 * Dagger factory for OpenReceiptsSynchronizer, built from five providers that get() resolves in
 * field order and hands to newInstance. One dependency is an OpenReceiptsMismatchStreak, which
 * OpenReceiptsMismatchStreakFactory builds from a TimeRepository. So the TimeRepository type
 * reaches the synchronizer both directly and inside the streak, and whether both get the same
 * object depends on the binding. No instance is kept, so each get() returns a new synchronizer.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.repository.ReceiptRepository2;
import com.valsalia.domain.repository.TimeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import remote.OpenReceiptRemote;

public final class OpenReceiptsSynchronizerFactory implements Factory<OpenReceiptsSynchronizer> {
    private final Provider<LocalDataRepository> stockRepositoryProvider;

    private final Provider<ReceiptRepository2> ticketRepositoryProvider;

    private final Provider<OpenReceiptRemote> syncSchedulerProvider;

    private final Provider<TimeRepository> mismatchRepositoryProvider;

    private final Provider<OpenReceiptsMismatchStreak> streakProvider;

    /**
     * Stores the providers only; none is resolved here.
     */
    private OpenReceiptsSynchronizerFactory(Provider<LocalDataRepository> stockRepositoryProvider,
            Provider<ReceiptRepository2> ticketRepositoryProvider,
            Provider<OpenReceiptRemote> syncSchedulerProvider,
            Provider<TimeRepository> mismatchRepositoryProvider,
            Provider<OpenReceiptsMismatchStreak> streakProvider) {
        this.stockRepositoryProvider = stockRepositoryProvider;
        this.ticketRepositoryProvider = ticketRepositoryProvider;
        this.syncSchedulerProvider = syncSchedulerProvider;
        this.mismatchRepositoryProvider = mismatchRepositoryProvider;
        this.streakProvider = streakProvider;
    }

    public static OpenReceiptsSynchronizerFactory create(Provider<LocalDataRepository> stockRepositoryProvider,
            Provider<ReceiptRepository2> ticketRepositoryProvider,
            Provider<OpenReceiptRemote> syncSchedulerProvider,
            Provider<TimeRepository> mismatchRepositoryProvider,
            Provider<OpenReceiptsMismatchStreak> streakProvider) {
        return new OpenReceiptsSynchronizerFactory(stockRepositoryProvider, ticketRepositoryProvider,
                syncSchedulerProvider, mismatchRepositoryProvider, streakProvider);
    }

    public static OpenReceiptsSynchronizer newInstance(LocalDataRepository stockRepository,
            ReceiptRepository2 ticketRepository, OpenReceiptRemote syncScheduler,
            TimeRepository mismatchRepository, OpenReceiptsMismatchStreak streak) {
        // Argument order must mirror the OpenReceiptsSynchronizer constructor:
        // LocalDataRepository, ReceiptRepository2, OpenReceiptRemote, TimeRepository, then the
        // streak.
        return new OpenReceiptsSynchronizer(stockRepository, ticketRepository, syncScheduler, mismatchRepository,
                streak);
    }

    @Override
    public OpenReceiptsSynchronizer get() {
        return newInstance(stockRepositoryProvider.get(), ticketRepositoryProvider.get(), syncSchedulerProvider.get(), mismatchRepositoryProvider.get(), streakProvider.get());
    }
}

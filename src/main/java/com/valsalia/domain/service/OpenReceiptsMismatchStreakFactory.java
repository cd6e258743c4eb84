/*
 * Dagger factory that turns a TimeRepository provider into a new OpenReceiptsMismatchStreak on
 * every get(), resolving the repository only at that moment.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.TimeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenReceiptsMismatchStreakFactory implements Factory<OpenReceiptsMismatchStreak> {
    private final Provider<TimeRepository> mismatchRepositoryProvider;

    private OpenReceiptsMismatchStreakFactory(Provider<TimeRepository> mismatchRepositoryProvider) {
        this.mismatchRepositoryProvider = mismatchRepositoryProvider;
    }

    public static OpenReceiptsMismatchStreakFactory create(Provider<TimeRepository> mismatchRepositoryProvider) {
        return new OpenReceiptsMismatchStreakFactory(mismatchRepositoryProvider);
    }

    /**
     * Builds the streak directly from a TimeRepository that is already resolved, skipping the
     * provider; the factory adds no checks.
     */
    public static OpenReceiptsMismatchStreak newInstance(TimeRepository mismatchRepository) {
        return new OpenReceiptsMismatchStreak(mismatchRepository);
    }

    @Override
    public OpenReceiptsMismatchStreak get() {
        // One provider lookup per call, so two get() calls give two separate streak objects.
        return newInstance(mismatchRepositoryProvider.get());
    }
}

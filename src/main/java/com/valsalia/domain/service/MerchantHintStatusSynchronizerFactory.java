/*
 * Dagger factory for MerchantHintStatusSynchronizer. get() reads a MerchantRemote and a
 * MerchantRepository from their providers and passes them, in that order, to the constructor
 * through newInstance. It caches nothing, so every get() builds a new synchronizer.
 */
package com.valsalia.domain.service;

import com.valsalia.domain.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import remote.MerchantRemote;

public final class MerchantHintStatusSynchronizerFactory implements Factory<MerchantHintStatusSynchronizer> {
    private final Provider<MerchantRemote> hintStatusSourceProvider;

    private final Provider<MerchantRepository> merchantRepositoryProvider;

    /**
     * Only stores the two providers; neither is resolved until get() runs.
     */
    private MerchantHintStatusSynchronizerFactory(Provider<MerchantRemote> hintStatusSourceProvider,
            Provider<MerchantRepository> merchantRepositoryProvider) {
        this.hintStatusSourceProvider = hintStatusSourceProvider;
        this.merchantRepositoryProvider = merchantRepositoryProvider;
    }

    public static MerchantHintStatusSynchronizerFactory create(Provider<MerchantRemote> hintStatusSourceProvider,
            Provider<MerchantRepository> merchantRepositoryProvider) {
        return new MerchantHintStatusSynchronizerFactory(hintStatusSourceProvider, merchantRepositoryProvider);
    }

    public static MerchantHintStatusSynchronizer newInstance(MerchantRemote hintStatusSource,
            MerchantRepository merchantRepository) {
        return new MerchantHintStatusSynchronizer(hintStatusSource, merchantRepository);
    }

    @Override
    public MerchantHintStatusSynchronizer get() {
        // Java evaluates these arguments left to right, so the MerchantRemote provider is asked
        // first.
        return newInstance(hintStatusSourceProvider.get(), merchantRepositoryProvider.get());
    }
}

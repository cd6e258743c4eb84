/*
 * Supplies the QrCode returned by DataModule.provideSaudiArabiaQrHandler for the OwnerRepository
 * the provider returns; a null result raises NullPointerException through
 * checkNotNullFromProvides.
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.repository.OwnerRepository;

import qrcode.QrCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepositoryFactory implements Factory {
    private final DataModule module;
    private final Provider provider;

    public static RepositoryFactory create(DataModule dataModule, Provider provider) {
        return new RepositoryFactory(dataModule, provider);
    }

    public static QrCode provideRepository(DataModule dataModule, OwnerRepository ownerRepository) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideSaudiArabiaQrHandler(ownerRepository));
    }

    private RepositoryFactory(DataModule dataModule, Provider provider) {
        this.module = dataModule;
        this.provider = provider;
    }

    @Override
    public QrCode get() {
        // Each call queries the provider and builds through the module again, since no instance is
        // kept here.
        return provideRepository(this.module, (OwnerRepository) this.provider.get());
    }
}

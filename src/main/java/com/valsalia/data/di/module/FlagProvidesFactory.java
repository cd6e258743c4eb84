/*
 * Dagger factory that supplies a Boolean flag computed by DataModule.provideSaudiNewTaxationFlag
 * from the owner profile repository. The flag is computed again on every get().
 */
package com.valsalia.data.di.module;

import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlagProvidesFactory implements Factory<Boolean> {
    private final DataModule module;

    private final Provider<OwnerProfileRepository> provider;

    private FlagProvidesFactory(DataModule module, Provider<OwnerProfileRepository> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Boolean get() {
        // provideFlag returns a primitive, which is boxed to Boolean here. A primitive cannot be
        // null, so no null check is made.
        return provideFlag(module, provider.get());
    }

    public static FlagProvidesFactory create(DataModule module, Provider<OwnerProfileRepository> profileRepository) {
        return new FlagProvidesFactory(module, profileRepository);
    }

    public static boolean provideFlag(DataModule instance, OwnerProfileRepository profileRepository) {
        return instance.provideSaudiNewTaxationFlag(profileRepository);
    }
}

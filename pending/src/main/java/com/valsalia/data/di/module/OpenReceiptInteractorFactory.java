/*
 * Provides an AccountIdSource built by DataModule.provideOpenReceiptsService from a Context drawn
 * from the single provider; checkNotNullFromProvides turns a null module result into a
 * NullPointerException.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import com.valsalia.domain.interactor.openreceipts.AccountIdSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OpenReceiptInteractorFactory implements Factory {
    private final DataModule module;
    private final Provider provider;

    public static OpenReceiptInteractorFactory create(DataModule dataModule, Provider provider) {
        return new OpenReceiptInteractorFactory(dataModule, provider);
    }

    public static AccountIdSource provideOpenReceiptInteractor(DataModule dataModule, Context context) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideOpenReceiptsService(context));
    }

    private OpenReceiptInteractorFactory(DataModule dataModule, Provider provider) {
        this.module = dataModule;
        this.provider = provider;
    }

    @Override
    public AccountIdSource get() {
        // The provider must yield a Context; any other object fails the cast with
        // ClassCastException before the module is called.
        return provideOpenReceiptInteractor(this.module, (Context) this.provider.get());
    }
}

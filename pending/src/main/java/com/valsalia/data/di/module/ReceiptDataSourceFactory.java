/*
 * Provides a RequeryQueryAdapter by passing the BlockingEntityStore from the provider to
 * DataModule.provideEventStore; checkNotNullFromProvides turns a null result into
 * NullPointerException.
 */
package com.valsalia.data.di.module;

import query.BlockingEntityStore;

import app.requery.RequeryQueryAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReceiptDataSourceFactory implements Factory {
    private final DataModule module;
    private final Provider provider;

    public static ReceiptDataSourceFactory create(DataModule dataModule, Provider provider) {
        return new ReceiptDataSourceFactory(dataModule, provider);
    }

    /**
     * Lets a caller supply the store directly, without the provider held by an instance.
     */
    public static RequeryQueryAdapter provideReceiptDataSource(DataModule dataModule, BlockingEntityStore blockingEntityStore) {
        return Preconditions.checkNotNullFromProvides(dataModule.provideEventStore(blockingEntityStore));
    }

    private ReceiptDataSourceFactory(DataModule dataModule, Provider provider) {
        this.module = dataModule;
        this.provider = provider;
    }

    @Override
    public RequeryQueryAdapter get() {
        // The store is fetched and cast on each call, so a wrong type fails with
        // ClassCastException.
        return provideReceiptDataSource(this.module, (BlockingEntityStore) this.provider.get());
    }
}

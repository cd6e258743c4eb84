/*
 * Supplies a TransactionListener as a Dagger Factory by delegating to the
 * NoopTransactionListenerModule singleton. Both get() and the static
 * provideNoopTransactionListener() go through that module, and the null check throws if the module
 * returns null. The scope and qualifier annotations are empty, and nothing here caches the
 * listener between calls.
 */
package com.stripe.paymentcollection.dagger;

import com.stripe.paymentcollection.TransactionListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class NoopTransactionListenerModule_ProvideNoopTransactionListenerFactory implements Factory<TransactionListener> {

    /**
     * Java initializes this holder class only on the first create() call, so the one shared
     * factory instance is built lazily.
     */
    private static abstract class InstanceHolder {
        static final NoopTransactionListenerModule_ProvideNoopTransactionListenerFactory INSTANCE = new NoopTransactionListenerModule_ProvideNoopTransactionListenerFactory();
    }

    @Override // javax.inject.Provider
    public TransactionListener get() {
        return provideNoopTransactionListener();
    }

    public static NoopTransactionListenerModule_ProvideNoopTransactionListenerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TransactionListener provideNoopTransactionListener() {
        return Preconditions.checkNotNullFromProvides(NoopTransactionListenerModule.INSTANCE.provideNoopTransactionListener());
    }
}

/*
 * Supplies the CoroutineScope marked with the PaymentCollection qualifier as a Dagger Factory,
 * delegating to the PaymentCollectionModule singleton. Both get() and the static
 * providePaymentCollectionScope() call the module, and the null check turns a null scope into an
 * exception.
 */
package com.stripe.paymentcollection.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * The annotations record the Singleton scope and the PaymentCollection qualifier. The factory
 * itself keeps no instance, so holding one scope across calls is left to whatever uses this
 * factory.
 */
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"com.stripe.jvmcore.dagger.PaymentCollection"})
public final class PaymentCollectionModule_ProvidePaymentCollectionScopeFactory implements Factory<CoroutineScope> {

    // Created on the first create() call, because Java initializes a nested class only when it is
    // first used.
    private static abstract class InstanceHolder {
        static final PaymentCollectionModule_ProvidePaymentCollectionScopeFactory INSTANCE = new PaymentCollectionModule_ProvidePaymentCollectionScopeFactory();
    }

    @Override // javax.inject.Provider
    public CoroutineScope get() {
        return providePaymentCollectionScope();
    }

    public static PaymentCollectionModule_ProvidePaymentCollectionScopeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineScope providePaymentCollectionScope() {
        return Preconditions.checkNotNullFromProvides(PaymentCollectionModule.INSTANCE.providePaymentCollectionScope());
    }
}

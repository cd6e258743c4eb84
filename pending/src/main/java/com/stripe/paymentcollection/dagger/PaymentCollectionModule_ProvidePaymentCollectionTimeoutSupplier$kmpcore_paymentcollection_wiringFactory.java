/*
 * Supplies a PaymentCollectionTimeoutSupplier as a Dagger Factory, delegating to the
 * PaymentCollectionModule singleton. get() and the static provider method follow the same path:
 * they call the module's method of the matching name and pass the result through the null check,
 * which throws instead of returning null. Only one factory instance is ever handed out, through
 * create().
 */
package com.stripe.paymentcollection.dagger;

import com.stripe.paymentcollection.PaymentCollectionTimeoutSupplier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The recorded scope is Reusable. This class still calls the module on each get(), so any reuse of
 * an instance happens outside it.
 */
@DaggerGenerated
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
public final class PaymentCollectionModule_ProvidePaymentCollectionTimeoutSupplier$kmpcore_paymentcollection_wiringFactory implements Factory<PaymentCollectionTimeoutSupplier> {

    /**
     * The holder class is initialized on the first create() call, which creates the single factory
     * lazily, and Java guarantees this runs once.
     */
    private static abstract class InstanceHolder {
        static final PaymentCollectionModule_ProvidePaymentCollectionTimeoutSupplier$kmpcore_paymentcollection_wiringFactory INSTANCE = new PaymentCollectionModule_ProvidePaymentCollectionTimeoutSupplier$kmpcore_paymentcollection_wiringFactory();
    }

    @Override // javax.inject.Provider
    public PaymentCollectionTimeoutSupplier get() {
        return providePaymentCollectionTimeoutSupplier$kmpcore_paymentcollection_wiring();
    }

    public static PaymentCollectionModule_ProvidePaymentCollectionTimeoutSupplier$kmpcore_paymentcollection_wiringFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Static so callers can get the supplier straight from the module without going through a
     * factory instance.
     */
    public static PaymentCollectionTimeoutSupplier providePaymentCollectionTimeoutSupplier$kmpcore_paymentcollection_wiring() {
        return Preconditions.checkNotNullFromProvides(PaymentCollectionModule.INSTANCE.providePaymentCollectionTimeoutSupplier$kmpcore_paymentcollection_wiring());
    }
}

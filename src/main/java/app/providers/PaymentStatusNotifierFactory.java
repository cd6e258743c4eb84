/*
 * Dagger factory with no inputs that returns a new PaymentStatusNotifier from each get call. The
 * factory itself is one lazily created instance.
 */
package app.providers;

import com.valsalia.presentantion.sale.model.PaymentStatusNotifier;

import dagger.internal.Factory;

public final class PaymentStatusNotifierFactory implements Factory {
    public static PaymentStatusNotifierFactory getInstance() {
        return PaymentStatusNotifierFactory.Holder.instance;
    }

    /**
     * Static, so a notifier can be built without the factory instance.
     */
    public static PaymentStatusNotifier provide() {
        return new PaymentStatusNotifier();
    }

    @Override
    public PaymentStatusNotifier get() {
        return provide();
    }

    /**
     * Initialized on the first getInstance call, and JVM class initialization makes it
     * thread-safe.
     */
    private abstract static class Holder {
        private static final PaymentStatusNotifierFactory instance = new PaymentStatusNotifierFactory();
    }
}

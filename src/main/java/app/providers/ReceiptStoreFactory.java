/*
 * Dagger factory that builds a new SaleFlowNavigator on each get call from the Context its
 * provider supplies.
 */
package app.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiptStoreFactory implements Factory {
    private final Provider contextProvider;

    public static SaleFlowNavigator provide(Context context) {
        return new SaleFlowNavigator(context);
    }

    private ReceiptStoreFactory(Provider context) {
        contextProvider = context;
    }

    @Override
    public SaleFlowNavigator get() {
        // The context is fetched and cast on every call, so the provider must supply a Context or
        // the cast fails.
        return provide((Context) contextProvider.get());
    }

    /**
     * The constructor is private, so instances are made only here.
     */
    public static ReceiptStoreFactory create(Provider context) {
        return new ReceiptStoreFactory(context);
    }
}

/*
 * Dagger factory for the receipt printer: each get resolves the SDK executor provider once and
 * builds a new printer around that executor.
 */
package app.printing3;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterModuleFactory implements Factory<TeyaReceiptPrinter> {
    private final Provider<SerialSdkExecutor> provider;

    private PrinterModuleFactory(Provider<SerialSdkExecutor> provider) {
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public TeyaReceiptPrinter get() {
        return newInstance(provider.get());
    }

    public static PrinterModuleFactory create(Provider<SerialSdkExecutor> provider) {
        return new PrinterModuleFactory(provider);
    }

    public static TeyaReceiptPrinter newInstance(SerialSdkExecutor serialSdkExecutor) {
        return new TeyaReceiptPrinter(serialSdkExecutor);
    }
}

/*
 * Dagger factory that builds a new SerialSdkExecutor on each get, passing it the stored provider
 * itself rather than a value resolved from it.
 */
package app.printing3;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterFactory implements Factory<SerialSdkExecutor> {
    private final Provider provider;

    private PrinterFactory(Provider provider) {
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public SerialSdkExecutor get() {
        return newInstance(provider);
    }

    public static PrinterFactory create(Provider provider) {
        return new PrinterFactory(provider);
    }

    public static SerialSdkExecutor newInstance(javax.inject.Provider provider) {
        return new SerialSdkExecutor(provider);
    }
}

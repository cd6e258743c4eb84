/*
 * ServiceProvider whose choice is fixed at construction. When useCardReader is true, every
 * getService() call returns Service.CardReaderConfiguration; when it is false, it returns
 * Service.CardPayment.
 */
package app.service;

import com.torlatro.sdk.commons.network.Service;

import org.jetbrains.annotations.NotNull;

public final class ServiceProviderImpl implements ServiceProvider {
    public final boolean useCardReader;

    @NotNull
    @Override public Service getService() {
        if (useCardReader) return Service.CardReaderConfiguration;
        else return Service.CardPayment;
    }

    public ServiceProviderImpl(boolean useCardReader) {
        this.useCardReader = useCardReader;
    }
}

/*
 * Dagger factory for the payment system. It keeps five providers, and each get builds a new
 * instance from the resolved processor, executors and owner profile repository, together with the
 * context provider, which is not resolved. create and newInstance build the factory or the object
 * directly.
 */
package app.printing3;

import com.valsalia.domain.interactor.processor.PaymentProcessor;
import com.valsalia.domain.repository.OwnerProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.TaskExecutor;

public final class PaymentPrinterFactory implements Factory<TeyaPaymentSystem> {
    /**
     * Raw provider that is passed on as it is, not resolved, so the object that is built decides
     * when to obtain the context.
     */
    private final Provider contextProvider;
    private final Provider<PaymentProcessor> paymentProcessorProvider;
    private final Provider<OwnerProfileRepository> ownerProfileRepositoryProvider;
    private final Provider<SerialSdkExecutor> sdkExecutorProvider;
    private final Provider<TaskExecutor> saleThreadExecutorProvider;

    private PaymentPrinterFactory(Provider contextProvider, Provider<SerialSdkExecutor> sdkExecutorProvider, Provider<PaymentProcessor> paymentProcessorProvider, Provider<TaskExecutor> saleThreadExecutorProvider, Provider<OwnerProfileRepository> ownerProfileRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.sdkExecutorProvider = sdkExecutorProvider;
        this.paymentProcessorProvider = paymentProcessorProvider;
        this.saleThreadExecutorProvider = saleThreadExecutorProvider;
        this.ownerProfileRepositoryProvider = ownerProfileRepositoryProvider;
    }

    @Override // javax.inject.Provider
    public TeyaPaymentSystem get() {
        // The argument order differs from the field order: the SDK executor comes second, before
        // the payment processor, matching newInstance and the constructor it calls.
        return newInstance(contextProvider, sdkExecutorProvider.get(), paymentProcessorProvider.get(), saleThreadExecutorProvider.get(), ownerProfileRepositoryProvider.get());
    }

    /**
     * The parameters are positional: provider2 is the SDK executor, provider3 the processor,
     * provider4 the sale thread executor and provider5 the owner repository.
     */
    public static PaymentPrinterFactory create(Provider provider, Provider<SerialSdkExecutor> provider2, Provider<PaymentProcessor> provider3, Provider<TaskExecutor> provider4, Provider<OwnerProfileRepository> provider5) {
        return new PaymentPrinterFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static TeyaPaymentSystem newInstance(javax.inject.Provider provider, SerialSdkExecutor serialSdkExecutor, PaymentProcessor paymentProcessor, TaskExecutor taskExecutor, OwnerProfileRepository ownerRepository) {
        return new TeyaPaymentSystem(provider, serialSdkExecutor, paymentProcessor, taskExecutor, ownerRepository);
    }
}

/*
 * Dagger factory that builds a PaymentTransactionStateUseCase from a payment repository, a task
 * executor and a permission source. Each comes from its own provider and is fetched again on every
 * get call. create is the only way to make the factory, since the constructor is private.
 */
package app.sale;

import com.valsalia.domain.repository.PaymentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class PaymentSessionFactory implements Factory {
    private final Provider repositoryProvider;
    /**
     * Supplies the TaskExecutor, as the cast in get shows.
     */
    private final Provider gatewayProvider;
    /**
     * Supplies the PermissionSource, as the cast in get shows.
     */
    private final Provider listenerProvider;

    public static PaymentTransactionStateUseCase provide(PaymentRepository repository, TaskExecutor gateway, PermissionSource source) {
        return new PaymentTransactionStateUseCase(repository, gateway, source);
    }

    private PaymentSessionFactory(Provider repository, Provider gateway, Provider listener) {
        repositoryProvider = repository;
        gatewayProvider = gateway;
        listenerProvider = listener;
    }

    @Override
    public PaymentTransactionStateUseCase get() {
        // The providers are read in the order repository, executor, permission source, and their
        // values are passed by position. A provider that supplies another type makes its cast
        // throw ClassCastException.
        return provide((PaymentRepository) repositoryProvider.get(), (TaskExecutor) gatewayProvider.get(), (PermissionSource) listenerProvider.get());
    }

    public static PaymentSessionFactory create(Provider repository, Provider gateway, Provider listener) {
        return new PaymentSessionFactory(repository, gateway, listener);
    }
}

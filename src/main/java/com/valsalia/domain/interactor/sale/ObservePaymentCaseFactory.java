/*
 * Supplies GetOwnerProfile objects to a dagger-built graph. A factory is obtained through create
 * with three providers. Each get pulls one value from every provider, in repository, executor,
 * permission order, and hands them to newInstance, which calls the constructor. The factory keeps
 * no state beyond the three final provider references.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.OwnerProfileRepository;
import threading2.PermissionSource;
import threading2.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * This factory builds GetOwnerProfile from an OwnerProfileRepository, an executor and a permission
 * source.
 */
public final class ObservePaymentCaseFactory implements Factory<GetOwnerProfile> {
    private final Provider<OwnerProfileRepository> repositoryProvider;
    private final Provider<TaskExecutor> contextProvider;
    private final Provider<PermissionSource> dependencyProvider;

    /**
     * The constructor is private, so create is the sole entry point, and each provider reference
     * is set once here.
     */
    private ObservePaymentCaseFactory(Provider<OwnerProfileRepository> eRepositoryProvider, Provider<TaskExecutor> pRepositoryProvider, Provider<PermissionSource> uRepositoryProvider) {
        this.repositoryProvider = eRepositoryProvider;
        this.contextProvider = pRepositoryProvider;
        this.dependencyProvider = uRepositoryProvider;
    }

    public static ObservePaymentCaseFactory create(Provider<OwnerProfileRepository> eRepositoryProvider, Provider<TaskExecutor> pRepositoryProvider, Provider<PermissionSource> uRepositoryProvider) {
        return new ObservePaymentCaseFactory(eRepositoryProvider, pRepositoryProvider, uRepositoryProvider);
    }

    public static GetOwnerProfile newInstance(OwnerProfileRepository repository, TaskExecutor context, PermissionSource dependency) {
        return new GetOwnerProfile(repository, context, dependency);
    }

    @Override
    public GetOwnerProfile get() {
        // Every provider is called on each get, so if any provider throws, get throws too and no
        // GetOwnerProfile is built.
        return newInstance(this.repositoryProvider.get(), this.contextProvider.get(), this.dependencyProvider.get());
    }
}

/*
 * Builds CheckAppStatus objects for a dagger dependency graph. The create method stores four
 * providers. Each get call asks every provider for a value and passes them to newInstance, which
 * calls the CheckAppStatus constructor directly. The factory caches nothing, so each get returns a
 * new CheckAppStatus, and the providers alone decide whether its dependencies are shared or fresh.
 */
package com.valsalia.domain.interactor.sale;

import com.valsalia.domain.repository.SessionRepository;
import com.valsalia.domain.service.ISystemServices;
import threading2.PermissionSource;
import threading2.TaskExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SystemServicesCaseFactory implements Factory<CheckAppStatus> {
    /**
     * get passes values by position: services, session repository, executor, then permission
     * source, matching the CheckAppStatus constructor order.
     */
    private final Provider<ISystemServices> servicesProvider;
    private final Provider<SessionRepository> repositoryProvider;
    private final Provider<TaskExecutor> contextProvider;
    private final Provider<PermissionSource> extraProvider;

    private SystemServicesCaseFactory(Provider<ISystemServices> iRepositoryProvider, Provider<SessionRepository> sRepositoryProvider, Provider<TaskExecutor> pRepositoryProvider, Provider<PermissionSource> uRepositoryProvider) {
        this.servicesProvider = iRepositoryProvider;
        this.repositoryProvider = sRepositoryProvider;
        this.contextProvider = pRepositoryProvider;
        this.extraProvider = uRepositoryProvider;
    }

    /**
     * create is the only way to obtain a factory, since the constructor is private.
     */
    public static SystemServicesCaseFactory create(Provider<ISystemServices> iRepositoryProvider, Provider<SessionRepository> sRepositoryProvider, Provider<TaskExecutor> pRepositoryProvider, Provider<PermissionSource> uRepositoryProvider) {
        return new SystemServicesCaseFactory(iRepositoryProvider, sRepositoryProvider, pRepositoryProvider, uRepositoryProvider);
    }

    /**
     * newInstance lets callers that already hold the four values build a CheckAppStatus without
     * going through any provider.
     */
    public static CheckAppStatus newInstance(ISystemServices services, SessionRepository sessionRepository, TaskExecutor context, PermissionSource dependency) {
        return new CheckAppStatus(services, sessionRepository, context, dependency);
    }

    @Override
    public CheckAppStatus get() {
        return newInstance(this.servicesProvider.get(), this.repositoryProvider.get(), this.contextProvider.get(), this.extraProvider.get());
    }
}

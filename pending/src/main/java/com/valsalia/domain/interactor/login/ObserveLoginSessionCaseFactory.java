/*
 * Supplies CountrySelectionUseCase instances under Dagger's Factory contract, using four
 * providers: CountryProvider, DeviceInfo, TaskExecutor and PermissionSource. A caller obtains the
 * factory via create and then calls get(). Each get() resolves all four providers and passes the
 * results through newInstance to the case's constructor. The factory holds no state other than the
 * providers themselves.
 */
package com.valsalia.domain.interactor.login;

import com.valsalia.domain.service.CountryProvider;
import com.valsalia.domain.service.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ObserveLoginSessionCaseFactory implements Factory<CountrySelectionUseCase> {
    private final Provider<CountryProvider> serviceProvider;

    /**
     * Supplies the DeviceInfo that newInstance passes on as sessionService, second in the
     * constructor call.
     */
    private final Provider<DeviceInfo> sessionServiceProvider;

    private final Provider<TaskExecutor> firstUseCaseProvider;

    private final Provider<PermissionSource> secondUseCaseProvider;

    /**
     * Stores the providers without calling them, so a null provider shows up only when get() runs.
     */
    private ObserveLoginSessionCaseFactory(Provider<CountryProvider> serviceProvider,
                                           Provider<DeviceInfo> sessionServiceProvider,
                                           Provider<TaskExecutor> firstUseCaseProvider,
                                           Provider<PermissionSource> secondUseCaseProvider) {
        this.serviceProvider = serviceProvider;
        this.sessionServiceProvider = sessionServiceProvider;
        this.firstUseCaseProvider = firstUseCaseProvider;
        this.secondUseCaseProvider = secondUseCaseProvider;
    }

    @Override
    public CountrySelectionUseCase get() {
        // Arguments are evaluated top to bottom: country, device info, executor, permissions. A
        // new CountrySelectionUseCase is constructed on every call.
        return newInstance(
                serviceProvider.get(),
                sessionServiceProvider.get(),
                firstUseCaseProvider.get(),
                secondUseCaseProvider.get()
        );
    }

    public static ObserveLoginSessionCaseFactory create(Provider<CountryProvider> serviceProvider,
                                                        Provider<DeviceInfo> sessionServiceProvider,
                                                        Provider<TaskExecutor> firstUseCaseProvider,
                                                        Provider<PermissionSource> secondUseCaseProvider) {
        return new ObserveLoginSessionCaseFactory(serviceProvider, sessionServiceProvider, firstUseCaseProvider,
                secondUseCaseProvider);
    }

    /**
     * Lets callers that already hold the four values build the case directly. The parameter order
     * mirrors the constructor's.
     */
    public static CountrySelectionUseCase newInstance(CountryProvider service, DeviceInfo sessionService,
                                                      TaskExecutor executor, PermissionSource permissions) {
        return new CountrySelectionUseCase(service, sessionService, executor, permissions);
    }
}

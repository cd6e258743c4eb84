/*
 * Builds PayGateGetSettingsCase objects for Dagger: create() stores three raw providers, and each
 * get() call asks every provider for a value, casts the values to KeyValueRepository, TaskExecutor
 * and PermissionSource, and passes them to newInstance(), which calls the constructor.
 */
package com.valsalia.domain.interactor.paymentsystems.paygate;

import com.valsalia.domain.repository.KeyValueRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class PayGateGetSettingsCaseFactory implements Factory<PayGateGetSettingsCase> {
  private final Provider paymentSettingsRepository;

  private final Provider mapper;

  private final Provider scheduler;

  private PayGateGetSettingsCaseFactory(Provider paymentSettingsRepository, Provider mapper, Provider scheduler) {
    this.paymentSettingsRepository = paymentSettingsRepository;
    this.mapper = mapper;
    this.scheduler = scheduler;
  }

  @Override
  public PayGateGetSettingsCase get() {
    // A fresh PayGateGetSettingsCase is constructed on every call, and nothing is cached here.
    return newInstance((KeyValueRepository) paymentSettingsRepository.get(), (TaskExecutor) mapper.get(), (PermissionSource) scheduler.get());
  }

  public static PayGateGetSettingsCaseFactory create(Provider paymentSettingsRepository, Provider mapper, Provider scheduler) {
    return new PayGateGetSettingsCaseFactory(paymentSettingsRepository, mapper, scheduler);
  }

  /**
   * Lets callers that already hold the three dependencies build the case without providers.
   */
  public static PayGateGetSettingsCase newInstance(KeyValueRepository paymentSettingsRepository,
      TaskExecutor mapper, PermissionSource scheduler) {
    return new PayGateGetSettingsCase(paymentSettingsRepository, mapper, scheduler);
  }
}

/*
 * Creates PayGateSaveSettingsCase objects for Dagger. create() stores four raw providers, and each
 * get() reads one value from each provider in field order, casts it to KeyValueRepository,
 * PaymentSystemRemote, TaskExecutor or PermissionSource, and passes the results to newInstance().
 * That method calls the constructor, so every call yields a new case.
 */
package com.valsalia.domain.interactor.paymentsystems.paygate;

import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.repository.KeyValueRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class PayGateSaveSettingsCaseFactory implements Factory<PayGateSaveSettingsCase> {
  private final Provider paymentSettingsRepository;

  private final Provider paymentSystemRemote;

  private final Provider mapper;

  private final Provider scheduler;

  /**
   * Private, so instances are obtained only through create().
   */
  private PayGateSaveSettingsCaseFactory(Provider paymentSettingsRepository,
      Provider paymentSystemRemote, Provider mapper, Provider scheduler) {
    this.paymentSettingsRepository = paymentSettingsRepository;
    this.paymentSystemRemote = paymentSystemRemote;
    this.mapper = mapper;
    this.scheduler = scheduler;
  }

  @Override
  public PayGateSaveSettingsCase get() {
    // If a provider yields an object of another type, the matching cast throws ClassCastException
    // before any case is built.
    return newInstance((KeyValueRepository) paymentSettingsRepository.get(), (PaymentSystemRemote) paymentSystemRemote.get(), (TaskExecutor) mapper.get(), (PermissionSource) scheduler.get());
  }

  public static PayGateSaveSettingsCaseFactory create(Provider paymentSettingsRepository,
      Provider paymentSystemRemote, Provider mapper, Provider scheduler) {
    return new PayGateSaveSettingsCaseFactory(paymentSettingsRepository, paymentSystemRemote, mapper, scheduler);
  }

  /**
   * Builds the case directly from ready dependencies and keeps their order.
   */
  public static PayGateSaveSettingsCase newInstance(KeyValueRepository paymentSettingsRepository,
      PaymentSystemRemote paymentSystemRemote, TaskExecutor mapper, PermissionSource scheduler) {
    return new PayGateSaveSettingsCase(paymentSettingsRepository, paymentSystemRemote, mapper, scheduler);
  }
}

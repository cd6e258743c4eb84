/*
 * Supplies PayGateSaveSettingsAndResumeTransactionCase objects through Dagger's Factory interface.
 * create() captures six raw providers, and get() pulls one value from each, casts it to the
 * matching parameter type and hands the six values to newInstance(), the single place that calls
 * the constructor. The factory keeps no state besides the providers, so each get() yields a new
 * instance.
 */
package com.valsalia.domain.interactor.paymentsystems.paygate;

import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.repository.KeyValueRepository;
import com.valsalia.domain.repository.PaymentTypeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class PayGateSaveSettingsAndResumeTransactionCaseFactory implements Factory<PayGateSaveSettingsAndResumeTransactionCase> {
  /**
   * Provider of the KeyValueRepository passed first to newInstance().
   */
  private final Provider paymentSettingsRepository;

  private final Provider paymentSystemRemote;

  private final Provider payGateTransactionRepository;

  /**
   * Supplies the PayUsingApiTransactionCase that the built case receives as its fourth constructor
   * argument.
   */
  private final Provider payUsingApiTransactionCase;

  private final Provider mapper;

  private final Provider scheduler;

  /**
   * Private, so instances come only from create(); the fields are final and set once here.
   */
  private PayGateSaveSettingsAndResumeTransactionCaseFactory(Provider paymentSettingsRepository,
      Provider paymentSystemRemote, Provider payGateTransactionRepository,
      Provider payUsingApiTransactionCase, Provider mapper, Provider scheduler) {
    this.paymentSettingsRepository = paymentSettingsRepository;
    this.paymentSystemRemote = paymentSystemRemote;
    this.payGateTransactionRepository = payGateTransactionRepository;
    this.payUsingApiTransactionCase = payUsingApiTransactionCase;
    this.mapper = mapper;
    this.scheduler = scheduler;
  }

  @Override
  public PayGateSaveSettingsAndResumeTransactionCase get() {
    // Arguments are evaluated left to right, so providers are queried in field order.
    // payGateTransactionRepository must supply a PaymentTypeRepository, mapper a TaskExecutor
    // and scheduler a PermissionSource, or the cast throws ClassCastException.
    return newInstance((KeyValueRepository) paymentSettingsRepository.get(), (PaymentSystemRemote) paymentSystemRemote.get(), (PaymentTypeRepository) payGateTransactionRepository.get(), (PayUsingApiTransactionCase) payUsingApiTransactionCase.get(), (TaskExecutor) mapper.get(), (PermissionSource) scheduler.get());
  }

  /**
   * Takes providers in the same order as the constructor and newInstance(); swapping two of them
   * changes which provider each cast in get() is applied to.
   */
  public static PayGateSaveSettingsAndResumeTransactionCaseFactory create(
      Provider paymentSettingsRepository, Provider paymentSystemRemote,
      Provider payGateTransactionRepository, Provider payUsingApiTransactionCase,
      Provider mapper, Provider scheduler) {
    return new PayGateSaveSettingsAndResumeTransactionCaseFactory(paymentSettingsRepository, paymentSystemRemote, payGateTransactionRepository, payUsingApiTransactionCase, mapper, scheduler);
  }

  /**
   * Usable without providers, for example when all six dependencies are already built; the
   * arguments go to the constructor unchanged and in the same order.
   */
  public static PayGateSaveSettingsAndResumeTransactionCase newInstance(
      KeyValueRepository paymentSettingsRepository, PaymentSystemRemote paymentSystemRemote,
      PaymentTypeRepository payGateTransactionRepository,
      PayUsingApiTransactionCase payUsingApiTransactionCase, TaskExecutor mapper,
      PermissionSource scheduler) {
    return new PayGateSaveSettingsAndResumeTransactionCase(paymentSettingsRepository, paymentSystemRemote, payGateTransactionRepository, payUsingApiTransactionCase, mapper, scheduler);
  }
}

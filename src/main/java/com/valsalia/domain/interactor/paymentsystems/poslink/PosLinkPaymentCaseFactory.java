/*
 * Dagger factory holding five raw providers. Each get() reads them in field order and casts the
 * values to PaymentSystemRemote, ISystemServices, PaymentRepository, TaskExecutor and
 * PermissionSource. It then passes them through newInstance() to the
 * PosLinkPaymentCancellationCase constructor, so each call returns a newly constructed case.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.repository.PaymentRepository;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

/**
 * Dagger factory whose product is a PosLinkPaymentCancellationCase. get(), create() and
 * newInstance() all work in terms of that type.
 */
public final class PosLinkPaymentCaseFactory implements Factory<PosLinkPaymentCancellationCase> {
  private final Provider paymentSystemRemote;

  /**
   * Its value is passed as the ISystemServices, the second constructor argument.
   */
  private final Provider systemServices;

  private final Provider paymentRepository;

  private final Provider mapper;

  private final Provider scheduler;

  /**
   * Private, so instances come from create(), which passes the providers in this same order.
   */
  private PosLinkPaymentCaseFactory(Provider paymentSystemRemote, Provider systemServices,
      Provider paymentRepository, Provider mapper, Provider scheduler) {
    this.paymentSystemRemote = paymentSystemRemote;
    this.systemServices = systemServices;
    this.paymentRepository = paymentRepository;
    this.mapper = mapper;
    this.scheduler = scheduler;
  }

  @Override
  public PosLinkPaymentCancellationCase get() {
    // A provider that yields the wrong type makes its cast throw ClassCastException, and the
    // providers to its right are then never queried.
    return newInstance((PaymentSystemRemote) paymentSystemRemote.get(), (ISystemServices) systemServices.get(), (PaymentRepository) paymentRepository.get(), (TaskExecutor) mapper.get(), (PermissionSource) scheduler.get());
  }

  public static PosLinkPaymentCaseFactory create(Provider paymentSystemRemote,
      Provider systemServices, Provider paymentRepository, Provider mapper, Provider scheduler) {
    return new PosLinkPaymentCaseFactory(paymentSystemRemote, systemServices, paymentRepository, mapper, scheduler);
  }

  /**
   * Parameter order mirrors get(); this is also the entry point for building the case without
   * providers.
   */
  public static PosLinkPaymentCancellationCase newInstance(PaymentSystemRemote paymentSystemRemote,
      ISystemServices systemServices, PaymentRepository paymentRepository, TaskExecutor mapper,
      PermissionSource scheduler) {
    return new PosLinkPaymentCancellationCase(paymentSystemRemote, systemServices, paymentRepository, mapper, scheduler);
  }
}

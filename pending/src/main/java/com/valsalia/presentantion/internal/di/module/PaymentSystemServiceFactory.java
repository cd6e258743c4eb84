/*
 * Supplies a PaymentSystemService built by PaymentModule from a payment system instance, a
 * LogEventCollector, a TimeRepository and a PinPanel. create() stores the module with four
 * providers. Each get() resolves them and calls the static provide method, whose null check turns
 * a null module result into NullPointerException. Apart from its first input, it has the same
 * shape as PaymentServiceFactory.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.log.LogEventCollector;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.PaymentSystemService;
import com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem;
import com.valsalia.presentantion.pin.panel.PinPanel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentSystemServiceFactory implements Factory<PaymentSystemService> {
  private final PaymentModule module;

  /**
   * Resolved on every get(), so each call yields a new payment system unless the binding behind
   * this provider is scoped.
   */
  private final Provider<SumUpPaymentSystem> systemProvider;

  private final Provider<LogEventCollector> collectorProvider;

  private final Provider<TimeRepository> repositoryProvider;

  private final Provider<PinPanel> pinPanelProvider;

  private PaymentSystemServiceFactory(PaymentModule module,
      Provider<SumUpPaymentSystem> systemProvider, Provider<LogEventCollector> collectorProvider,
      Provider<TimeRepository> repositoryProvider, Provider<PinPanel> pinPanelProvider) {
    this.module = module;
    this.systemProvider = systemProvider;
    this.collectorProvider = collectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.pinPanelProvider = pinPanelProvider;
  }

  @Override
  public PaymentSystemService get() {
    // Arguments are evaluated left to right, so the payment system is obtained before the
    // collector, repository and pin panel. A throwing provider prevents the later ones from being
    // asked.
    return providePaymentSystemService(module, systemProvider.get(), collectorProvider.get(), repositoryProvider.get(), pinPanelProvider.get());
  }

  public static PaymentSystemServiceFactory create(PaymentModule module,
      Provider<SumUpPaymentSystem> systemProvider, Provider<LogEventCollector> collectorProvider,
      Provider<TimeRepository> repositoryProvider, Provider<PinPanel> pinPanelProvider) {
    return new PaymentSystemServiceFactory(module, systemProvider, collectorProvider, repositoryProvider, pinPanelProvider);
  }

  public static PaymentSystemService providePaymentSystemService(PaymentModule module,
      SumUpPaymentSystem system, LogEventCollector collector, TimeRepository repository,
      PinPanel pinPanel) {
    return Preconditions.checkNotNullFromProvides(module.provideSumUpPaymentSystem(system, collector, repository, pinPanel));
  }
}

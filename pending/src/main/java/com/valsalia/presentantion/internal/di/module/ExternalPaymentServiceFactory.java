/*
 * Builds a PaymentSystemService backed by TeyaPaymentSystem by passing four resolved dependencies
 * to PaymentSystemModule.provideTeyaPaymentService. create stores the module and four providers.
 * Each get() pulls one value from each provider and forwards them, with the module, to the static
 * provideExternalPaymentService. That method can also be called directly with ready-made
 * arguments. The factory keeps no result, so each get() asks every provider again.
 */
package com.valsalia.presentantion.internal.di.module;

import app.printing3.TeyaPaymentSystem;

import com.valsalia.domain.log.LogEventCollector;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.service.PaymentSystemService;
import com.valsalia.presentantion.pin.panel.PinPanelResultListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExternalPaymentServiceFactory implements Factory<PaymentSystemService> {
  private final PaymentSystemModule module;

  private final Provider<TeyaPaymentSystem> externalSystemProvider;

  private final Provider<LogEventCollector> logEventCollectorProvider;

  /**
   * Supplies the ClockSource argument, despite its field name.
   */
  private final Provider<ClockSource> repositoryProvider;

  private final Provider<PinPanelResultListener> pinPanelProvider;

  private ExternalPaymentServiceFactory(
      PaymentSystemModule module,
      Provider<TeyaPaymentSystem> externalSystemProvider,
      Provider<LogEventCollector> logEventCollectorProvider,
      Provider<ClockSource> repositoryProvider,
      Provider<PinPanelResultListener> pinPanelProvider) {
    this.module = module;
    this.externalSystemProvider = externalSystemProvider;
    this.logEventCollectorProvider = logEventCollectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.pinPanelProvider = pinPanelProvider;
  }

  public static ExternalPaymentServiceFactory create(
      PaymentSystemModule module,
      Provider<TeyaPaymentSystem> externalSystemProvider,
      Provider<LogEventCollector> logEventCollectorProvider,
      Provider<ClockSource> repositoryProvider,
      Provider<PinPanelResultListener> pinPanelProvider) {
    return new ExternalPaymentServiceFactory(
        module,
        externalSystemProvider,
        logEventCollectorProvider,
        repositoryProvider,
        pinPanelProvider);
  }

  /**
   * Rejects a null from the module with NullPointerException via checkNotNullFromProvides, so
   * callers never receive null.
   */
  public static PaymentSystemService provideExternalPaymentService(
      PaymentSystemModule instance,
      TeyaPaymentSystem teyaPaymentSystem,
      LogEventCollector logEventCollector,
      ClockSource clockSource,
      PinPanelResultListener pinPanelListener) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTeyaPaymentService(
            teyaPaymentSystem, logEventCollector, clockSource, pinPanelListener));
  }

  @Override
  public PaymentSystemService get() {
    // Arguments reach the module in constructor order: payment system, log collector, clock
    // source, pin panel listener. Each provider's get() runs in that order before the module is
    // called.
    return provideExternalPaymentService(
        module,
        externalSystemProvider.get(),
        logEventCollectorProvider.get(),
        repositoryProvider.get(),
        pinPanelProvider.get());
  }
}

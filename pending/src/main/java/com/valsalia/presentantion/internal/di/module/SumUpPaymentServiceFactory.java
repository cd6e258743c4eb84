/*
 * Builds the PaymentSystemService for SumUpPaymentSystem through
 * PaymentSystemModule.provideSumUpPaymentService, also feeding it a LogEventCollector, a
 * ClockSource and a PinPanelResultListener. create stores the module and four providers. Each
 * get() resolves every provider and calls the static providePaymentSystemService, which can be
 * used directly when the values are already at hand. No result is cached, so every get() repeats
 * the lookups.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.log.LogEventCollector;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.service.PaymentSystemService;
import com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem;
import com.valsalia.presentantion.pin.panel.PinPanelResultListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SumUpPaymentServiceFactory implements Factory<PaymentSystemService> {
  private final PaymentSystemModule module;

  private final Provider<SumUpPaymentSystem> sumUpPaymentSystemProvider;

  private final Provider<LogEventCollector> logEventCollectorProvider;

  /**
   * Despite the name, yields the ClockSource that goes third to the module.
   */
  private final Provider<ClockSource> repositoryProvider;

  private final Provider<PinPanelResultListener> pinPanelProvider;

  private SumUpPaymentServiceFactory(
      PaymentSystemModule module,
      Provider<SumUpPaymentSystem> sumUpPaymentSystemProvider,
      Provider<LogEventCollector> logEventCollectorProvider,
      Provider<ClockSource> repositoryProvider,
      Provider<PinPanelResultListener> pinPanelProvider) {
    this.module = module;
    this.sumUpPaymentSystemProvider = sumUpPaymentSystemProvider;
    this.logEventCollectorProvider = logEventCollectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.pinPanelProvider = pinPanelProvider;
  }

  public static SumUpPaymentServiceFactory create(
      PaymentSystemModule module,
      Provider<SumUpPaymentSystem> sumUpPaymentSystemProvider,
      Provider<LogEventCollector> logEventCollectorProvider,
      Provider<ClockSource> repositoryProvider,
      Provider<PinPanelResultListener> pinPanelProvider) {
    return new SumUpPaymentServiceFactory(module,
        sumUpPaymentSystemProvider,
        logEventCollectorProvider,
        repositoryProvider,
        pinPanelProvider);
  }

  public static PaymentSystemService providePaymentSystemService(
      PaymentSystemModule instance,
      SumUpPaymentSystem sumUpPayment,
      LogEventCollector logEventCollector,
      ClockSource clockSource,
      PinPanelResultListener pinPanelListener) {
    // A null from the module becomes a NullPointerException from checkNotNullFromProvides rather
    // than a null service.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSumUpPaymentService(sumUpPayment, logEventCollector, clockSource, pinPanelListener));
  }

  @Override
  public PaymentSystemService get() {
    // Providers resolve in argument order, payment system first and pin panel listener last. The
    // first one to throw aborts the call.
    return providePaymentSystemService(
        module, sumUpPaymentSystemProvider.get(), logEventCollectorProvider.get(),
        repositoryProvider.get(), pinPanelProvider.get());
  }
}

/*
 * Builds the PaymentSystemService for the ValsaliaPaymentSystem by handing it, a
 * LogEventCollector, a ClockSource and a PinPanelResultListener to
 * PaymentSystemModule.provideInHousePaymentService. The static create wraps the module and four
 * providers. Each get() call draws one value from each provider and routes them through the static
 * providePaymentSystemService, which callers holding the values can use directly. Nothing is
 * cached here, so repeated get() calls repeat the provider lookups.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.log.LogEventCollector;
import com.valsalia.domain.repository.ClockSource;
import com.valsalia.domain.service.PaymentSystemService;
import com.valsalia.presentantion.paymentsystem.valsalia.ValsaliaPaymentSystem;
import com.valsalia.presentantion.pin.panel.PinPanelResultListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InHousePaymentServiceFactory implements Factory<PaymentSystemService> {
  private final PaymentSystemModule module;

  private final Provider<ValsaliaPaymentSystem> paymentSystemProvider;

  private final Provider<LogEventCollector> logEventCollectorProvider;

  /**
   * Despite its name, this provider yields the ClockSource passed as the third module argument.
   */
  private final Provider<ClockSource> repositoryProvider;

  private final Provider<PinPanelResultListener> pinPanelProvider;

  private InHousePaymentServiceFactory(
      PaymentSystemModule module,
      Provider<ValsaliaPaymentSystem> paymentSystemProvider,
      Provider<LogEventCollector> logEventCollectorProvider,
      Provider<ClockSource> repositoryProvider,
      Provider<PinPanelResultListener> pinPanelProvider) {
    this.module = module;
    this.paymentSystemProvider = paymentSystemProvider;
    this.logEventCollectorProvider = logEventCollectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.pinPanelProvider = pinPanelProvider;
  }

  public static InHousePaymentServiceFactory create(
      PaymentSystemModule module,
      Provider<ValsaliaPaymentSystem> paymentSystemProvider,
      Provider<LogEventCollector> logEventCollectorProvider,
      Provider<ClockSource> repositoryProvider,
      Provider<PinPanelResultListener> pinPanelProvider) {
    return new InHousePaymentServiceFactory(
        module,
        paymentSystemProvider,
        logEventCollectorProvider,
        repositoryProvider,
        pinPanelProvider);
  }

  public static PaymentSystemService providePaymentSystemService(
      PaymentSystemModule instance,
      ValsaliaPaymentSystem paymentSystem,
      LogEventCollector logEventCollector,
      ClockSource clockSource,
      PinPanelResultListener pinPanelListener) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException instead of
    // letting it reach the caller.
    return Preconditions.checkNotNullFromProvides(
        instance.provideInHousePaymentService(
            paymentSystem, logEventCollector, clockSource, pinPanelListener));
  }

  @Override
  public PaymentSystemService get() {
    // Providers are resolved left to right as listed, so a provider that throws stops the call
    // before the module method runs.
    return providePaymentSystemService(
        module,
        paymentSystemProvider.get(),
        logEventCollectorProvider.get(),
        repositoryProvider.get(),
        pinPanelProvider.get());
  }
}

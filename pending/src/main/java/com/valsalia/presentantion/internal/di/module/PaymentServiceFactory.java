/*
 * Supplies a PaymentSystemService by passing a DeviceContext, a LogEventCollector, a
 * TimeRepository and a PinPanel to a PaymentModule factory method. The module and the four
 * providers are fixed at create(). Each get() resolves all four again and routes them through the
 * static provide method, which rejects a null result with NullPointerException.
 * PaymentSystemServiceFactory returns the same service type, but it starts from a payment system
 * instead of a DeviceContext.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.log.LogEventCollector;
import com.valsalia.domain.repository.TimeRepository;
import com.valsalia.domain.service.PaymentSystemService;
import com.valsalia.presentantion.pin.panel.PinPanel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import zf.DeviceContext;

public final class PaymentServiceFactory implements Factory<PaymentSystemService> {
  private final PaymentModule module;

  private final Provider<DeviceContext> contextProvider;

  private final Provider<LogEventCollector> collectorProvider;

  private final Provider<TimeRepository> repositoryProvider;

  private final Provider<PinPanel> pinPanelProvider;

  private PaymentServiceFactory(PaymentModule module, Provider<DeviceContext> contextProvider,
      Provider<LogEventCollector> collectorProvider, Provider<TimeRepository> repositoryProvider,
      Provider<PinPanel> pinPanelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.collectorProvider = collectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.pinPanelProvider = pinPanelProvider;
  }

  @Override
  public PaymentSystemService get() {
    // Providers are resolved in parameter order: context, collector, repository, then pin panel. A
    // provider that throws stops the later ones from running.
    return providePaymentService(module, contextProvider.get(), collectorProvider.get(), repositoryProvider.get(), pinPanelProvider.get());
  }

  public static PaymentServiceFactory create(PaymentModule module,
      Provider<DeviceContext> contextProvider, Provider<LogEventCollector> collectorProvider,
      Provider<TimeRepository> repositoryProvider, Provider<PinPanel> pinPanelProvider) {
    return new PaymentServiceFactory(module, contextProvider, collectorProvider, repositoryProvider, pinPanelProvider);
  }

  public static PaymentSystemService providePaymentService(PaymentModule module,
      DeviceContext deviceContext, LogEventCollector collector, TimeRepository repository,
      PinPanel pinPanel) {
    return Preconditions.checkNotNullFromProvides(module.createTeyaPaymentSystem(deviceContext, collector, repository, pinPanel));
  }
}

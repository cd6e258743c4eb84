/*
 * Supplies a PrinterConnection by handing a DeviceContext and a PinPanel to a PaymentModule
 * factory method. create() captures the module and two providers. get() takes one value from each
 * provider and forwards both to the static provide method, which checks the result for null.
 * Nothing is cached, so whether objects are reused depends on how the providers and the binding
 * are scoped.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.pin.panel.PinPanel;
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import zf.DeviceContext;

public final class DeviceConnectivityFactory implements Factory<PrinterConnection> {
  private final PaymentModule module;

  private final Provider<DeviceContext> contextProvider;

  private final Provider<PinPanel> pinPanelProvider;

  private DeviceConnectivityFactory(PaymentModule module, Provider<DeviceContext> contextProvider,
      Provider<PinPanel> pinPanelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pinPanelProvider = pinPanelProvider;
  }

  @Override
  public PrinterConnection get() {
    // Java evaluates arguments left to right, so the context is resolved before the pin panel.
    return provideDeviceConnectivity(module, contextProvider.get(), pinPanelProvider.get());
  }

  public static DeviceConnectivityFactory create(PaymentModule module,
      Provider<DeviceContext> contextProvider, Provider<PinPanel> pinPanelProvider) {
    return new DeviceConnectivityFactory(module, contextProvider, pinPanelProvider);
  }

  public static PrinterConnection provideDeviceConnectivity(PaymentModule module,
      DeviceContext deviceContext, PinPanel pinPanel) {
    return Preconditions.checkNotNullFromProvides(module.createTeyaSystem(deviceContext, pinPanel));
  }
}

/*
 * Yields an AndroidConnectivityPrinter by passing a TeyaPaymentSystem and a PinPanelResultListener
 * to PaymentSystemModule.provideTeyaSdkSystem. get() resolves both providers on every call and
 * delegates to the static providePrinterConnection, which rejects a null module result with
 * NullPointerException.
 */
package com.valsalia.presentantion.internal.di.module;

import app.printing3.TeyaPaymentSystem;

import com.valsalia.presentantion.pin.panel.PinPanelResultListener;
import com.valsalia.printers.impls.protocols.androidconnectivity.AndroidConnectivityPrinter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrinterConnectionFactory implements Factory<AndroidConnectivityPrinter> {
  private final PaymentSystemModule module;

  /**
   * Supplies the TeyaPaymentSystem that becomes the first module argument.
   */
  private final Provider<TeyaPaymentSystem> paymentProvider;

  private final Provider<PinPanelResultListener> pinPanelProvider;

  private PrinterConnectionFactory(
      PaymentSystemModule module,
      Provider<TeyaPaymentSystem> paymentProvider,
      Provider<PinPanelResultListener> pinPanelProvider) {
    this.module = module;
    this.paymentProvider = paymentProvider;
    this.pinPanelProvider = pinPanelProvider;
  }

  public static PrinterConnectionFactory create(
      PaymentSystemModule module,
      Provider<TeyaPaymentSystem> paymentProvider,
      Provider<PinPanelResultListener> pinPanelProvider) {
    return new PrinterConnectionFactory(module, paymentProvider, pinPanelProvider);
  }

  public static AndroidConnectivityPrinter providePrinterConnection(
      PaymentSystemModule instance,
      TeyaPaymentSystem teyaPaymentSystem,
      PinPanelResultListener pinPanelListener) {
    // The module method called is provideTeyaSdkSystem, not one named after the printer. A change
    // to its signature must be mirrored here and in get().
    return Preconditions.checkNotNullFromProvides(
        instance.provideTeyaSdkSystem(teyaPaymentSystem, pinPanelListener));
  }

  @Override
  public AndroidConnectivityPrinter get() {
    return providePrinterConnection(module, paymentProvider.get(), pinPanelProvider.get());
  }
}

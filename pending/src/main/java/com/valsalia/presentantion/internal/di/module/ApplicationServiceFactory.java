/*
 * Supplies a ReceiptPrinterApi by calling a no-argument PaymentModule method, with get() and the
 * static provide method sharing that one path.
 */
package com.valsalia.presentantion.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.printing.ReceiptPrinterApi;

public final class ApplicationServiceFactory implements Factory<ReceiptPrinterApi> {
  private final PaymentModule module;

  private ApplicationServiceFactory(PaymentModule module) {
    this.module = module;
  }

  @Override
  public ReceiptPrinterApi get() {
    return provideApplicationService(module);
  }

  public static ApplicationServiceFactory create(PaymentModule module) {
    return new ApplicationServiceFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null, so an injected
   * ReceiptPrinterApi is never null.
   */
  public static ReceiptPrinterApi provideApplicationService(PaymentModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideTeyaSystemTimer());
  }
}

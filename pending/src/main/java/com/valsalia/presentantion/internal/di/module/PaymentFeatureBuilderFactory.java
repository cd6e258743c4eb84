/*
 * Assembles PaymentFeature.Dependencies from three values, a MainDorviVo, a SaleDorviVo and a
 * MenuRouter, each drawn from its own provider and passed to PaymentModule.providePaymentFeature.
 * get() resolves the providers in field order and hands the values to the static
 * providePaymentFeatureBuilder, which throws NullPointerException on a null result. The factory
 * keeps no result, so each get() rebuilds from fresh provider lookups.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.presentantion.MainDorviVo;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;
import com.valsalia.presentantion.sale.payment.PaymentFeature;
import com.valsalia.presentantion.settings.view.MenuRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class PaymentFeatureBuilderFactory implements Factory<PaymentFeature.Dependencies> {
  private final PaymentModule module;

  private final Provider<MainDorviVo> appProvider;

  private final Provider<SaleDorviVo> flowProvider;

  /**
   * Supplies the MenuRouter, which is the third and last argument to providePaymentFeature.
   */
  private final Provider<MenuRouter> settingsProvider;

  private PaymentFeatureBuilderFactory(PaymentModule module, Provider<MainDorviVo> appProvider,
      Provider<SaleDorviVo> flowProvider, Provider<MenuRouter> settingsProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.flowProvider = flowProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PaymentFeature.Dependencies get() {
    // The providers are resolved in the order app, flow, settings; if one throws, the later ones
    // are never asked.
    return providePaymentFeatureBuilder(module, appProvider.get(), flowProvider.get(), settingsProvider.get());
  }

  public static PaymentFeatureBuilderFactory create(PaymentModule module,
      Provider<MainDorviVo> appProvider, Provider<SaleDorviVo> flowProvider,
      Provider<MenuRouter> settingsProvider) {
    return new PaymentFeatureBuilderFactory(module, appProvider, flowProvider, settingsProvider);
  }

  /**
   * Can be used without a factory instance when all three values are already at hand; the argument
   * order must match providePaymentFeature.
   */
  public static PaymentFeature.Dependencies providePaymentFeatureBuilder(PaymentModule instance,
      MainDorviVo appProvider, SaleDorviVo flowProvider, MenuRouter settingsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentFeature(appProvider, flowProvider, settingsProvider));
  }
}

/*
 * Supplies RefundFeature.Dependencies by giving an Android Context, a MainDorviVo, a SaleRouter
 * and a DorviVo2 to RefundDependencyModule. create() captures the module and four providers. get()
 * resolves each provider once per call and forwards the values to the static provide method, whose
 * null check fails fast if the module returns null. Nothing is cached here, so every get() calls
 * the module again.
 */
package com.valsalia.presentantion.internal.di.module;

import android.content.Context;

import com.valsalia.presentantion.MainDorviVo;
import com.valsalia.presentantion.belrorio.refund.RefundFeature;
import com.valsalia.presentantion.sale.flow.SaleRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import supportflow.DorviVo2;

/**
 * Supplies RefundFeature.Dependencies from RefundDependencyModule.provideRefundFlow. Its
 * DorviVo2 comes from package hg, a different type from the tg.DorviVo2 used by
 * SettingsFactory and PosLinkDependenciesFactory, so the two bindings are not interchangeable.
 */
public final class RefundFactory implements Factory<RefundFeature.Dependencies> {
  private final RefundDependencyModule module;

  private final Provider<Context> contextProvider;

  /**
   * Named appContextProvider but typed MainDorviVo; it feeds the mainDorviVo parameter, not a
   * Context.
   */
  private final Provider<MainDorviVo> appContextProvider;

  private final Provider<SaleRouter> flowProvider;

  /**
   * Feeds the last parameter of the module method; its type is the supportflow DorviVo2 imported
   * above.
   */
  private final Provider<DorviVo2> assetsProvider;

  private RefundFactory(RefundDependencyModule module, Provider<Context> contextProvider,
      Provider<MainDorviVo> appContextProvider, Provider<SaleRouter> flowProvider,
      Provider<DorviVo2> assetsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appContextProvider = appContextProvider;
    this.flowProvider = flowProvider;
    this.assetsProvider = assetsProvider;
  }

  @Override
  public RefundFeature.Dependencies get() {
    // Resolution follows the argument list: context, MainDorviVo, router, then DorviVo2.
    return provideRefundComponent(module, contextProvider.get(), appContextProvider.get(), flowProvider.get(), assetsProvider.get());
  }

  public static RefundFactory create(RefundDependencyModule module,
      Provider<Context> contextProvider, Provider<MainDorviVo> appContextProvider,
      Provider<SaleRouter> flowProvider, Provider<DorviVo2> assetsProvider) {
    return new RefundFactory(module, contextProvider, appContextProvider, flowProvider, assetsProvider);
  }

  public static RefundFeature.Dependencies provideRefundComponent(RefundDependencyModule module,
      Context context, MainDorviVo mainDorviVo, SaleRouter saleRouter,
      DorviVo2 dorviVo) {
    return Preconditions.checkNotNullFromProvides(module.provideRefundFlow(context, mainDorviVo, saleRouter, dorviVo));
  }
}

/*
 * Assembles RefundFeature.Dependencies by passing an Android Context and three DorviVo routers to
 * RefundDependencyModule.provideDependency. create captures the module with four providers. Each
 * get() resolves them in the order Context, MainDorviVo, SaleDorviVo, RefundDorviVo and forwards
 * them through the static provideRefundPresenter. That static method can also be called with ready
 * values, bypassing the providers. No result is kept between calls.
 */
package com.valsalia.presentantion.internal.di.module;

import android.content.Context;

import app.domain.permission.RefundDorviVo;

import com.valsalia.presentantion.MainDorviVo;
import com.valsalia.presentantion.belrorio.refund.RefundFeature;
import com.valsalia.presentantion.sale.flow.SaleDorviVo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Yields RefundFeature.Dependencies rather than a presenter. The module combines a Context
 * with three routers.
 */
public final class RefundPresenterFactory implements Factory<RefundFeature.Dependencies> {
  private final RefundDependencyModule module;

  /**
   * Supplies the Context that goes first to provideDependency.
   */
  private final Provider<Context> contextProvider;

  /**
   * settingsProvider yields the MainDorviVo, flowProvider the SaleDorviVo and hostProvider
   * the RefundDorviVo.
   */
  private final Provider<MainDorviVo> settingsProvider;

  private final Provider<SaleDorviVo> flowProvider;

  private final Provider<RefundDorviVo> hostProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get().
   */
  private RefundPresenterFactory(
      RefundDependencyModule module,
      Provider<Context> contextProvider,
      Provider<MainDorviVo> settingsProvider,
      Provider<SaleDorviVo> flowProvider,
      Provider<RefundDorviVo> hostProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.flowProvider = flowProvider;
    this.hostProvider = hostProvider;
  }

  public static RefundPresenterFactory create(
      RefundDependencyModule module,
      Provider<Context> contextProvider,
      Provider<MainDorviVo> settingsProvider,
      Provider<SaleDorviVo> flowProvider,
      Provider<RefundDorviVo> hostProvider) {
    return new RefundPresenterFactory(module, contextProvider, settingsProvider, flowProvider, hostProvider);
  }

  /**
   * Parameter names differ from the field names: appNavigation takes what settingsProvider yields.
   */
  public static RefundFeature.Dependencies provideRefundPresenter(
      RefundDependencyModule instance,
      Context context,
      MainDorviVo appNavigation,
      SaleDorviVo saleDorviVo,
      RefundDorviVo refundDorviVo) {
    // The order follows provideDependency. The router types differ, so a swap fails to compile.
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDependency(context, appNavigation, saleDorviVo, refundDorviVo));
  }

  @Override
  public RefundFeature.Dependencies get() {
    // If any provider throws, the later providers are not resolved and the module is never called.
    return provideRefundPresenter(
        module,
        contextProvider.get(),
        settingsProvider.get(),
        flowProvider.get(),
        hostProvider.get());
  }
}

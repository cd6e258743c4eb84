/*
 * Supplies a Lifecycle2 by passing a ZalsavelPaymentSystem from its provider to
 * PaymentSystemModule.provideZalsavelSystem, and rejects null. Unlike the two abstract Zalsavel
 * classes beside it, this is a full factory with create() and get(). Both routes go through the
 * static provideZalsavelService.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.service.Lifecycle2;
import com.valsalia.presentantion.paymentsystem.zalsavel.ZalsavelPaymentSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class ZalsavelServiceFactory implements Factory<Lifecycle2> {
  private final PaymentSystemModule module;

  /**
   * This provider is asked on every get(). The same ZalsavelPaymentSystem type is also the input
   * of the two abstract Zalsavel helpers.
   */
  private final Provider<ZalsavelPaymentSystem> zalsavelSystemProvider;

  private ZalsavelServiceFactory(PaymentSystemModule module,
      Provider<ZalsavelPaymentSystem> zalsavelSystemProvider) {
    this.module = module;
    this.zalsavelSystemProvider = zalsavelSystemProvider;
  }

  @Override
  public Lifecycle2 get() {
    return provideZalsavelService(module, zalsavelSystemProvider.get());
  }

  public static ZalsavelServiceFactory create(PaymentSystemModule module,
      Provider<ZalsavelPaymentSystem> zalsavelSystemProvider) {
    return new ZalsavelServiceFactory(module, zalsavelSystemProvider);
  }

  public static Lifecycle2 provideZalsavelService(PaymentSystemModule instance,
      ZalsavelPaymentSystem zalsavelPaymentSystem) {
    // Throws NullPointerException if provideZalsavelSystem returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideZalsavelSystem(zalsavelPaymentSystem));
  }
}

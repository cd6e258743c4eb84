/*
 * Dagger factory that turns a provider of ValsaliaPaymentSynchronizer into
 * ValsaliaConnectionTokenProvider instances. create() binds the provider and get() delegates to
 * newInstance(), which callers holding a synchronizer can use directly.
 */
package com.valsalia.presentantion.paymentsystem.valsalia;

import com.valsalia.domain.ValsaliaPaymentSynchronizer;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() wraps whatever synchronizer the provider yields at that moment in a new
 * ValsaliaConnectionTokenProvider. No instance is kept by this factory.
 */
public final class ValsaliaConnectionTokenProviderFactory implements Factory<ValsaliaConnectionTokenProvider> {

  /**
   * Queried once per get(), so whether synchronizers are shared depends only on how this provider
   * is bound.
   */
  private final Provider<ValsaliaPaymentSynchronizer> synchronizerProvider;

  /**
   * Private, so instances come only through create().
   */
  private ValsaliaConnectionTokenProviderFactory(
      Provider<ValsaliaPaymentSynchronizer> synchronizerProvider) {
    this.synchronizerProvider = synchronizerProvider;
  }

  @Override
  public ValsaliaConnectionTokenProvider get() {
    return newInstance(synchronizerProvider.get());
  }

  public static ValsaliaConnectionTokenProviderFactory create(
      Provider<ValsaliaPaymentSynchronizer> synchronizerProvider) {
    return new ValsaliaConnectionTokenProviderFactory(synchronizerProvider);
  }

  public static ValsaliaConnectionTokenProvider newInstance(
      ValsaliaPaymentSynchronizer synchronizer) {
    return new ValsaliaConnectionTokenProvider(synchronizer);
  }
}

/*
 * Dagger factory for DefaultValsaliaPaymentConfig. One shared factory from create() hands out a
 * new config on every get().
 */
package com.valsalia.presentantion.paymentsystem.valsalia;

import dagger.internal.Factory;

public final class ValsaliaPaymentConfigFactory implements Factory<DefaultValsaliaPaymentConfig> {
  @Override
  public DefaultValsaliaPaymentConfig get() {
    return newInstance();
  }

  public static ValsaliaPaymentConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultValsaliaPaymentConfig newInstance() {
    return new DefaultValsaliaPaymentConfig();
  }

  /**
   * The nested holder delays creating the singleton until create() first touches it, and class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final ValsaliaPaymentConfigFactory INSTANCE = new ValsaliaPaymentConfigFactory();
  }
}

/*
 * Builds ConfigServiceImpl from an injected integer version, making a new instance on each get().
 */
package com.valsalia.data.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigServiceImplFactory implements Factory<ConfigServiceImpl> {
  private final Provider<Integer> intProvider;

  private ConfigServiceImplFactory(Provider<Integer> intProvider) {
    this.intProvider = intProvider;
  }

  @Override
  public ConfigServiceImpl get() {
    // The Provider<Integer> value is unboxed into newInstance's int parameter, so a null from the
    // provider throws NullPointerException here.
    return newInstance(intProvider.get());
  }

  public static ConfigServiceImplFactory create(Provider<Integer> intProvider) {
    return new ConfigServiceImplFactory(intProvider);
  }

  public static ConfigServiceImpl newInstance(int repositoryVersion) {
    return new ConfigServiceImpl(repositoryVersion);
  }
}

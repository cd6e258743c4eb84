/*
 * Supplies AppStateHolder instances to Dagger: create wraps a set provider once, and each get call
 * pulls a set from that provider and passes it to the AppStateHolder constructor through
 * newInstance.
 */
package com.valsalia.presentantion.core;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

public final class MultibindingSetFactory implements Factory<AppStateHolder>{
  private final Provider<Set> setProvider;

  private MultibindingSetFactory(Provider<Set> setProvider) {
    this.setProvider = setProvider;
  }

  public static MultibindingSetFactory create(Provider<Set> setProvider) {
    return new MultibindingSetFactory(setProvider);
  }

  public static AppStateHolder newInstance(Set set) {
    return new AppStateHolder(set);
  }

  @Override
  public AppStateHolder get() {
    return newInstance(setProvider.get());
  }
}

package com.valsalia.presentantion.sale.favorites;

import dagger.internal.Factory;

public final class FavoritesSessionState_Factory implements Factory<FavoritesSessionState> {
  @Override
  public FavoritesSessionState get() {
    return newInstance();
  }

  public static FavoritesSessionState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FavoritesSessionState newInstance() {
    return new FavoritesSessionState();
  }

  private static final class InstanceHolder {
    static final FavoritesSessionState_Factory INSTANCE = new FavoritesSessionState_Factory();
  }
}

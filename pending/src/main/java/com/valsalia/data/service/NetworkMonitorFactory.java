/*
 * Dagger factory that builds a NetworkMonitor from a Context supplied by the injected provider.
 */
package com.valsalia.data.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkMonitorFactory implements Factory<NetworkMonitor> {
  private final Provider<Context> contextProvider;

  private NetworkMonitorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkMonitor get() {
    // Reads the provider on each call and returns a new NetworkMonitor every time rather than a
    // cached one.
    return newInstance(contextProvider.get());
  }

  public static NetworkMonitorFactory create(Provider<Context> contextProvider) {
    return new NetworkMonitorFactory(contextProvider);
  }

  /**
   * Builds one directly from a given Context, without going through the provider.
   */
  public static NetworkMonitor newInstance(Context context) {
    return new NetworkMonitor(context);
  }
}

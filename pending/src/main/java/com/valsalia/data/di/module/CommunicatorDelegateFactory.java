/*
 * Supplies an EventSink by resolving a ServerConnection and handing it to
 * DataModule.provideWebSocketRepository. Each get() resolves the connection again and keeps
 * nothing.
 */
package com.valsalia.data.di.module;

import app.data.reactive.EventSink;

import com.valsalia.data.communicator.ServerConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommunicatorDelegateFactory implements Factory<EventSink> {
  private final DataModule module;

  private final Provider<ServerConnection> sourceProvider;

  private CommunicatorDelegateFactory(
      DataModule module, Provider<ServerConnection> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public EventSink get() {
    return provideCommunicatorDelegate(module, sourceProvider.get());
  }

  public static CommunicatorDelegateFactory create(
      DataModule module, Provider<ServerConnection> sourceProvider) {
    return new CommunicatorDelegateFactory(module, sourceProvider);
  }

  /**
   * Static entry usable without a factory instance; get() and direct callers pass through the same
   * not-null check, which throws NullPointerException on a null result.
   */
  public static EventSink provideCommunicatorDelegate(
      DataModule instance, ServerConnection source) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebSocketRepository(source));
  }
}

/*
 * Supplies an AuthRemote by passing the AuthServerRemote from its provider to
 * NetModule.provideAuthServer and rejecting a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.remote.server.AuthServerRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import remote.AuthRemote;

public final class AuthDataSourceFactory implements Factory<AuthRemote> {
  private final NetModule module;

  private final Provider<AuthServerRemote> remoteProvider;

  /**
   * Private; create is the only way to obtain an instance.
   */
  private AuthDataSourceFactory(NetModule module,
      Provider<AuthServerRemote> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public AuthRemote get() {
    // Reads the provider on each call, so every call reaches the module method.
    return proxyProvideAuthDataSource(module, remoteProvider.get());
  }

  public static AuthDataSourceFactory create(NetModule module,
      Provider<AuthServerRemote> remoteProvider) {
    return new AuthDataSourceFactory(module, remoteProvider);
  }

  public static AuthRemote proxyProvideAuthDataSource(NetModule instance,
      AuthServerRemote remote) {
    // checkNotNullFromProvides throws NullPointerException if provideAuthServer returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthServer(remote));
  }
}

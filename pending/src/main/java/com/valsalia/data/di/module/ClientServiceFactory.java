/*
 * Supplies a UserIdService by resolving a LongRelay from sessionProvider and passing it to
 * DataModule.provideUserIdService on each get(). No instance is cached here, so reuse depends on
 * how the binding is scoped.
 */
package com.valsalia.data.di.module;

import app.events.LongRelay;

import com.valsalia.data.service.UserIdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClientServiceFactory implements Factory<UserIdService> {
  private final DataModule module;

  private final Provider<LongRelay> sessionProvider;

  private ClientServiceFactory(DataModule module, Provider<LongRelay> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public UserIdService get() {
    return provideClientService(module, sessionProvider.get());
  }

  public static ClientServiceFactory create(DataModule module, Provider<LongRelay> sessionProvider) {
    return new ClientServiceFactory(module, sessionProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, rather than handing null to the
   * caller.
   */
  public static UserIdService provideClientService(DataModule instance, LongRelay longRelay) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserIdService(longRelay));
  }
}

/*
 * Supplies AuthServerRemote objects that need seven collaborators: a ServerCommunicator,
 * DeviceInfo, LookupTables, MoneyFormatter, RecaptchaTokenProvider, AppInstanceIdProvider and a
 * coroutine dispatcher. create() captures one provider per collaborator. get() resolves all seven
 * and forwards them to newInstance, which calls the AuthServerRemote constructor, so each get()
 * returns a new instance.
 */
package com.valsalia.data.remote.server;

import com.valsalia.data.analytics.AppInstanceIdProvider;
import com.valsalia.data.communicator.ServerCommunicator;
import com.valsalia.data.recaptcha.RecaptchaTokenProvider;
import com.valsalia.domain.service.DeviceInfo;
import com.valsalia.domain.service.LookupTables;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AuthServerRemoteFactory implements Factory<AuthServerRemote> {
  private final Provider<ServerCommunicator> communicatorProvider;

  /**
   * Supplies the DeviceInfo passed as AuthServerRemote's second argument. syncServiceProvider and
   * accountServiceProvider likewise supply the LookupTables and MoneyFormatter in positions three
   * and four.
   */
  private final Provider<DeviceInfo> sessionServiceProvider;

  private final Provider<LookupTables> syncServiceProvider;

  private final Provider<MoneyFormatter> accountServiceProvider;

  private final Provider<RecaptchaTokenProvider> recaptchaTokenProviderProvider;

  private final Provider<AppInstanceIdProvider> appInstanceIdProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AuthServerRemoteFactory(Provider<ServerCommunicator> communicatorProvider,
      Provider<DeviceInfo> sessionServiceProvider, Provider<LookupTables> syncServiceProvider,
      Provider<MoneyFormatter> accountServiceProvider,
      Provider<RecaptchaTokenProvider> recaptchaTokenProviderProvider,
      Provider<AppInstanceIdProvider> appInstanceIdProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.communicatorProvider = communicatorProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.recaptchaTokenProviderProvider = recaptchaTokenProviderProvider;
    this.appInstanceIdProvider = appInstanceIdProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AuthServerRemote get() {
    // All seven providers are queried on every call, in field order from left to right. If any of
    // them throws, no AuthServerRemote is built and the exception propagates out of get().
    return newInstance(communicatorProvider.get(), sessionServiceProvider.get(), syncServiceProvider.get(), accountServiceProvider.get(), recaptchaTokenProviderProvider.get(), appInstanceIdProvider.get(), dispatcherProvider.get());
  }

  /**
   * Each parameter type is distinct, so swapping two arguments in a call here fails to compile
   * rather than wiring the wrong collaborator.
   */
  public static AuthServerRemoteFactory create(Provider<ServerCommunicator> communicatorProvider,
      Provider<DeviceInfo> sessionServiceProvider, Provider<LookupTables> syncServiceProvider,
      Provider<MoneyFormatter> accountServiceProvider,
      Provider<RecaptchaTokenProvider> recaptchaTokenProviderProvider,
      Provider<AppInstanceIdProvider> appInstanceIdProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AuthServerRemoteFactory(communicatorProvider, sessionServiceProvider, syncServiceProvider, accountServiceProvider, recaptchaTokenProviderProvider, appInstanceIdProvider, dispatcherProvider);
  }

  /**
   * Static entry for callers that already hold all seven values; it does no checking and passes
   * them to the constructor unchanged.
   */
  public static AuthServerRemote newInstance(ServerCommunicator communicator,
      DeviceInfo sessionService, LookupTables syncService, MoneyFormatter accountService,
      RecaptchaTokenProvider recaptchaTokenProvider, AppInstanceIdProvider appInstanceIdProvider,
      CoroutineDispatcher dispatcher) {
    return new AuthServerRemote(communicator, sessionService, syncService, accountService, recaptchaTokenProvider, appInstanceIdProvider, dispatcher);
  }
}

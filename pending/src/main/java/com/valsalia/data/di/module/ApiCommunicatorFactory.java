/*
 * Builds a ServerCommunicator for injection from six dependencies resolved through providers, plus
 * one provider that is passed through unresolved, by calling NetModule.provideApiCommunicator.
 * create() only stores the module and the providers, so nothing is built until get() runs. Each
 * get() resolves every dependency again and calls the module again, keeping no result. The static
 * provideApiCommunicator turns a null from the module into a NullPointerException.
 */
package com.valsalia.data.di.module;

import com.google.gson.Gson;
import com.valsalia.data.communicator.Communicator;
import com.valsalia.data.communicator.LogoutResultHandler;
import com.valsalia.data.communicator.ServerCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.errors.ErrorMapper;

import okhttp3.OkHttpClient;

public final class ApiCommunicatorFactory implements Factory<ServerCommunicator> {
  private final NetModule module;

  /**
   * Raw provider that this class never calls; it is handed to the module as a provider, so no
   * instance is obtained from it here.
   */
  private final Provider providerProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Second OkHttpClient source; the two clients reach the module as separate arguments in this
   * order, so swapping the providers swaps the clients.
   */
  private final Provider<OkHttpClient> secondClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LogoutResultHandler> logoutResultHandlerProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<Communicator> communicatorProvider;

  private ApiCommunicatorFactory(NetModule module,
      Provider providerProvider, Provider<OkHttpClient> clientProvider,
      Provider<OkHttpClient> secondClientProvider, Provider<Gson> gsonProvider,
      Provider<LogoutResultHandler> logoutResultHandlerProvider,
      Provider<ErrorMapper> errorMapperProvider,
      Provider<Communicator> communicatorProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.clientProvider = clientProvider;
    this.secondClientProvider = secondClientProvider;
    this.gsonProvider = gsonProvider;
    this.logoutResultHandlerProvider = logoutResultHandlerProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.communicatorProvider = communicatorProvider;
  }

  @Override
  public ServerCommunicator get() {
    // Arguments are evaluated left to right, so the two clients, Gson, logout handler, error
    // mapper and communicator are obtained in that order; if one of those calls throws, the module
    // is never called.
    return provideApiCommunicator(module, providerProvider, clientProvider.get(), secondClientProvider.get(), gsonProvider.get(), logoutResultHandlerProvider.get(), errorMapperProvider.get(), communicatorProvider.get());
  }

  public static ApiCommunicatorFactory create(NetModule module,
      Provider providerProvider, Provider<OkHttpClient> clientProvider,
      Provider<OkHttpClient> secondClientProvider, Provider<Gson> gsonProvider,
      Provider<LogoutResultHandler> logoutResultHandlerProvider,
      Provider<ErrorMapper> errorMapperProvider,
      Provider<Communicator> communicatorProvider) {
    return new ApiCommunicatorFactory(module, providerProvider, clientProvider, secondClientProvider, gsonProvider, logoutResultHandlerProvider, errorMapperProvider, communicatorProvider);
  }

  /**
   * Takes already resolved values, apart from the pass-through provider, and can be called without
   * a factory instance.
   */
  public static ServerCommunicator provideApiCommunicator(NetModule instance,
      javax.inject.Provider provider, OkHttpClient client,
      OkHttpClient secondClient, Gson gson, LogoutResultHandler logoutResultHandler,
      ErrorMapper errorMapper, Communicator communicator) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiCommunicator(provider, client, secondClient, gson, logoutResultHandler, errorMapper, communicator));
  }
}

/*
 * Builds a ServerCommunicator through NetModule.provideCommunicator from seven inputs: an API
 * provider, two OkHttpClients, Gson, a LogoutResultHandler, an ErrorMapper and a Communicator.
 * get() resolves six of them at once but forwards apiProvider unresolved, so the module decides
 * when and how often that dependency is fetched. The static provideCommunicator takes the same
 * values for callers that already hold them, and it rejects a null result.
 */
package com.valsalia.data.di.module;

import app.errors.ErrorMapper;

import com.google.gson.Gson;

import com.valsalia.data.communicator.Communicator;
import com.valsalia.data.communicator.LogoutResultHandler;
import com.valsalia.data.communicator.ServerCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the ServerCommunicator from NetModule.provideCommunicator. It keeps no instance,
 * so every get() builds a new one unless a scope wraps this binding.
 */
public final class NetCommunicatorFactory implements Factory<ServerCommunicator> {
  private final NetModule module;

  /**
   * Wildcard-typed. It is never resolved here, only passed on as a provider.
   */
  private final Provider<?> apiProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<OkHttpClient> downloadClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LogoutResultHandler> localSessionProvider;

  /**
   * Named serviceProvider, but it yields the ErrorMapper passed as the service argument.
   */
  private final Provider<ErrorMapper> serviceProvider;

  private final Provider<Communicator> handlerProvider;

  private NetCommunicatorFactory(
      NetModule module,
      Provider<?> apiProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<OkHttpClient> downloadClientProvider,
      Provider<Gson> gsonProvider,
      Provider<LogoutResultHandler> localSessionProvider,
      Provider<ErrorMapper> serviceProvider,
      Provider<Communicator> handlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.httpClientProvider = httpClientProvider;
    this.downloadClientProvider = downloadClientProvider;
    this.gsonProvider = gsonProvider;
    this.localSessionProvider = localSessionProvider;
    this.serviceProvider = serviceProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ServerCommunicator get() {
    // apiProvider goes in as is, while the others are resolved with get() in field order. Both
    // clients share the type OkHttpClient, so swapping them would still compile.
    return provideCommunicator(
        module,
        apiProvider,
        httpClientProvider.get(),
        downloadClientProvider.get(),
        gsonProvider.get(),
        localSessionProvider.get(),
        serviceProvider.get(),
        handlerProvider.get());
  }

  public static NetCommunicatorFactory create(
      NetModule module,
      Provider<?> apiProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<OkHttpClient> downloadClientProvider,
      Provider<Gson> gsonProvider,
      Provider<LogoutResultHandler> localSessionProvider,
      Provider<ErrorMapper> serviceProvider,
      Provider<Communicator> handlerProvider) {
    return new NetCommunicatorFactory(
        module,
        apiProvider,
        httpClientProvider,
        downloadClientProvider,
        gsonProvider,
        localSessionProvider,
        serviceProvider,
        handlerProvider);
  }

  /**
   * The api parameter is a raw javax.inject.Provider, so no element type is checked at this point.
   * Throws NullPointerException if the module returns null.
   */
  public static ServerCommunicator provideCommunicator(
      NetModule instance,
      javax.inject.Provider api,
      OkHttpClient httpClient,
      OkHttpClient downloadClient,
      Gson gson,
      LogoutResultHandler localSession,
      ErrorMapper service,
      Communicator handler) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideCommunicator(
            api, httpClient, downloadClient, gson, localSession, service, handler));
  }
}

/*
 * create() stores the inputs; get() resolves six of them in argument order, passes the untyped
 * provider through unchanged, and hands everything to the module. It matches
 * ApiCommunicatorFactory argument for argument and differs only in the module method it calls:
 * provideCommunicator instead of provideApiCommunicator.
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

/**
 * Supplies a ServerCommunicator through NetModule.provideCommunicator from seven dependencies. It
 * keeps only the module and the providers, so every get() calls the module again.
 */
public final class NetCommunicatorFactory2 implements Factory<ServerCommunicator> {
  private final NetModule module;

  /**
   * Raw provider handed to the module as is; this class never calls it, so any value it supplies
   * is obtained later, by whoever calls it.
   */
  private final Provider providerProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * A second OkHttpClient dependency of the same type as the first; get() passes it right after
   * the first client, and that position is all that tells the two apart at the module call.
   */
  private final Provider<OkHttpClient> secondClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<LogoutResultHandler> logoutResultHandlerProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<Communicator> communicatorProvider;

  private NetCommunicatorFactory2(NetModule module,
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
    // The six get() calls run left to right before the module runs; a provider that throws stops
    // the chain, and the module is not reached.
    return provideCommunicator(module, providerProvider, clientProvider.get(), secondClientProvider.get(), gsonProvider.get(), logoutResultHandlerProvider.get(), errorMapperProvider.get(), communicatorProvider.get());
  }

  public static NetCommunicatorFactory2 create(NetModule module,
      Provider providerProvider, Provider<OkHttpClient> clientProvider,
      Provider<OkHttpClient> secondClientProvider, Provider<Gson> gsonProvider,
      Provider<LogoutResultHandler> logoutResultHandlerProvider,
      Provider<ErrorMapper> errorMapperProvider,
      Provider<Communicator> communicatorProvider) {
    return new NetCommunicatorFactory2(module, providerProvider, clientProvider, secondClientProvider, gsonProvider, logoutResultHandlerProvider, errorMapperProvider, communicatorProvider);
  }

  /**
   * Static entry that takes resolved values, except for the pass-through provider, and needs no
   * factory instance; a null from the module raises a NullPointerException.
   */
  public static ServerCommunicator provideCommunicator(NetModule instance,
      javax.inject.Provider provider, OkHttpClient client,
      OkHttpClient secondClient, Gson gson, LogoutResultHandler logoutResultHandler,
      ErrorMapper errorMapper, Communicator communicator) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicator(provider, client, secondClient, gson, logoutResultHandler, errorMapper, communicator));
  }
}

/*
 * Assembles a ServerCommunicator for Dagger from a NetModule and seven providers: a server String,
 * two OkHttpClient instances, Gson, a LogoutResultHandler, an ErrorHandler and a RequestEnricher.
 * create stores them. get resolves all but the String provider, which it forwards unresolved, and
 * calls the static provideSyncCommunicator. That method calls NetModule.serverCommunicator and
 * throws NullPointerException on a null result.
 */
package com.valsalia.data.di.module;

import com.google.gson.Gson;
import com.valsalia.data.communicator.RequestEnricher;
import com.valsalia.data.communicator.ServerCommunicator;
import com.valsalia.data.communicator.LogoutResultHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import errors.ErrorHandler;

import okhttp3.OkHttpClient;

/**
 * Supplies a ServerCommunicator from NetModule.serverCommunicator. The inputs match the
 * other two ServerCommunicator factories, and only the module method differs.
 */
public final class SyncCommunicatorFactory implements Factory<ServerCommunicator> {
  private final NetModule module;

  /**
   * Kept as a provider, so the module reads the server String only when it chooses to.
   */
  private final Provider<String> openReceiptServerProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Has the same type as clientProvider, and only position distinguishes them. Passing them to
   * create in the other order would swap the two clients without a compile error.
   */
  private final Provider<OkHttpClient> secondClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Together with the next two providers, this feeds serverErrorListener, errorHandler and
   * authenticatedRequestEnricher, in that order.
   */
  private final Provider<LogoutResultHandler> communicatorConfigProvider;

  private final Provider<ErrorHandler> tokenStoreProvider;

  private final Provider<RequestEnricher> messageHandlerProvider;

  private SyncCommunicatorFactory(
      NetModule module,
      Provider<String> openReceiptServerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<OkHttpClient> secondClientProvider,
      Provider<Gson> gsonProvider,
      Provider<LogoutResultHandler> communicatorConfigProvider,
      Provider<ErrorHandler> tokenStoreProvider,
      Provider<RequestEnricher> messageHandlerProvider) {
    this.module = module;
    this.openReceiptServerProvider = openReceiptServerProvider;
    this.clientProvider = clientProvider;
    this.secondClientProvider = secondClientProvider;
    this.gsonProvider = gsonProvider;
    this.communicatorConfigProvider = communicatorConfigProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  public static SyncCommunicatorFactory create(
      NetModule module,
      Provider<String> openReceiptServerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<OkHttpClient> secondClientProvider,
      Provider<Gson> gsonProvider,
      Provider<LogoutResultHandler> communicatorConfigProvider,
      Provider<ErrorHandler> tokenStoreProvider,
      Provider<RequestEnricher> messageHandlerProvider) {
    return new SyncCommunicatorFactory(module, openReceiptServerProvider, clientProvider, secondClientProvider, gsonProvider, communicatorConfigProvider, tokenStoreProvider, messageHandlerProvider);
  }

  /**
   * The javax.inject.Provider parameter takes the dagger Provider field unchanged, so the String
   * can be read lazily or more than once.
   */
  public static ServerCommunicator provideSyncCommunicator(NetModule instance,
      javax.inject.Provider<String> openReceiptServerProvider, OkHttpClient client, OkHttpClient secondClient, Gson gson,
      LogoutResultHandler serverErrorListener, ErrorHandler errorHandler,
      RequestEnricher authenticatedRequestEnricher) {
    return Preconditions.checkNotNullFromProvides(instance.serverCommunicator(openReceiptServerProvider, client, secondClient, gson, serverErrorListener, errorHandler, authenticatedRequestEnricher));
  }

  /**
   * Values are resolved left to right. A throwing provider skips the rest and the module call, and
   * every get asks the module again.
   */
  @Override
  public ServerCommunicator get() {
    // the first provider is handed over as is, not resolved
    return provideSyncCommunicator(module, openReceiptServerProvider, clientProvider.get(), secondClientProvider.get(), gsonProvider.get(), communicatorConfigProvider.get(), tokenStoreProvider.get(), messageHandlerProvider.get());
  }
}

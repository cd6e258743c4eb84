/*
 * Assembles a ServerCommunicator for Dagger from a NetModule and seven providers: a server String,
 * two OkHttpClient instances, Gson, a LogoutResultHandler, an ErrorHandler and a RequestEnricher.
 * create stores them all. get resolves six of them and passes the String provider along unresolved
 * to the static provideAltCommunicator. That method calls NetModule.receiptServerCommunicator and
 * rejects a null result. The constructor and create take the providers in field order, and get
 * passes the values in the order the module method declares.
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
 * Supplies a ServerCommunicator from NetModule.receiptServerCommunicator. Its inputs match
 * CommunicatorFactory and SyncCommunicatorFactory, and only the module method differs.
 */
public final class AltCommunicatorFactory implements Factory<ServerCommunicator> {
  private final NetModule module;

  /**
   * Held as a provider rather than a value, so only the module decides when, or whether, the
   * String is read.
   */
  private final Provider<String> openReceiptServerProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * This has the same type as clientProvider, and only position tells the two apart. Swapping them
   * at create would swap the clients the module receives, and no compile error would show it.
   */
  private final Provider<OkHttpClient> secondClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Its value reaches the module as the serverErrorListener argument, and the next provider's
   * value reaches it as errorHandler.
   */
  private final Provider<LogoutResultHandler> communicatorConfigProvider;

  private final Provider<ErrorHandler> tokenStoreProvider;

  private final Provider<RequestEnricher> messageHandlerProvider;

  private AltCommunicatorFactory(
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

  public static AltCommunicatorFactory create(
      NetModule module,
      Provider<String> openReceiptServerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<OkHttpClient> secondClientProvider,
      Provider<Gson> gsonProvider,
      Provider<LogoutResultHandler> communicatorConfigProvider,
      Provider<ErrorHandler> tokenStoreProvider,
      Provider<RequestEnricher> messageHandlerProvider) {
    return new AltCommunicatorFactory(module, openReceiptServerProvider, clientProvider, secondClientProvider, gsonProvider, communicatorConfigProvider, tokenStoreProvider, messageHandlerProvider);
  }

  /**
   * The first value parameter is typed javax.inject.Provider, so the dagger Provider field from
   * get fits there. The module therefore receives a source it can query each time, not a fixed
   * String.
   */
  public static ServerCommunicator provideAltCommunicator(NetModule instance,
      javax.inject.Provider<String> openReceiptServerProvider, OkHttpClient client, OkHttpClient secondClient, Gson gson,
      LogoutResultHandler serverErrorListener, ErrorHandler errorHandler,
      RequestEnricher authenticatedRequestEnricher) {
    return Preconditions.checkNotNullFromProvides(instance.receiptServerCommunicator(openReceiptServerProvider, client, secondClient, gson, serverErrorListener, errorHandler, authenticatedRequestEnricher));
  }

  /**
   * Arguments are resolved left to right. If a provider throws, the later ones and the module call
   * are skipped, and each successful get asks the module again.
   */
  @Override
  public ServerCommunicator get() {
    // the first provider is handed over as is, not resolved
    return provideAltCommunicator(module, openReceiptServerProvider, clientProvider.get(), secondClientProvider.get(), gsonProvider.get(), communicatorConfigProvider.get(), tokenStoreProvider.get(), messageHandlerProvider.get());
  }
}

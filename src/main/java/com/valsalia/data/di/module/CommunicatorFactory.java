/*
 * Holds two Dagger factories over NetModule. The outer one resolves six providers, passes the
 * server String provider through unresolved, and builds a ServerCommunicator through
 * openReceiptServerCommunicator. The nested ResponseRegistry takes a WebSocketCommunicator from
 * its provider and gets a ServerResponseRegistry from NetModule.bindCommunicator. Both reject a
 * null module result through checkNotNullFromProvides, and neither keeps what it returns.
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
import com.valsalia.data.communicator.ServerResponseRegistry;
import com.valsalia.data.communicator.WebSocketCommunicator;

/**
 * Supplies a ServerCommunicator from NetModule.openReceiptServerCommunicator.
 * AltCommunicatorFactory and SyncCommunicatorFactory take exactly the same inputs and differ only
 * in the module method they call.
 */
public final class CommunicatorFactory implements Factory<ServerCommunicator> {
  private final NetModule module;

  /**
   * This stays a provider so that the module, not this factory, chooses when the server String is
   * read.
   */
  private final Provider<String> openReceiptServerProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Shares its type with clientProvider, and only argument position keeps the two clients apart.
   * create must therefore receive them in exactly this order.
   */
  private final Provider<OkHttpClient> secondClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * This provider and the next two feed the module's serverErrorListener, errorHandler and
   * authenticatedRequestEnricher parameters, in that order, whatever their field names say.
   */
  private final Provider<LogoutResultHandler> communicatorConfigProvider;

  private final Provider<ErrorHandler> tokenStoreProvider;

  private final Provider<RequestEnricher> messageHandlerProvider;

  private CommunicatorFactory(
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

  public static CommunicatorFactory create(
      NetModule module,
      Provider<String> openReceiptServerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<OkHttpClient> secondClientProvider,
      Provider<Gson> gsonProvider,
      Provider<LogoutResultHandler> communicatorConfigProvider,
      Provider<ErrorHandler> tokenStoreProvider,
      Provider<RequestEnricher> messageHandlerProvider) {
    return new CommunicatorFactory(module, openReceiptServerProvider, clientProvider, secondClientProvider, gsonProvider, communicatorConfigProvider, tokenStoreProvider, messageHandlerProvider);
  }

  /**
   * The javax.inject.Provider parameter accepts the dagger Provider field passed by get. This lets
   * the module read the server String lazily, and read it again on later calls.
   */
  public static ServerCommunicator provideCommunicator(NetModule instance,
      javax.inject.Provider<String> openReceiptServerProvider, OkHttpClient client, OkHttpClient secondClient, Gson gson,
      LogoutResultHandler serverErrorListener, ErrorHandler errorHandler,
      RequestEnricher authenticatedRequestEnricher) {
    return Preconditions.checkNotNullFromProvides(instance.openReceiptServerCommunicator(openReceiptServerProvider, client, secondClient, gson, serverErrorListener, errorHandler, authenticatedRequestEnricher));
  }

  /**
   * Providers are resolved left to right before the module call. If one throws, the remaining
   * providers and the module are skipped.
   */
  @Override
  public ServerCommunicator get() {
    // the first provider is handed over as is, not resolved
    return provideCommunicator(module, openReceiptServerProvider, clientProvider.get(), secondClientProvider.get(), gsonProvider.get(), communicatorConfigProvider.get(), tokenStoreProvider.get(), messageHandlerProvider.get());
  }

  /**
   * This nested factory stands apart from the outer one. It shares no fields with it, and it
   * builds a different type from a different module method.
   */
  public static final class ResponseRegistry implements Factory<ServerResponseRegistry> {
    private final NetModule module;

    private final Provider<WebSocketCommunicator> communicatorProvider;

    private ResponseRegistry(NetModule module,
        Provider<WebSocketCommunicator> communicatorProvider) {
      this.module = module;
      this.communicatorProvider = communicatorProvider;
    }

    public static ResponseRegistry create(NetModule module,
        Provider<WebSocketCommunicator> communicatorProvider) {
      return new ResponseRegistry(module, communicatorProvider);
    }

    /**
     * This has the same name as the outer provideCommunicator but returns a
     * ServerResponseRegistry. The two do not clash, because each is a static member of its own
     * class.
     */
    public static ServerResponseRegistry provideCommunicator(NetModule module,
        WebSocketCommunicator webSocketCommunicator) {
      return Preconditions.checkNotNullFromProvides(module.bindCommunicator(webSocketCommunicator));
    }

    @Override
    public ServerResponseRegistry get() {
      // The WebSocketCommunicator is resolved on every get, and the module result then passes
      // through the null check.
      return provideCommunicator(module, communicatorProvider.get());
    }
  }
}

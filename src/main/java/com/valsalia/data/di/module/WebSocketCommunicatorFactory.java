/*
 * Assembles a WebSocketCommunicator for Dagger from a NetModule and six providers: a server
 * String, an OkHttpClient, ISystemServices, Gson, a TaskExecutor and a RequestEnricher. create
 * stores them. get resolves all but the String provider, which it forwards as is, and calls the
 * static provideWebSocketCommunicator. That method calls the module and rejects a null result. Its
 * output is what CommunicatorFactory.ResponseRegistry consumes.
 */
package com.valsalia.data.di.module;

import com.google.gson.Gson;
import com.valsalia.data.communicator.RequestEnricher;
import com.valsalia.data.communicator.WebSocketCommunicator;
import com.valsalia.domain.service.ISystemServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import concurrent.TaskExecutor;

import okhttp3.OkHttpClient;

public final class WebSocketCommunicatorFactory implements Factory<WebSocketCommunicator> {
  private final NetModule module;

  /**
   * Left unresolved so the module can read the server String when it needs it, not when this
   * factory runs.
   */
  private final Provider<String> openReceiptServerProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ISystemServices> servicesProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The TaskExecutor reaches the module as its session argument, and it is the same type the two
   * executor factories supply.
   */
  private final Provider<TaskExecutor> sessionProvider;

  private final Provider<RequestEnricher> messageHandlerProvider;

  private WebSocketCommunicatorFactory(
      NetModule module,
      Provider<String> openReceiptServerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ISystemServices> servicesProvider,
      Provider<Gson> gsonProvider,
      Provider<TaskExecutor> sessionProvider,
      Provider<RequestEnricher> messageHandlerProvider) {
    this.module = module;
    this.openReceiptServerProvider = openReceiptServerProvider;
    this.clientProvider = clientProvider;
    this.servicesProvider = servicesProvider;
    this.gsonProvider = gsonProvider;
    this.sessionProvider = sessionProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  public static WebSocketCommunicatorFactory create(
      NetModule module,
      Provider<String> openReceiptServerProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ISystemServices> servicesProvider,
      Provider<Gson> gsonProvider,
      Provider<TaskExecutor> sessionProvider,
      Provider<RequestEnricher> messageHandlerProvider) {
    return new WebSocketCommunicatorFactory(module, openReceiptServerProvider, clientProvider, servicesProvider, gsonProvider, sessionProvider, messageHandlerProvider);
  }

  /**
   * Only one OkHttpClient is taken here, unlike the ServerCommunicator factories. The
   * javax.inject.Provider parameter accepts the dagger Provider field as it is.
   */
  public static WebSocketCommunicator provideWebSocketCommunicator(
      NetModule instance, javax.inject.Provider<String> openReceiptServerProvider, OkHttpClient client,
      ISystemServices systemServices, Gson gson, TaskExecutor session,
      RequestEnricher authenticatedRequestEnricher) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebSocketCommunicator(openReceiptServerProvider, client, systemServices, gson, session, authenticatedRequestEnricher));
  }

  /**
   * Values are resolved left to right. A throwing provider skips the remaining ones and the module
   * call.
   */
  @Override
  public WebSocketCommunicator get() {
    // the first provider is handed over as is, not resolved
    return provideWebSocketCommunicator(module, openReceiptServerProvider, clientProvider.get(), servicesProvider.get(), gsonProvider.get(), sessionProvider.get(), messageHandlerProvider.get());
  }
}

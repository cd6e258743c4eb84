/*
 * Serves SyncApi both to callers that hold a factory and to callers that call the static
 * provideRemoteAggregate with values they have already resolved. Both routes reach
 * DataModule.provideCountryRemote and the same not-null check. create() only stores the module and
 * three providers, so nothing is built until get() runs.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerCommunicator;

import com.valsalia.domain.remote.SyncApi;
import com.valsalia.domain.service.CountryProvider;
import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies SyncApi through DataModule.provideCountryRemote, built from the ServerCommunicator, the
 * CountryProvider and the FormatterParser.
 */
public final class RemoteAggregateFactory implements Factory<SyncApi> {
  private final DataModule module;

  /**
   * Resolved first in get(), so the communicator is built before the CountryProvider and the
   * FormatterParser.
   */
  private final Provider<ServerCommunicator> communicatorProvider;

  /**
   * Yields the CountryProvider, passed second to the module method.
   */
  private final Provider<CountryProvider> contextServiceProvider;

  /**
   * Despite its name, it yields the FormatterParser, which is passed last.
   */
  private final Provider<FormatterParser> sessionProvider;

  private RemoteAggregateFactory(
      DataModule module,
      Provider<ServerCommunicator> communicatorProvider,
      Provider<CountryProvider> contextServiceProvider,
      Provider<FormatterParser> sessionProvider) {
    this.module = module;
    this.communicatorProvider = communicatorProvider;
    this.contextServiceProvider = contextServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SyncApi get() {
    // All three providers are resolved on each call. That may build a new ServerCommunicator and
    // CountryProvider unless those bindings are scoped.
    return provideRemoteAggregate(
        module, communicatorProvider.get(), contextServiceProvider.get(), sessionProvider.get());
  }

  public static RemoteAggregateFactory create(
      DataModule module,
      Provider<ServerCommunicator> communicatorProvider,
      Provider<CountryProvider> contextServiceProvider,
      Provider<FormatterParser> sessionProvider) {
    return new RemoteAggregateFactory(
        module, communicatorProvider, contextServiceProvider, sessionProvider);
  }

  /**
   * Arguments are forwarded in the order communicator, country provider, formatter parser. A null
   * SyncApi from the module throws NullPointerException rather than reaching the caller.
   */
  public static SyncApi provideRemoteAggregate(
      DataModule instance,
      ServerCommunicator communicator,
      CountryProvider contextService,
      FormatterParser formatterParser) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideCountryRemote(communicator, contextService, formatterParser));
  }
}

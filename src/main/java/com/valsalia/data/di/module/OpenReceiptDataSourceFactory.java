/*
 * Supplies an OpenReceiptRemote from DataModule.provideOpenReceiptRemote, which takes five
 * dependencies: a ServerCommunicator, an OpenReceiptsJsonConverter, an
 * OpenReceiptServerResultParser, a CoroutineScope and a CoroutineDispatcher. create stores one
 * provider per dependency, and get reads every provider on each call and passes the values on in
 * that order. The static method rejects a null result. Because the factory keeps nothing, each get
 * call runs the module method again.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerCommunicator;
import com.valsalia.data.communicator.parser.OpenReceiptServerResultParser;

import app.json.mapper.OpenReceiptsJsonConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import remote.OpenReceiptRemote;

public final class OpenReceiptDataSourceFactory implements Factory<OpenReceiptRemote> {
  private final DataModule module;

  private final Provider<ServerCommunicator> communicatorProvider;

  /**
   * Yields the OpenReceiptsJsonConverter passed as the converter argument.
   */
  private final Provider<OpenReceiptsJsonConverter> resultHandlerProvider;

  private final Provider<OpenReceiptServerResultParser> parserProvider;

  /**
   * Scope and dispatcher come from separate providers, so the module receives whichever scope and
   * dispatcher those providers return when get runs.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private OpenReceiptDataSourceFactory(DataModule module,
      Provider<ServerCommunicator> communicatorProvider,
      Provider<OpenReceiptsJsonConverter> resultHandlerProvider,
      Provider<OpenReceiptServerResultParser> parserProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.communicatorProvider = communicatorProvider;
    this.resultHandlerProvider = resultHandlerProvider;
    this.parserProvider = parserProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public OpenReceiptRemote get() {
    // Arguments are evaluated left to right, so providers are read in field order; a provider that
    // throws stops the call before the module is reached.
    return proxyProvideOpenReceiptDataSource(module, communicatorProvider.get(), resultHandlerProvider.get(), parserProvider.get(), scopeProvider.get(), dispatcherProvider.get());
  }

  public static OpenReceiptDataSourceFactory create(DataModule module,
      Provider<ServerCommunicator> communicatorProvider,
      Provider<OpenReceiptsJsonConverter> resultHandlerProvider,
      Provider<OpenReceiptServerResultParser> parserProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new OpenReceiptDataSourceFactory(module, communicatorProvider, resultHandlerProvider, parserProvider, scopeProvider, dispatcherProvider);
  }

  /**
   * Static route for callers already holding all five values; checkNotNullFromProvides throws
   * NullPointerException on a null remote.
   */
  public static OpenReceiptRemote proxyProvideOpenReceiptDataSource(DataModule instance,
      ServerCommunicator communicator, OpenReceiptsJsonConverter converter,
      OpenReceiptServerResultParser parser, CoroutineScope scope,
      CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenReceiptRemote(communicator, converter, parser, scope, dispatcher));
  }
}

/*
 * Lets the injector, or a caller with values already in hand, obtain ShiftInfoRemote. get()
 * resolves the communicator and the formatter parser, then the static provideSyncService forwards
 * them to the module and checks the result. The factory keeps only the module and two providers,
 * and create() builds nothing.
 */
package com.valsalia.data.di.module;

import app.valsalia.ShiftInfoRemote;

import com.valsalia.data.communicator.ServerCommunicator;

import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies ShiftInfoRemote through DataModule.provideMerchantRemote, which takes the
 * ServerCommunicator and the FormatterParser.
 */
public final class SyncServiceFactory implements Factory<ShiftInfoRemote> {
  private final DataModule module;

  /**
   * Resolved first in get(), since Java evaluates arguments left to right.
   */
  private final Provider<ServerCommunicator> communicatorProvider;

  /**
   * Named sessionProvider, but it yields the FormatterParser.
   */
  private final Provider<FormatterParser> sessionProvider;

  private SyncServiceFactory(
      DataModule module,
      Provider<ServerCommunicator> communicatorProvider,
      Provider<FormatterParser> sessionProvider) {
    this.module = module;
    this.communicatorProvider = communicatorProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ShiftInfoRemote get() {
    // Both providers are resolved on every call, so a new ServerCommunicator may be built here unless
    // its binding is scoped.
    return provideSyncService(module, communicatorProvider.get(), sessionProvider.get());
  }

  public static SyncServiceFactory create(
      DataModule module,
      Provider<ServerCommunicator> communicatorProvider,
      Provider<FormatterParser> sessionProvider) {
    return new SyncServiceFactory(module, communicatorProvider, sessionProvider);
  }

  /**
   * Arguments go in the module's order, communicator then formatter parser. A null result throws
   * NullPointerException.
   */
  public static ShiftInfoRemote provideSyncService(
      DataModule instance, ServerCommunicator communicator, FormatterParser formatterParser) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMerchantRemote(communicator, formatterParser));
  }
}

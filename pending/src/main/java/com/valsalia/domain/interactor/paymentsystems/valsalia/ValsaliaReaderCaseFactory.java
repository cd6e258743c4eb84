/*
 * Builds ReaderSupportCase objects for dependency injection: create wraps a ValsaliaReaderProvider
 * provider and a dispatcher provider, get resolves both at call time, and newInstance passes them
 * to the ReaderSupportCase constructor.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory whose product is ReaderSupportCase. It passes the ValsaliaReaderProvider itself, not a
 * ReaderSupport obtained from it.
 */
public final class ValsaliaReaderCaseFactory implements Factory<ReaderSupportCase> {
  private final Provider<ValsaliaReaderProvider> readerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ValsaliaReaderCaseFactory(Provider<ValsaliaReaderProvider> readerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.readerProvider = readerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReaderSupportCase get() {
    // Resolves the reader before the dispatcher, in constructor argument order, so each call
    // receives whatever objects those providers hand out at that moment.
    return newInstance(readerProvider.get(), dispatcherProvider.get());
  }

  public static ValsaliaReaderCaseFactory create(Provider<ValsaliaReaderProvider> readerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ValsaliaReaderCaseFactory(readerProvider, dispatcherProvider);
  }

  public static ReaderSupportCase newInstance(ValsaliaReaderProvider reader,
      CoroutineDispatcher dispatcher) {
    return new ReaderSupportCase(reader, dispatcher);
  }
}

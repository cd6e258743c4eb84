/*
 * Supplies a ReceiptRemote from DataModule.provideReceiptRemote, which takes two
 * ServerCommunicator instances, a CredentialsRepository, a FormatterParser and a
 * CoroutineDispatcher. create stores a provider for each, and get reads every provider on each
 * call. The static method passes the values through in the same order and rejects a null result.
 * The two communicators share one type, so only their position tells them apart.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerCommunicator;
import com.valsalia.domain.remote.ReceiptRemote;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.service.FormatterParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReceiptRemoteFactory implements Factory<ReceiptRemote> {
  private final DataModule module;

  /**
   * Fills the first communicator parameter, named primaryCommunicator.
   */
  private final Provider<ServerCommunicator> primaryCommunicatorProvider;

  /**
   * Fills the second communicator parameter; swapping it with the primary provider in create or
   * the constructor still compiles but hands the module the communicators in reverse.
   */
  private final Provider<ServerCommunicator> secondaryCommunicatorProvider;

  private final Provider<CredentialsRepository> repositoryProvider;

  /**
   * Yields the FormatterParser passed as the moneyFormatter argument.
   */
  private final Provider<FormatterParser> serviceProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private ReceiptRemoteFactory(DataModule module,
      Provider<ServerCommunicator> primaryCommunicatorProvider,
      Provider<ServerCommunicator> secondaryCommunicatorProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<FormatterParser> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.primaryCommunicatorProvider = primaryCommunicatorProvider;
    this.secondaryCommunicatorProvider = secondaryCommunicatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReceiptRemote get() {
    // Providers are read left to right, so the primary communicator is resolved before the
    // secondary one.
    return proxyProvideReceiptRemote(module, primaryCommunicatorProvider.get(), secondaryCommunicatorProvider.get(), repositoryProvider.get(), serviceProvider.get(), dispatcherProvider.get());
  }

  public static ReceiptRemoteFactory create(DataModule module,
      Provider<ServerCommunicator> primaryCommunicatorProvider,
      Provider<ServerCommunicator> secondaryCommunicatorProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<FormatterParser> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReceiptRemoteFactory(module, primaryCommunicatorProvider, secondaryCommunicatorProvider, repositoryProvider, serviceProvider, dispatcherProvider);
  }

  /**
   * Static route for callers with all five values; checkNotNullFromProvides throws
   * NullPointerException on a null remote.
   */
  public static ReceiptRemote proxyProvideReceiptRemote(DataModule instance,
      ServerCommunicator primaryCommunicator, ServerCommunicator secondaryCommunicator,
      CredentialsRepository credentialsRepository, FormatterParser moneyFormatter,
      CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideReceiptRemote(primaryCommunicator, secondaryCommunicator, credentialsRepository, moneyFormatter, dispatcher));
  }
}

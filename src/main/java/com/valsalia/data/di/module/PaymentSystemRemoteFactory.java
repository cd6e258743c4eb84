/*
 * Supplies a PaymentSystemRemote from DataModule.providePaymentSystemRemote, which takes a
 * ServerCommunicator, a MoneyFormatter and a CoroutineDispatcher. create stores a provider for
 * each, and get reads them at call time in that order and hands them to the static method. That
 * method rejects a null result.
 */
package com.valsalia.data.di.module;

import com.valsalia.data.communicator.ServerCommunicator;
import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PaymentSystemRemoteFactory implements Factory<PaymentSystemRemote> {
  private final DataModule module;

  private final Provider<ServerCommunicator> communicatorProvider;

  /**
   * Yields the MoneyFormatter passed as the formatter argument.
   */
  private final Provider<MoneyFormatter> serviceProvider;

  /**
   * Source of the dispatcher the module receives; read fresh on each get.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private PaymentSystemRemoteFactory(DataModule module,
      Provider<ServerCommunicator> communicatorProvider,
      Provider<MoneyFormatter> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.communicatorProvider = communicatorProvider;
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PaymentSystemRemote get() {
    // Providers are read left to right before the module call; if one throws, the module method is
    // not reached.
    return proxyProvidePaymentSystemRemote(module, communicatorProvider.get(), serviceProvider.get(), dispatcherProvider.get());
  }

  public static PaymentSystemRemoteFactory create(DataModule module,
      Provider<ServerCommunicator> communicatorProvider,
      Provider<MoneyFormatter> serviceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PaymentSystemRemoteFactory(module, communicatorProvider, serviceProvider, dispatcherProvider);
  }

  public static PaymentSystemRemote proxyProvidePaymentSystemRemote(DataModule instance,
      ServerCommunicator communicator, MoneyFormatter formatter, CoroutineDispatcher dispatcher) {
    // Static route for callers with all three values; a null remote throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentSystemRemote(communicator, formatter, dispatcher));
  }
}

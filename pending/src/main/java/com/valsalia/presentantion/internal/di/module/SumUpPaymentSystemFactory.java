/*
 * Builds the payment system this factory is typed for by handing a PaymentSystemRemote, a
 * CredentialsRepository, a MoneyFormatter and a kotlinx CoroutineDispatcher to a PaymentModule
 * factory method. create() fixes the module and four providers. Each get() resolves them in order
 * and calls the static provide method, which throws NullPointerException when the module yields
 * null. Its output type is the input that PaymentSystemServiceFactory and CorePaymentSystemFactory
 * take.
 */
package com.valsalia.presentantion.internal.di.module;

import com.valsalia.domain.remote.PaymentSystemRemote;
import com.valsalia.domain.repository.CredentialsRepository;
import com.valsalia.domain.service.MoneyFormatter;
import com.valsalia.presentantion.paymentsystem.SumUpPaymentSystem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SumUpPaymentSystemFactory implements Factory<SumUpPaymentSystem> {
  private final PaymentModule module;

  private final Provider<PaymentSystemRemote> remoteProvider;

  private final Provider<CredentialsRepository> repositoryProvider;

  /**
   * Named serviceProvider but yields the MoneyFormatter passed on as formatter.
   */
  private final Provider<MoneyFormatter> serviceProvider;

  /**
   * The dispatcher is handed to the module unchanged; which dispatcher is bound is decided outside
   * this class.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SumUpPaymentSystemFactory(PaymentModule module,
      Provider<PaymentSystemRemote> remoteProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<MoneyFormatter> serviceProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SumUpPaymentSystem get() {
    // Resolution order is remote, credentials, formatter, then dispatcher, matching the module
    // method's parameters.
    return provideSumUpPaymentSystem(module, remoteProvider.get(), repositoryProvider.get(), serviceProvider.get(), dispatcherProvider.get());
  }

  public static SumUpPaymentSystemFactory create(PaymentModule module,
      Provider<PaymentSystemRemote> remoteProvider,
      Provider<CredentialsRepository> repositoryProvider,
      Provider<MoneyFormatter> serviceProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SumUpPaymentSystemFactory(module, remoteProvider, repositoryProvider, serviceProvider, dispatcherProvider);
  }

  public static SumUpPaymentSystem provideSumUpPaymentSystem(PaymentModule module,
      PaymentSystemRemote remote, CredentialsRepository credentials, MoneyFormatter formatter,
      CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(module.createSumUpSystem(remote, credentials, formatter, dispatcher));
  }
}

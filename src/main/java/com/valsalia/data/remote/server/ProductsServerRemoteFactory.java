/*
 * Builds ProductsServerRemote instances from five collaborators: a Ktor HttpClient, a
 * LocalDataRepository, a MoneyFormatter, ISystemServices and an ErrorHandler. create() captures a
 * provider for each. get() resolves all five in declaration order and forwards them to
 * newInstance, which constructs a new ProductsServerRemote on every call.
 */
package com.valsalia.data.remote.server;

import com.valsalia.domain.repository.LocalDataRepository;
import com.valsalia.domain.service.ISystemServices;
import com.valsalia.domain.service.MoneyFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import errors.ErrorHandler;

import io.ktor.client.HttpClient;

public final class ProductsServerRemoteFactory implements Factory<ProductsServerRemote> {
  private final Provider<HttpClient> clientProvider;

  private final Provider<LocalDataRepository> productRepositoryProvider;

  private final Provider<MoneyFormatter> accountServiceProvider;

  private final Provider<ISystemServices> systemServicesProvider;

  /**
   * Supplies the ErrorHandler, passed last to ProductsServerRemote under the parameter name
   * currencyFormatter.
   */
  private final Provider<ErrorHandler> currencyFormatterProvider;

  private ProductsServerRemoteFactory(Provider<HttpClient> clientProvider,
      Provider<LocalDataRepository> productRepositoryProvider,
      Provider<MoneyFormatter> accountServiceProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<ErrorHandler> currencyFormatterProvider) {
    this.clientProvider = clientProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.systemServicesProvider = systemServicesProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  @Override
  public ProductsServerRemote get() {
    // If any provider throws, the later ones are not queried and no ProductsServerRemote is
    // created; the exception leaves get() unchanged.
    return newInstance(clientProvider.get(), productRepositoryProvider.get(), accountServiceProvider.get(), systemServicesProvider.get(), currencyFormatterProvider.get());
  }

  public static ProductsServerRemoteFactory create(Provider<HttpClient> clientProvider,
      Provider<LocalDataRepository> productRepositoryProvider,
      Provider<MoneyFormatter> accountServiceProvider,
      Provider<ISystemServices> systemServicesProvider,
      Provider<ErrorHandler> currencyFormatterProvider) {
    return new ProductsServerRemoteFactory(clientProvider, productRepositoryProvider, accountServiceProvider, systemServicesProvider, currencyFormatterProvider);
  }

  /**
   * All five parameter types differ, so reordering arguments here or in get() fails to compile
   * instead of handing a collaborator to the wrong slot.
   */
  public static ProductsServerRemote newInstance(HttpClient client,
      LocalDataRepository productRepository, MoneyFormatter accountService,
      ISystemServices systemServices, ErrorHandler currencyFormatter) {
    return new ProductsServerRemote(client, productRepository, accountService, systemServices, currencyFormatter);
  }
}

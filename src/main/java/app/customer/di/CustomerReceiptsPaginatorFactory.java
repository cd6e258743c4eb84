/*
 * Produces a Paginator by handing a customer receipts data source to the module's
 * providePaginator. get reads the data source provider on each call and then delegates to the
 * static providePaginator, which rejects a null result. The constructor is private, so create is
 * the only way to build this factory.
 */
package app.customer.di;

import com.valsalia.domain.paginator.Paginator;
import com.valsalia.domain.paginator.datasource.CustomerReceiptsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CustomerReceiptsPaginatorFactory implements Factory<Paginator> {
  private final CustomerReceiptsModule module;

  private final Provider<CustomerReceiptsDataSource> dataSourceProvider;

  private CustomerReceiptsPaginatorFactory(CustomerReceiptsModule module,
      Provider<CustomerReceiptsDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public Paginator get() {
    return providePaginator(module, dataSourceProvider.get());
  }

  public static CustomerReceiptsPaginatorFactory create(CustomerReceiptsModule module,
      Provider<CustomerReceiptsDataSource> dataSourceProvider) {
    return new CustomerReceiptsPaginatorFactory(module, dataSourceProvider);
  }

  /**
   * Can be called without a factory instance when a data source is already at hand.
   */
  public static Paginator providePaginator(CustomerReceiptsModule instance,
      CustomerReceiptsDataSource dataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providePaginator(dataSource));
  }
}

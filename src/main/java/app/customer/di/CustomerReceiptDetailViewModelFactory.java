/*
 * Builds the receipt detail ViewModel by passing a view-model factory and a ValueHolder repository
 * to the module's createDetailViewModel. Both providers are read again on every get, so whether
 * the values are shared depends on how those providers are scoped. The result is typed as the base
 * ViewModel, and a null from the module fails the not-null check.
 */
package app.customer.di;

import androidx.lifecycle.ViewModel;

import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailViewModel;

import app.events.ValueHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CustomerReceiptDetailViewModelFactory implements Factory<ViewModel> {
  private final CustomerReceiptsModule module;

  private final Provider<CustomerReceiptDetailViewModel.Factory> factoryProvider;

  private final Provider<ValueHolder> repositoryProvider;

  private CustomerReceiptDetailViewModelFactory(CustomerReceiptsModule module,
      Provider<CustomerReceiptDetailViewModel.Factory> factoryProvider,
      Provider<ValueHolder> repositoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ViewModel get() {
    // The factory provider is read before the repository provider.
    return provideViewModel(module, factoryProvider.get(), repositoryProvider.get());
  }

  public static CustomerReceiptDetailViewModelFactory create(CustomerReceiptsModule module,
      Provider<CustomerReceiptDetailViewModel.Factory> factoryProvider,
      Provider<ValueHolder> repositoryProvider) {
    return new CustomerReceiptDetailViewModelFactory(module, factoryProvider, repositoryProvider);
  }

  public static ViewModel provideViewModel(CustomerReceiptsModule instance,
      CustomerReceiptDetailViewModel.Factory factory, ValueHolder repository) {
    return Preconditions.checkNotNullFromProvides(instance.createDetailViewModel(factory, repository));
  }
}

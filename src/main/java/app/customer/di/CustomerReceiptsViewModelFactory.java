/*
 * Exposes an injected CustomerReceiptsViewModel as a plain ViewModel by passing it through the
 * module's provideReceiptsViewModel. The concrete view model comes from its own provider on each
 * get, and the module call returns it typed as the base class. A null return fails the not-null
 * check, and because the constructor is private, instances come only from create.
 */
package app.customer.di;

import androidx.lifecycle.ViewModel;

import com.valsalia.presentantion.sale.customer.CustomerReceiptsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CustomerReceiptsViewModelFactory implements Factory<ViewModel> {
  private final CustomerReceiptsModule module;

  private final Provider<CustomerReceiptsViewModel> viewModelProvider;

  private CustomerReceiptsViewModelFactory(CustomerReceiptsModule module,
      Provider<CustomerReceiptsViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideViewModel(module, viewModelProvider.get());
  }

  public static CustomerReceiptsViewModelFactory create(CustomerReceiptsModule module,
      Provider<CustomerReceiptsViewModel> viewModelProvider) {
    return new CustomerReceiptsViewModelFactory(module, viewModelProvider);
  }

  public static ViewModel provideViewModel(CustomerReceiptsModule instance,
      CustomerReceiptsViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(instance.provideReceiptsViewModel(viewModel));
  }
}

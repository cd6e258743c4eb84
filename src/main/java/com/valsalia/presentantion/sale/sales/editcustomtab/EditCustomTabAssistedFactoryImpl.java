/*
 * Adapts EditCustomTabViewModelFactory to EditCustomTabViewModel.ViewModelFactory and passes the
 * EditTabParams chosen at runtime to createViewModel unchanged.
 */
package com.valsalia.presentantion.sale.sales.editcustomtab;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EditCustomTabAssistedFactoryImpl implements EditCustomTabViewModel.ViewModelFactory {
  private final EditCustomTabViewModelFactory viewModelFactory;

  EditCustomTabAssistedFactoryImpl(EditCustomTabViewModelFactory viewModelFactory) {
    this.viewModelFactory = viewModelFactory;
  }

  public static Provider provide(EditCustomTabViewModelFactory viewModelFactory) {
    // Wraps one instance in InstanceFactory, so the returned provider keeps handing back that same
    // adapter.
    return InstanceFactory.create(new EditCustomTabAssistedFactoryImpl(viewModelFactory));
  }

  @Override
  public EditCustomTabViewModel create(EditCustomTabViewModel.EditTabParams params) {
    return viewModelFactory.createViewModel(params);
  }
}

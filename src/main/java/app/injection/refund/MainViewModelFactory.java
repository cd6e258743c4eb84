/*
 * Exposes the main refund view model as a plain ViewModel. Each get() takes a RefundMainViewModel
 * from the held provider and routes it through RefundViewModelFactory.provideMainViewModel.
 * RefundComponentModule places this factory in its map under RefundMainViewModel.class.
 */
package app.injection.refund;

import androidx.lifecycle.ViewModel;

import com.valsalia.presentantion.belrorio.refund.RefundMainViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainViewModelFactory implements Factory<ViewModel> {
  private final RefundViewModelFactory viewModelFactory;

  private final Provider<RefundMainViewModel> providerProvider;

  private MainViewModelFactory(RefundViewModelFactory viewModelFactory,
      Provider<RefundMainViewModel> providerProvider) {
    this.viewModelFactory = viewModelFactory;
    this.providerProvider = providerProvider;
  }

  public static MainViewModelFactory create(RefundViewModelFactory viewModelFactory,
      Provider<RefundMainViewModel> providerProvider) {
    return new MainViewModelFactory(viewModelFactory, providerProvider);
  }

  public static ViewModel provideMainViewModel(RefundViewModelFactory instance,
      RefundMainViewModel provider) {
    // A null result from provideMainViewModel raises NullPointerException here, so the binding
    // never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideMainViewModel(provider));
  }

  @Override
  public ViewModel get() {
    return provideMainViewModel(viewModelFactory, providerProvider.get());
  }
}

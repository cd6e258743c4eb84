/*
 * Adapts the API status view model into a plain ViewModel binding. get() pulls a
 * RefundApiStatusViewModel from the held provider and passes it through
 * RefundViewModelFactory.provideApiStatusViewModel. RefundComponentModule registers this factory
 * in its view model map under RefundApiStatusViewModel.class.
 */
package app.injection.refund;

import androidx.lifecycle.ViewModel;

import com.valsalia.presentantion.belrorio.refund.RefundApiStatusViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiStatusViewModelFactory implements Factory<ViewModel> {
  private final RefundViewModelFactory viewModelFactory;

  private final Provider<RefundApiStatusViewModel> providerProvider;

  private ApiStatusViewModelFactory(RefundViewModelFactory viewModelFactory,
      Provider<RefundApiStatusViewModel> providerProvider) {
    this.viewModelFactory = viewModelFactory;
    this.providerProvider = providerProvider;
  }

  public static ApiStatusViewModelFactory create(RefundViewModelFactory viewModelFactory,
      Provider<RefundApiStatusViewModel> providerProvider) {
    return new ApiStatusViewModelFactory(viewModelFactory, providerProvider);
  }

  public static ViewModel provideApiStatusViewModel(RefundViewModelFactory instance,
      RefundApiStatusViewModel provider) {
    // Throws NullPointerException if provideApiStatusViewModel returns null, so a null never
    // reaches the view model map. This works without providers when both arguments are already at
    // hand.
    return Preconditions.checkNotNullFromProvides(instance.provideApiStatusViewModel(provider));
  }

  @Override
  public ViewModel get() {
    return provideApiStatusViewModel(viewModelFactory, providerProvider.get());
  }
}

/*
 * Wraps the tips refund view model as a plain ViewModel. Each get() reads a RefundTipsViewModel
 * from the held provider and passes it through RefundViewModelFactory.provideTipsViewModel.
 * RefundComponentModule maps this factory under RefundTipsViewModel.class.
 */
package app.injection.refund;

import androidx.lifecycle.ViewModel;

import com.valsalia.presentantion.belrorio.refund.RefundTipsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TipsViewModelFactory implements Factory<ViewModel> {
  private final RefundViewModelFactory viewModelFactory;

  private final Provider<RefundTipsViewModel> providerProvider;

  private TipsViewModelFactory(RefundViewModelFactory viewModelFactory,
      Provider<RefundTipsViewModel> providerProvider) {
    this.viewModelFactory = viewModelFactory;
    this.providerProvider = providerProvider;
  }

  public static TipsViewModelFactory create(RefundViewModelFactory viewModelFactory,
      Provider<RefundTipsViewModel> providerProvider) {
    return new TipsViewModelFactory(viewModelFactory, providerProvider);
  }

  public static ViewModel provideTipsViewModel(RefundViewModelFactory instance,
      RefundTipsViewModel provider) {
    // Throws NullPointerException when provideTipsViewModel returns null, so callers of get()
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideTipsViewModel(provider));
  }

  @Override
  public ViewModel get() {
    return provideTipsViewModel(viewModelFactory, providerProvider.get());
  }
}

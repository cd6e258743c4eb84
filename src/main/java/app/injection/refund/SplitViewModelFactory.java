/*
 * Turns the split refund view model into a plain ViewModel binding. get() obtains a
 * RefundSplitViewModel from the held provider and hands it to
 * RefundViewModelFactory.provideSplitViewModel. RefundComponentModule registers the result under
 * RefundSplitViewModel.class.
 */
package app.injection.refund;

import androidx.lifecycle.ViewModel;

import com.valsalia.presentantion.belrorio.refund.RefundSplitViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SplitViewModelFactory implements Factory<ViewModel> {
  private final RefundViewModelFactory viewModelFactory;

  private final Provider<RefundSplitViewModel> providerProvider;

  private SplitViewModelFactory(RefundViewModelFactory viewModelFactory,
      Provider<RefundSplitViewModel> providerProvider) {
    this.viewModelFactory = viewModelFactory;
    this.providerProvider = providerProvider;
  }

  public static SplitViewModelFactory create(RefundViewModelFactory viewModelFactory,
      Provider<RefundSplitViewModel> providerProvider) {
    return new SplitViewModelFactory(viewModelFactory, providerProvider);
  }

  public static ViewModel provideSplitViewModel(RefundViewModelFactory instance,
      RefundSplitViewModel provider) {
    // If provideSplitViewModel returns null, this throws NullPointerException instead of passing
    // the null on.
    return Preconditions.checkNotNullFromProvides(instance.provideSplitViewModel(provider));
  }

  @Override
  public ViewModel get() {
    return provideSplitViewModel(viewModelFactory, providerProvider.get());
  }
}

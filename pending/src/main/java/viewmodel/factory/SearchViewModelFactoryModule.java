/*
 * Dagger provides-method that asks ViewModelFactories to build a reassign-products
 * ViewModelProvider.Factory from the assisted factory. checkNotNullFromProvides makes a null
 * result throw at injection time instead of surfacing later in the view model code.
 */
package viewmodel.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.tradeitems.viewmodel.ReassignProductsAssistedFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchViewModelFactoryModule implements Factory {
    public static ViewModelProvider.Factory provideSearchViewModelFactory(ViewModelFactories viewModelFactories, ReassignProductsAssistedFactory reassignProductsAssistedFactory) {
        return Preconditions.checkNotNullFromProvides(
                viewModelFactories.createReassignProductsFactory(reassignProductsAssistedFactory));
    }
}

/*
 * Dagger provides-method that hands the edit-product-category assisted factory to
 * ViewModelFactories and returns the ViewModelProvider.Factory it builds. checkNotNullFromProvides
 * turns a null from createEditProductCategoryFactory into an immediate exception during injection
 * instead of a later failure.
 */
package viewmodel.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelAssistedFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TradeItemsViewModelFactoryModule implements Factory {
    public static ViewModelProvider.Factory provideTradeItemsViewModelFactory(ViewModelFactories viewModelFactories, EditProductCategoryViewModelAssistedFactory editProductCategoryViewModelAssistedFactory) {
        return Preconditions.checkNotNullFromProvides(
                viewModelFactories.createEditProductCategoryFactory(editProductCategoryViewModelAssistedFactory));
    }
}

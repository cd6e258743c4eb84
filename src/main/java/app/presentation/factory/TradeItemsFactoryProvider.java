package app.presentation.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelAssistedFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TradeItemsFactoryProvider implements Factory {

    /**
     * Returns the module's factory for EditProductCategoryViewModelAssistedFactory. A null result throws
     * NullPointerException instead of being returned.
     */
    public static ViewModelProvider.Factory provideFactory(
            ViewModelFactories module, EditProductCategoryViewModelAssistedFactory factory) {
        return Preconditions.checkNotNullFromProvides(module.createTradeItemsEditProductCategoryViewModelFactory(factory));
    }
}

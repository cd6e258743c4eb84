package app.presentation.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.tradeitems.presenter.EditProductCategoryViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TradeItemsFactoryProvider implements Factory {

    /**
     * Returns the module's factory for EditProductCategoryViewModelFactory. A null result throws
     * NullPointerException instead of being returned.
     */
    public static ViewModelProvider.Factory provideFactory(
            ViewModelFactories module, EditProductCategoryViewModelFactory factory) {
        return Preconditions.checkNotNullFromProvides(module.createTradeItemsEditProductCategoryViewModelFactory(factory));
    }
}

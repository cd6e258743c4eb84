/*
 * Dagger provider that asks the ViewModelFactories module for a ViewModelProvider.Factory wrapping
 * a ReassignProductsViewModelFactory. checkNotNullFromProvides throws NullPointerException instead
 * of passing on a null.
 */
package app.presentation.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.tradeitems.presenter.ReassignProductsViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TradeItemsPresenterFactoryProvider implements Factory {

    public static ViewModelProvider.Factory provideFactory(
            ViewModelFactories module, ReassignProductsViewModelFactory factory) {
        return Preconditions.checkNotNullFromProvides(module.createTradeItemsReassignProductsViewModelFactory(factory));
    }
}

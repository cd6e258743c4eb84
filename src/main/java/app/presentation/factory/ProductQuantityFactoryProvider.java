/*
 * Dagger provider that has the ViewModelFactories module wrap a ProductQuantityEditFactory as a
 * ViewModelProvider.Factory. A null from the module throws NullPointerException through
 * checkNotNullFromProvides.
 */
package app.presentation.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProductQuantityFactoryProvider implements Factory {

    public static ViewModelProvider.Factory provideFactory(
            ViewModelFactories module, ProductQuantityEditFactory factory) {
        return Preconditions.checkNotNullFromProvides(module.createProductQuantityEditViewModelFactory(factory));
    }
}

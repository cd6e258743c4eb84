/*
 * Dagger provider that has the ViewModelFactories module wrap a ProductPriceEditFactory as a
 * ViewModelProvider.Factory. If the module returns null, checkNotNullFromProvides throws
 * NullPointerException.
 */
package app.presentation.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProductPriceFactoryProvider implements Factory {

    public static ViewModelProvider.Factory provideFactory(
            ViewModelFactories module, ProductPriceEditFactory factory) {
        return Preconditions.checkNotNullFromProvides(module.createProductPriceEditViewModelFactory(factory));
    }
}

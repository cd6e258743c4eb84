/*
 * Dagger provider that has the ViewModelFactories module wrap an AppliedProductsViewModelFactory
 * for the tax settings as a ViewModelProvider.Factory. If the module returns null,
 * NullPointerException is thrown.
 */
package app.presentation.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.settings.tax.edit.AppliedProductsViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TaxRateFactoryProvider implements Factory {

    public static ViewModelProvider.Factory provideFactory(
            ViewModelFactories module, AppliedProductsViewModelFactory factory) {
        return Preconditions.checkNotNullFromProvides(module.createSettingsTaxAppliedProductsViewModelFactory(factory));
    }
}

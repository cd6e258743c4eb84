/*
 * Dagger provider that obtains, from the ViewModelFactories module, a ViewModelProvider.Factory
 * built around a SettingsEditTaxViewModelFactory. checkNotNullFromProvides turns a null result
 * into NullPointerException.
 */
package app.presentation.factory;

import androidx.lifecycle.ViewModelProvider;

import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TaxEditFactoryProvider implements Factory {

    public static ViewModelProvider.Factory provideFactory(
            ViewModelFactories module, SettingsEditTaxViewModelFactory factory) {
        return Preconditions.checkNotNullFromProvides(module.createSettingsEditTaxViewModelFactory(factory));
    }
}

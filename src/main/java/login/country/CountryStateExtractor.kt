/*
 * Returns the holder's own selected-country dependencies object, so callers share the same state
 * instance.
 */
package login.country

import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel

class CountryStateExtractor {
    fun extractState(holder: CountryStateHolder): LoginSelectCountryViewModel.SelectedCountryDependencies = holder.state
}

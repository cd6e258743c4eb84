/*
 * Keeps one SelectedCountryDependencies whose country-selection flow replays the latest emitted
 * value to each new collector.
 */
package login.country

import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class CountryStateHolder {
    val state = LoginSelectCountryViewModel.SelectedCountryDependencies(
        onCountrySelection = MutableSharedFlow(replay = 1)
    )
}

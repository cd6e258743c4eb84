/*
 * Returns the state currently held by a given SelectCountryStore, unchanged.
 */
package app.country.state

import com.valsalia.presentantion.login.registration.selectcountry.RegistrationSelectCountryViewModel

class StateAccessor {
    fun readState(p: SelectCountryStore): RegistrationSelectCountryViewModel.Dependencies {
        return p.state
    }
}

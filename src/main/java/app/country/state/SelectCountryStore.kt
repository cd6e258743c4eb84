package app.country.state

import com.valsalia.presentantion.SingleValueChannel
import com.valsalia.presentantion.login.registration.selectcountry.RegistrationSelectCountryViewModel

class SelectCountryStore {
    /**
     * Starts with no selected country and a channel closed through close(), until the state is
     * reassigned.
     */
    var state: RegistrationSelectCountryViewModel.Dependencies =
        RegistrationSelectCountryViewModel.Dependencies(selectedCountryCode = null, onCountrySelectionApplied = SingleValueChannel().apply { close() })
}

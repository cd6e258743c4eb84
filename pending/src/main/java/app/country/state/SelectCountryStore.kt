package app.country.state

import com.valsalia.presentantion.SingleValueChannelWrapper
import com.valsalia.presentantion.login.registration.selectcountry.RegistrationSelectCountryViewModel

class SelectCountryStore {
    /**
     * Starts with no countries and a channel closed through close(), until the state is
     * reassigned.
     */
    var state: RegistrationSelectCountryViewModel.Dependencies =
        RegistrationSelectCountryViewModel.Dependencies(countries = null, stateFlow = SingleValueChannelWrapper<String>().apply { close() })
}

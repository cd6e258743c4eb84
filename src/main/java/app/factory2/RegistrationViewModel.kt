/*
 * Sends the login flow to the next screen. proceed picks the account-info screen when the held
 * config asks for the LONG registration form, and the combined login-registration screen
 * otherwise.
 */
package app.factory2

import androidx.lifecycle.ViewModel
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.domain.service.ConfigHolder
import com.valsalia.domain.service.RegistrationFormType

class RegistrationViewModel(
    private val flow: LoginRootFlow,
    private val configService: ConfigHolder,
) : ViewModel() {

    fun proceed() {
        val configType = configService.config.registrationFormType
        // Any form type other than LONG, including ones added later, falls through to the combined
        // screen.
        if (configType == RegistrationFormType.LONG) {
            flow.goTo(LoginScreen.RegistrationScreen.RegistrationAccountInfoScreen)
        } else {
            flow.goTo(LoginScreen.LoginRegistrationScreen())
        }
    }

    /**
     * Leaves registration for the sign-in screen.
     */
    fun exit() {
        flow.goTo(LoginScreen.LoginSignInScreen)
    }
}

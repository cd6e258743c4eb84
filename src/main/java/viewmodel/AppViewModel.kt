package viewmodel

import androidx.lifecycle.ViewModel
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import app.factory2.RegistrationViewModel

/**
 * View model of the sign-in / sign-up choice screen: each button moves the login flow on; sign-up goes through the
 * registration's choice of form ([RegistrationViewModel.proceed]).
 */
class AppViewModel(private val flow: LoginRootFlow, private val registration: RegistrationViewModel) : ViewModel() {

    fun signIn() {
        flow.goTo(LoginScreen.LoginSignInScreen)
    }

    fun signUp() {
        registration.proceed()
    }
}

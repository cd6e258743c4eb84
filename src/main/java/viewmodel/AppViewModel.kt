package viewmodel

import androidx.lifecycle.ViewModel
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen

/**
 * View model of the sign-in / sign-up choice screen: each button moves the login flow on.
 */
class AppViewModel(private val flow: LoginRootFlow) : ViewModel() {

    fun signIn() {
        flow.goTo(LoginScreen.LoginSignInScreen)
    }

    fun signUp() {
        flow.goTo(LoginScreen.LoginRegistrationScreen())
    }
}

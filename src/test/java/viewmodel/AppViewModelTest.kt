package viewmodel

import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A3: the sign-in / sign-up choice leads to the sign-in form or to the sign-up form, and back returns to where the flow was. */
class AppViewModelTest {

    @Test
    fun eachChoiceOpensItsForm() {
        val flow = LoginRootFlow(Dispatchers.Unconfined)
        val before = flow.getCurrentKey()
        val vm = AppViewModel(flow)

        vm.signIn()
        assertEquals(LoginScreen.LoginSignInScreen, flow.getCurrentKey())
        flow.goBack()
        assertEquals(before, flow.getCurrentKey())

        vm.signUp()
        assertTrue(flow.getCurrentKey() is LoginScreen.LoginRegistrationScreen)
    }
}

package viewmodel

import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import app.factory2.RegistrationViewModel
import com.valsalia.domain.service.Config
import com.valsalia.domain.service.ConfigHolder
import com.valsalia.domain.service.RegistrationFormType
import io.reactivex.Completable
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The sign-in / sign-up choice leads to the sign-in form or to the sign-up form the remote config names (here
 * LONG: the stepwise one's first step), and back returns to where the flow was.
 */
class AppViewModelTest {

    private fun choice(flow: LoginRootFlow, type: RegistrationFormType) = AppViewModel(flow, RegistrationViewModel(flow, object : ConfigHolder {
        override fun getSubscribeScheduler(): Completable = Completable.complete()
        override fun getConfig() = Config(type, 1)
    }))

    @Test
    fun eachChoiceOpensItsForm() {
        val flow = LoginRootFlow(Dispatchers.Unconfined)
        val before = flow.getCurrentKey()
        val vm = choice(flow, RegistrationFormType.LONG)

        vm.signIn()
        assertEquals(LoginScreen.LoginSignInScreen, flow.getCurrentKey())
        flow.goBack()
        assertEquals(before, flow.getCurrentKey())

        vm.signUp() // through the registration's proceed (its form choice: RegistrationViewModelTest)
        assertEquals(LoginScreen.RegistrationScreen.RegistrationAccountInfoScreen, flow.getCurrentKey())
    }
}

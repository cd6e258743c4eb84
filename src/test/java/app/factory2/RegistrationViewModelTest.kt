package app.factory2

import android.os.Looper
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valsalia.data.service.ConfigServiceImpl
import com.valsalia.domain.service.RegistrationFormType
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The remote sign-up form type, once the config fetch the start waits on is done, picks the registration screen. */
@RunWith(RobolectricTestRunner::class)
class RegistrationViewModelTest {

    private fun configWith(formType: String): ConfigServiceImpl {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("signup_form_type" to formType))
        return ConfigServiceImpl(3)
    }

    @Test
    fun longFormStartsAtAccountInfoOtherwiseTheCombinedScreen() {
        val config = configWith("long")
        val fetched = config.scheduler.test()
        shadowOf(Looper.getMainLooper()).idle()
        fetched.assertComplete()

        val flow = LoginRootFlow(Dispatchers.Unconfined)
        RegistrationViewModel(flow, config).proceed()
        assertEquals(LoginScreen.RegistrationScreen.RegistrationAccountInfoScreen, flow.getCurrentKey())

        val shortFlow = LoginRootFlow(Dispatchers.Unconfined)
        RegistrationViewModel(shortFlow, configWith("short")).proceed()
        assertTrue(shortFlow.getCurrentKey() is LoginScreen.LoginRegistrationScreen)
    }

    @Test
    fun unknownFormTypeFallsBackToShort() {
        assertEquals(RegistrationFormType.SHORT, configWith("wizard").config.registrationFormType)
        assertEquals(3, configWith("LONG").config.limit)
    }
}

package com.valsalia.presentantion.login.registration.accountinfo

import android.os.Looper
import app.country.state.RegistrationStateHolder
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.login.LoadDefaultCountryCase
import com.valsalia.domain.interactor.login.registration.AccountInfoValidator
import com.valsalia.domain.interactor.login.registration.GetBlockedCountriesUseCase
import com.valsalia.domain.interactor.login.registration.ValidateAccountInfoUseCase
import com.valsalia.domain.model.registration.RegistrationState.Error
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.AuthRemote

/** The sign-up's account step: the country comes from geolocation, a missing field keeps the step open, a valid account moves on to the business step. */
@RunWith(RobolectricTestRunner::class)
class RegistrationAccountViewModelTest {

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun aValidAccountIsKeptAndLeadsToTheBusinessStep() {
        val authRemote = AuthRemote::class.java.cast(Proxy.newProxyInstance(AuthRemote::class.java.classLoader, arrayOf(AuthRemote::class.java)) { _, m, _ ->
            when (m.name) {
                "getPreRegistrationInfo" -> AuthRemote.AuthCheckResult(setOf(CountryCode.CN))
                "isEmailExists" -> false
                else -> error("not used: ${m.name}")
            }
        })
        val holder = RegistrationStateHolder()
        val flow = LoginRootFlow(Dispatchers.Unconfined)
        val vm = RegistrationAccountViewModel(
            flow,
            ValidateAccountInfoUseCase(AccountInfoValidator(), authRemote, Dispatchers.Unconfined),
            holder,
            LoadDefaultCountryCase({ Single.just(CountryCode.DE) }, { it.run() }, { Schedulers.trampoline() }),
            GetBlockedCountriesUseCase(authRemote, Dispatchers.Unconfined),
        )
        idle()
        assertEquals(CountryCode.DE, holder.state.value.account.country)
        assertEquals(setOf(CountryCode.CN), holder.state.value.blockedCountries)

        vm.setEmail("ann@shop.example.org")
        vm.setPassword("secret-pass")
        vm.setFirstName("Ann")
        vm.setLastName("Lee")
        vm.validateAll()
        idle()
        assertEquals(setOf(Error.EMPTY_PHONE), vm.state.value.errors)
        assertEquals("", holder.state.value.account.email)

        vm.setPhone("5550100200")
        vm.validateAll()
        idle()
        assertEquals(LoginScreen.RegistrationScreen.RegistrationBusinessInfoScreen, flow.getCurrentKey())
        assertEquals("ann@shop.example.org" to CountryCode.DE, holder.state.value.account.let { it.email to it.country })
    }
}

package com.valsalia.presentantion.login.registration.businessinfo

import android.os.Looper
import app.country.state.RegistrationStateHolder
import app.country.state.SelectCountryStore
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.login.LoadAvailableCountriesCase
import com.valsalia.domain.interactor.login.registration.AccountInfoValidator
import com.valsalia.domain.interactor.login.registration.BusinessInfoValidator
import com.valsalia.domain.interactor.login.registration.RegisterNewAccountCase
import com.valsalia.domain.interactor.login.registration.RegistrationValidator
import com.valsalia.domain.interactor.login.registration.ValidateBusinessInfoUseCase
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.service.LookupTables
import com.valsalia.presentantion.core.state.holder.StateBox
import com.valsalia.presentantion.login.registration.selectcountry.RegistrationSelectCountryViewModel
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-up's business step: the country is picked on the country screen and comes back to the form, where a blocked country stops the sign-up. */
@RunWith(RobolectricTestRunner::class)
class RegistrationBusinessInfoViewModelTest {

    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, m, _ -> if (m.name == "isTablet") false else error("not used: ${m.name}") } as T

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun aCountryPickedOnTheCountryScreenComesBackAndABlockedOneStopsTheSignUp() {
        val exec = threading2.TaskExecutor { it.run() }
        val post = threading2.PermissionSource { Schedulers.trampoline() }
        val china = LookupTables.Country(CountryCode.CN, "China")
        val tables = object : LookupTables {
            override val labels: Map<String, CountryCode> = emptyMap()
            override val countries = listOf(LookupTables.Country(CountryCode.DE, "Germany"), china).associateBy { it.countryCode }
        }
        val holder = RegistrationStateHolder().apply {
            state.value = RegistrationState.empty.let { it.copy(account = it.account.copy(country = CountryCode.DE), blockedCountries = setOf(CountryCode.CN)) }
        }
        val store = SelectCountryStore()
        val flow = LoginRootFlow(Dispatchers.Unconfined).apply { goTo(LoginScreen.RegistrationScreen.RegistrationBusinessInfoScreen) }
        val register = RegisterNewAccountCase(unused(), RegistrationValidator(AccountInfoValidator(), BusinessInfoValidator()),
            unused(), unused(), unused(), unused(), unused(), userdata.UserDataService(emptySet()),
            IsTeyaDeviceWithPrinterCase(unused(), Dispatchers.Unconfined), exec, post)
        val vm = RegistrationBusinessInfoViewModel(flow, register, unused(), store, holder,
            ValidateBusinessInfoUseCase(BusinessInfoValidator(), Dispatchers.Unconfined), StateBox())
        idle()
        assertEquals(CountryCode.DE, vm.state.value.account.country)

        vm.selectCountry()
        assertEquals(LoginScreen.RegistrationScreen.SelectCountryScreen, flow.getCurrentKey())
        assertEquals(CountryCode.DE, store.state.selectedCountryCode)
        RegistrationSelectCountryViewModel(flow, LoadAvailableCountriesCase(tables, unused(), exec, post), store.state)
            .selectCountry(china)
        idle()
        assertEquals(LoginScreen.RegistrationScreen.RegistrationBusinessInfoScreen, flow.getCurrentKey())
        assertEquals(CountryCode.CN, vm.state.value.account.country)
        assertEquals(setOf(RegistrationState.Error.SERVICE_UNAVAILABLE_IN_COUNTRY), vm.state.value.errors)
        assertFalse(vm.state.value.canSignUp())
    }
}

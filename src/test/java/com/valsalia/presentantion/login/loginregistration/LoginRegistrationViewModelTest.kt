package com.valsalia.presentantion.login.loginregistration

import android.os.Looper
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import app.holder.ValueHolder
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.login.LoadCountryCase
import com.valsalia.domain.interactor.login.LoadDefaultCountryCase
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase.InvalidValue
import com.valsalia.domain.interactor.login.registration.RegistrationStateUseCase
import com.valsalia.domain.interactor.paymentsystems.common.IsTeyaDeviceWithPrinterCase
import com.valsalia.domain.service.LookupTables
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The one-step sign-up form starts in the geolocated country, reports what is missing, and Back drops the kept form. */
@RunWith(RobolectricTestRunner::class)
class LoginRegistrationViewModelTest {

    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, m, _ -> error("not used: ${m.name}") } as T

    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    @Test
    fun geolocatedCountrySeedsTheFormAndAnEmptySubmitNamesTheMissingFields() {
        val exec = concurrent.TaskExecutor { it.run() }
        val post = concurrent.SchedulerProvider { Schedulers.trampoline() }
        val germany = LookupTables.Country(CountryCode.DE, "Germany")
        val tables = object : LookupTables {
            override val labels: Map<String, CountryCode> = emptyMap()
            override val countries = mapOf(CountryCode.DE to germany)
        }
        // The backend is not reached: the blocked-country list fails to load and counts as empty.
        val register = RegisterNewOwnerCase(unused(), unused(), unused(), unused(), unused(), unused(), userdata.UserDataService(emptySet()),
            IsTeyaDeviceWithPrinterCase(unused(), Dispatchers.Unconfined),
            threading2.TaskExecutor { it.run() }, threading2.PermissionSource { Schedulers.trampoline() })
        val store = ValueHolder()
        val flow = LoginRootFlow(Dispatchers.Unconfined).apply { goTo(LoginScreen.LoginRegistrationScreen()) }
        val vm = LoginRegistrationViewModel(
            flow, store,
            LoadDefaultCountryCase({ Single.just(CountryCode.DE) }, exec, post),
            LoadCountryCase(tables, exec, post),
            register, unused(),
            LoginSelectCountryViewModel.SelectedCountryDependencies(MutableSharedFlow()),
            RegistrationStateUseCase({}, Dispatchers.Unconfined),
        )
        idle()
        assertEquals(CountryCode.DE, vm.uiState.value.registration?.countryCode)
        assertEquals(germany, vm.uiState.value.country)

        vm.onEmailChanged("owner@example.com")
        vm.onSubmitClicked()
        idle()
        assertEquals("owner@example.com" to CountryCode.DE, store.getData()?.let { it.email to it.countryCode })
        assertEquals(
            setOf(InvalidValue.NO_PASSWORD, InvalidValue.NO_BUSINESS_NAME, InvalidValue.CHECKBOX_DISABLE),
            vm.uiState.value.errors
        )
        assertEquals(
            setOf(LoginRegistrationViewModel.ErrorField.NO_PASSWORD, LoginRegistrationViewModel.ErrorField.NO_BUSINESS_NAME,
                LoginRegistrationViewModel.ErrorField.NO_AGREE_GDPR),
            vm.uiState.value.fieldErrors
        )

        vm.onBackClicked()
        idle()
        assertNull(store.getData())
        assertTrue(flow.getCurrentKey() !is LoginScreen.LoginRegistrationScreen)
    }
}

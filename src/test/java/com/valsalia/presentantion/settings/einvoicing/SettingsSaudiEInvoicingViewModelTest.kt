package com.valsalia.presentantion.settings.einvoicing

import android.os.Looper
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.settings.DeleteSaudiEInvoicingCertificateCase
import com.valsalia.domain.interactor.settings.GetSaudiEInvoicingCertificateCase
import com.valsalia.domain.interactor.settings.SubmitSaudiEInvoicingOtpCase
import com.valsalia.domain.interactor.support.CopyTextUseCase
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingOtpResult.OtpErrorCode
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingViewModel.State
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingViewModel.ViewEvent
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E-invoicing onboarding checks the OTP before sending it and shows the backend's refusal. */
@RunWith(RobolectricTestRunner::class)
class SettingsSaudiEInvoicingViewModelTest {

    private val submitted = mutableListOf<String>()

    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    private val remote = fake<SettingsRemote> { name, args ->
        when (name) {
            "getSaudiEInvoicingCertificate" -> SettingsRemote.SaudiEInvoicingCertificateResult.NoCertificateAvailable
            "submitSaudiEInvoicingOtp" -> {
                submitted += args[0] as String
                SettingsRemote.SaudiEInvoicingOtpResult.OtpError(OtpErrorCode.COMPLIANCE_CHECK_FAILED)
            }
            else -> error("not used: $name")
        }
    }
    private val repository = fake<SettingsRepository> { name, _ -> error("not used: $name") }
    private val system = fake<ISystemServices> { name, _ ->
        if (name == "loadSystemSettings") Single.just(true) else error("not used: $name")
    }

    private val router = run {
        val merchants = InMemoryMerchants(Merchant(5L, "Ann", "1111", "ann@example.com", true, MerchantRole(1L, emptySet())))
        val pin = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = false
        }
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        SettingsDorviVo(Dispatchers.Unconfined, PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate))
    }

    @Test
    fun otpIsCheckedBeforeSendingAndARefusalIsShown() {
        val executor = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val permissionSource = threading2.PermissionSource { Schedulers.trampoline() }
        val vm = SettingsSaudiEInvoicingViewModel(
            CopyTextUseCase(system, Dispatchers.Unconfined),
            router,
            GetSaudiEInvoicingCertificateCase(remote, repository, executor, immediate),
            DeleteSaudiEInvoicingCertificateCase(repository, executor, permissionSource),
            SubmitSaudiEInvoicingOtpCase(remote, repository, system, executor, permissionSource),
        )
        val events = mutableListOf<ViewEvent>()
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.toList(events) }
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        assertEquals(State.UiLayout.OTP, vm.state.value.uiLayout)

        vm.submitOtp()
        assertEquals(State.OtpError.CAN_NOT_BE_EMPTY, vm.state.value.otpError)
        vm.updateOtpCode("12a456")
        vm.submitOtp()
        assertEquals(State.OtpError.INVALID_OTP_LENGTH, vm.state.value.otpError)
        assertEquals(emptyList<String>(), submitted)

        vm.updateOtpCode("123456")
        vm.submitOtp()
        main.idle()

        assertEquals(listOf("123456"), submitted)
        assertEquals(listOf<ViewEvent>(ViewEvent.ShowOnBoardingError(OtpErrorCode.COMPLIANCE_CHECK_FAILED)), events)
        assertEquals(false, vm.state.value.onboarding)
    }
}

/*
 * Backs the Saudi e-invoicing settings screen: on creation it loads the device's certificate once,
 * and the screen layout is derived from State rather than stored. The user can clear the
 * certificate to return to OTP entry, type a code and submit it, and submitOtp validates the code
 * locally before calling the submit case. One-time reactions go out as ViewEvents, while lasting
 * data lives in one MutableStateFlow that every path changes through update. Two custom exception
 * handlers reset the flag their coroutine set, then pass the failure to viewModelExceptionHandler.
 */
package com.valsalia.presentantion.settings.einvoicing

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.awaitCompletable
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.invoke
import com.valsalia.domain.interactor.settings.DeleteSaudiEInvoicingCertificateCase
import com.valsalia.domain.interactor.settings.GetSaudiEInvoicingCertificateCase
import com.valsalia.domain.interactor.settings.SubmitSaudiEInvoicingOtpCase
import com.valsalia.domain.interactor.support.CopyTextUseCase
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificate
import com.valsalia.domain.remote.SettingsRemote.SaudiEInvoicingCertificate.SaudiEInvoicingCertificateStatus
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsSaudiEInvoicingViewModel(
    private val launchUrlUseCase: CopyTextUseCase,
    private val menuRouter: SettingsDorviVo,
    private val getCertificateCase: GetSaudiEInvoicingCertificateCase,
    private val deleteCertificateCase: DeleteSaudiEInvoicingCertificateCase,
    private val submitOtpCase: SubmitSaudiEInvoicingOtpCase,
) : ViewModel() {

    /**
     * Single source of truth. It starts with loading = true, so the first layout is LOADING until
     * the init fetch finishes or fails.
     */
    private val mutableState = MutableStateFlow(State())

    /** UI modes */
    val state: StateFlow<State> = mutableState.asStateFlow()

    data class State(
        val loading: Boolean = true,
        val onboarding: Boolean = false,
        val certificate: SaudiEInvoicingCertificate? = null,
        val otpCode: String? = null,
        val otpError: OtpError? = null,
    ) {
        // Checks run in order, so loading hides any certificate. A null certificate, or a status
        // other than ACTIVE, EXPIRED or REVOKED, falls through to OTP. For example, loading =
        // false with certificate = null gives OTP.
        val uiLayout: UiLayout
            get() = when {
                this.loading -> UiLayout.LOADING
                certificate?.status == SaudiEInvoicingCertificateStatus.ACTIVE -> UiLayout.ACTIVE_CERTIFICATE

                certificate?.status == SaudiEInvoicingCertificateStatus.EXPIRED ||
                        certificate?.status == SaudiEInvoicingCertificateStatus.REVOKED -> UiLayout.EXPIRED_REVOKED_CERTIFICATE

                else -> UiLayout.OTP
            }

        // True only for exactly six digits: "123456" passes, while "12345" and "12a456" fail.
        val isOtpComplete: Boolean
            get() = otpCode != null && otpCode.length == 6 && TextUtils.isDigitsOnly(otpCode)

        /** разные сообщения в UI */
        enum class OtpError {
            /** otpCode == null или пустой */
            CAN_NOT_BE_EMPTY,

            /** otpCode - введён, но не из 6 цифр */
            INVALID_OTP_LENGTH,
        }

        enum class UiLayout {
            ACTIVE_CERTIFICATE,
            EXPIRED_REVOKED_CERTIFICATE,
            OTP,

            LOADING,
        }
    }

    /**
     * Carries one-time UI reactions that should not be kept in State.
     */
    private val mutableEvents = createEventFlow<ViewEvent>()

    val events: SharedFlow<ViewEvent> = mutableEvents.asSharedFlow()

    init {
        val handler = CertificateErrorHandler(this)

        // Any non-Success outcome is shown as having no certificate, so the user lands on OTP
        // entry. A thrown exception goes to CertificateErrorHandler, which gives the same state.
        viewModelScope.launch(handler) {
            val result = getCertificateCase.awaitSingle()
            mutableState.update { state ->
                state.copy(
                    loading = false,
                    certificate = when (result) {
                        is GetSaudiEInvoicingCertificateCase.CertificateOutcome.Success -> result.certificate

                        else -> null
                    },
                )
            }
        }
    }

    sealed interface ViewEvent {
        data object NoInternetConnection : ViewEvent

        data class ShowOnBoardingError(val errorCode: SettingsRemote.SaudiEInvoicingOtpResult.OtpErrorCode) : ViewEvent

        /**
         * [ViewEvent.ShowOnBoardingSucceeded.onOkClick]
         * - после нажатия на "ОК" полученный сертификат сохраняется в состоянии.
         */
        data class ShowOnBoardingSucceeded(val onOkClick: () -> Unit) : ViewEvent
    }

    fun goBack() {
        menuRouter.goBack()
    }

    fun onBoardDeviceClick() {
        viewModelScope.launchKeyed("onBoardDeviceClick", viewModelExceptionHandler) {
            mutableState.update { it.copy(loading = true) }

            // Loading is raised before the delete call so the LOADING layout covers it. The
            // certificate is cleared only after deletion completes. If deletion throws, the
            // certificate stays and finally still drops loading, so the screen does not stay on
            // LOADING.
            try {
                deleteCertificateCase.awaitCompletable()

                mutableState.update { it.copy(certificate = null, loading = false) }
            } finally {
                mutableState.update { it.copy(loading = false) }
            }
        }
    }

    fun updateOtpCode(otpCode: String) {
        // Each edit clears otpError, so a validation message disappears as soon as the user types
        // again.
        mutableState.update {
            it.copy(
                otpCode = otpCode,
                otpError = null,
            )
        }
    }

    fun onSaudiZatcaClick() {
        // Passes a fixed address string to the injected use case, launched under its own key.
        viewModelScope.launchKeyed("onSaudiZatcaClick", viewModelExceptionHandler) {
            launchUrlUseCase("https://fatoora.zatca.gov.sa/")
        }
    }

    fun submitOtp() {
        // Validation reads one snapshot of state. A blank code such as "   " gets
        // CAN_NOT_BE_EMPTY, and any other code that is not six digits, such as "12a456", gets
        // INVALID_OTP_LENGTH.
        mutableState.value.apply {
            when {
                otpCode.isNullOrBlank() -> {
                    mutableState.update { it.copy(otpError = State.OtpError.CAN_NOT_BE_EMPTY) }
                }

                isOtpComplete.not() -> {
                    mutableState.update { it.copy(otpError = State.OtpError.INVALID_OTP_LENGTH) }
                }
                else -> {
                    val handler = OtpErrorHandler(this@SettingsSaudiEInvoicingViewModel)

                    viewModelScope.launchKeyed("submitOtp", handler) {
                        // onboarding is raised around the call. If submitOtpCase throws, the reset
                        // below is skipped and OtpErrorHandler clears the flag instead.
                        mutableState.update { it.copy(onboarding = true) }

                        // Sends the code from the snapshot taken when submitOtp was called, not
                        // any later edit.
                        val result = submitOtpCase(otpCode)

                        mutableState.update { it.copy(onboarding = false) }

                        when (result) {
                            is SubmitSaudiEInvoicingOtpCase.SubmitOtpResult.Success -> {
                                // The new certificate is stored only when the UI invokes
                                // onOkClick, so the layout stays on OTP until the UI confirms.
                                mutableEvents.emit(
                                    ViewEvent.ShowOnBoardingSucceeded {
                                        mutableState.update { state ->
                                            state.copy(certificate = result.certificate)
                                        }
                                    },
                                )
                            }

                            is SubmitSaudiEInvoicingOtpCase.SubmitOtpResult.Error -> {
                                mutableEvents.emit(ViewEvent.ShowOnBoardingError(result.errorCode))
                            }

                            SubmitSaudiEInvoicingOtpCase.SubmitOtpResult.NoInternetConnection -> {
                                mutableEvents.emit(ViewEvent.NoInternetConnection)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Used for the initial load. On failure it ends loading and shows no certificate, then
     * forwards the exception to the shared viewModelExceptionHandler.
     */
    class CertificateErrorHandler(
        private val model: SettingsSaudiEInvoicingViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.mutableState.update { it.copy(loading = false, certificate = null) }

            model.viewModelExceptionHandler.handleException(context, exception)
        }
    }

    /**
     * Used for OTP submission. It only clears onboarding and leaves otpCode and certificate as
     * they were, then forwards the exception.
     */
    class OtpErrorHandler(
        private val model: SettingsSaudiEInvoicingViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.mutableState.update { state -> state.copy(onboarding = false) }

            model.viewModelExceptionHandler.handleException(context, exception)
        }
    }

    companion object
}

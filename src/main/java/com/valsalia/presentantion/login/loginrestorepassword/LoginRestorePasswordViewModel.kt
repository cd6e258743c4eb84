/*
 * Drives the restore-password screen. It holds the typed email and a loading flag in a StateFlow,
 * and sends one-off dialog effects through a separate shared flow. onRestoreClick sets the loading
 * flag and starts sendOrValidate, which awaits RestorePasswordCase with the current email, clears
 * the flag and picks a dialog from the returned invalid values. A failure in that coroutine goes
 * to exceptionHandler, which also clears the flag.
 */
package com.valsalia.presentantion.login.loginrestorepassword

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.RestorePasswordCase
import com.valsalia.presentantion.core.createEventFlow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dispatch2.LoginRootFlow
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class LoginRestorePasswordViewModel(
    private val flow: LoginRootFlow,
    private val restorePasswordCase: RestorePasswordCase
) : ViewModel() {
    data class State(
        val email: String = "",
        val isLoading: Boolean = false
    )

    /**
     * One-off UI actions sent through events rather than kept in State, so a dialog is not stored
     * as part of the screen state.
     */
    sealed class Effect {
        data object ShowEmailDoesntExistErrorDialog : Effect()
        data class ShowEmailSentDialog(val email: String) : Effect()
    }

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<Effect>()
    val events = mutableEvents.asSharedFlow()

    // Resets the loading flag before passing the error on to the common handler
    private val exceptionHandler = CoroutineExceptionHandler { context, exception ->
        mutableState.update { it.copy(isLoading = false) }
        viewModelExceptionHandler.handleException(context, exception)
    }

    // A null justValidate means a real send request, not only a validation
    private fun sendOrValidate(justValidate: Set<RestorePasswordCase.InvalidValue>?) {
        viewModelScope.launch(exceptionHandler) {
            val responseData = restorePasswordCase.awaitSingleWith(RestorePasswordCase.Param(
                justValidate = justValidate,
                email = mutableState.value.email
            ))
            // For example, a send whose result contains EMAIL_DOESNT_EXIST leads to the error
            // dialog, while any non-null justValidate leads to no dialog at all.
            val showDoesntExist =
                responseData.setInvalidValues.contains(RestorePasswordCase.InvalidValue.EMAIL_DOESNT_EXIST)
                        && justValidate == null
            // Any other non-empty set of invalid values on a send shows neither dialog.
            val showSent = responseData.setInvalidValues.isEmpty() && justValidate == null
            // The flag is cleared before any effect is emitted.
            mutableState.update { it.copy(isLoading = false) }
            if (showDoesntExist) mutableEvents.tryEmit(Effect.ShowEmailDoesntExistErrorDialog)
            if (showSent) {
                AnalyticsTracker.track(AnalyticsEvent.RESET_PASSWORD_EMAIL_SENT)
                MixpanelTracker.track(
                    MixpanelEvent.SCREEN_VIEW_POS, mapOf(MixpanelEventParam.SCREEN to "Reset password email sent dialog")
                )
                // The email is read from state at emission time, so it is whatever was typed when
                // the response arrived.
                mutableEvents.tryEmit(Effect.ShowEmailSentDialog(mutableState.value.email))
            }
        }
    }

    fun onBackClick() {
        flow.goBack()
    }

    fun onEmailChanged(email: String) {
        if (email != mutableState.value.email) mutableState.update { it.copy(email = email) }
    }

    fun onSignInClick() {
        AnalyticsTracker.track(AnalyticsEvent.SIGN_IN_FORM)
        flow.goBack()
    }

    fun onRestoreClick() {
        // Blocks a second request while one is in flight. The flag is cleared at the end of
        // sendOrValidate or by exceptionHandler.
        if (mutableState.value.isLoading) return
        mutableState.update { it.copy(isLoading = true) }
        sendOrValidate(null)
    }
}

/*
 * Drives the password check that must pass before account deletion continues. Typing updates the
 * state, and Continue verifies the password through the use case in the injected scope. A valid
 * result carries its token on to the delete-reason step. A rejected password, an error result or a
 * thrown exception all restore the controls, and the first two also emit a one-shot effect. State
 * and effects are exposed only as read-only flows.
 */
package com.valsalia.presentantion.support.delete

import androidx.lifecycle.ViewModel
import com.valsalia.domain.interactor.login.VerifyPasswordCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.exceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigate
import supportflow.SupportRoute
import supportflow.DorviVo2
import supportflow.DeleteAccountScreen
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DeletePasswordRequiredViewModel(
    private val dorviVo: DorviVo2,
    private val verifyPasswordCase: VerifyPasswordCase,
    private val scope: CoroutineScope
) : ViewModel() {

    data class DeletePasswordRequiredState(
        val password: String = "",
        val isNextButtonEnabled: Boolean = false,
        val isLoading: Boolean = false
    )

    sealed class ViewEffect {
        object WrongPassword : ViewEffect()
        object VerificationFailed : ViewEffect()
    }

    /**
     * The initial state has an empty password and a disabled button, so Continue is unavailable
     * until a non-empty password is typed.
     */
    private val mutableState = MutableStateFlow(DeletePasswordRequiredState())
    val state = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<ViewEffect>()
    val events = mutableEvents.asSharedFlow()

    fun onBackClick() = dorviVo.back()

    /**
     * The only rule is that the text is non-empty: "" gives false, while "a" or a single space
     * gives true.
     */
    fun onPasswordChanged(password: String) = mutableState.update {
        it.copy(
            password = password,
            isNextButtonEnabled = password.isNotEmpty()
        )
    }

    fun onContinueClick() {
        // Both flags flip before launching so the UI shows the pending request, and every failure
        // path below sets them back to enabled and not loading.
        mutableState.update { it.copy(isNextButtonEnabled = false, isLoading = true) }

        // Re-enables the button before delegating the error to the common handler
        val handler = CoroutineExceptionHandler { context, error ->
            mutableState.update { it.copy(isNextButtonEnabled = true, isLoading = false) }
            exceptionHandler.handleException(context, error)
        }

        scope.launchKeyed("onContinueClick", handler) {
            // The password is read from the current state when the coroutine body runs.
            val request = VerifyPasswordCase.Param(state.value.password)
            when (val result = verifyPasswordCase(request)) {
                is VerifyPasswordCase.VerifyResult.Success -> {
                    // A successful call can still reject the password; only a valid result moves
                    // on, passing the token it carries, otherwise the user gets WrongPassword.
                    result.takeIf { result.isValidPassword }
                        ?.let { goToDeleteAccountReasonStep(it.token) }
                        ?: run {
                            mutableState.update { it.copy(isNextButtonEnabled = true, isLoading = false) }
                            mutableEvents.tryEmit(ViewEffect.WrongPassword)
                        }

                }
                is VerifyPasswordCase.VerifyResult.Error -> {
                    // This path is kept separate from WrongPassword, which comes from a successful
                    // call whose result rejects the password.
                    mutableState.update { it.copy(isNextButtonEnabled = true, isLoading = false) }
                    mutableEvents.tryEmit(ViewEffect.VerificationFailed)
                }
            }
        }
    }

    //region FLOW
    private fun goToDeleteAccountReasonStep(token: String) {
        // The lambda matches any SupportRoute entry, and the token from verification travels
        // inside the reason-step route.
        dorviVo.navigate(
            SupportRoute.DeleteReasonRequired(
                DeleteAccountScreen.RequestReason(token)
            ),
            { it is SupportRoute }
        )
    }

    //endregion
}

/*
 * Runs the sign-in screen. Email and password edits, per-field errors, loading and button flags
 * live in one LoginState held in a StateFlow, and one-shot dialogs go out through a separate event
 * flow. onSignInClick marks the screen as loading and calls the sign-in use case with the current
 * credentials. The use case answers through two callbacks, which the companion functions turn into
 * navigation through LoginRootFlow, field errors or a UiEvent. The setters clear a field's errors,
 * and the validate methods add errors; isButtonEnabled is worked out again from the error set
 * after each change.
 */
package com.valsalia.presentantion.login.loginsignin

import androidx.lifecycle.ViewModel
import analytics.AnalyticsHub
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.common.ServerException
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.interactor.login.SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase
import com.valsalia.domain.interactor.login.SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase.InvalidValue
import com.valsalia.domain.interactor.login.SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase.Params
import com.valsalia.domain.interactor.login.SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase.SignInResult
import com.valsalia.presentantion.core.createEventFlow
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class LoginSignInViewModel(
    private val flow: LoginRootFlow,
    private val signInWithSingleOutletAndCashRegisterCase: SignInAndTryToSelectSingleOutletWithSingleCashRegisterCase,
) : ViewModel() {

    companion object {
        /**
         * A SignInResult.Error with a non-empty set leaves the button disabled. For example,
         * {WRONG_PASSWORD} shows the wrong-sign-in dialog and disables the button until setEmail
         * or setPassword leaves no field errors.
         */
        private fun handleSignInResult(
            vm: LoginSignInViewModel, result: SignInResult
        ) {
            when (result) {
                SignInResult.Success -> vm.navigateToOutletSelection()
                SignInResult.SuccessWithShiftClosure -> vm.mutableEvents.tryEmit(UiEvent.ShowReceiptLimitDialogEvent)
                is SignInResult.Error -> {
                    // Field errors are merged first, then a navigation or dialog is chosen from
                    // the same set, and isButtonEnabled is set last so that it overrides the flags
                    // the two calls before it set.
                    vm.applyValidationErrors(result.invalidValues)
                    vm.showErrorDialog(result.invalidValues)
                    vm.mutableState.update { it.copy(isButtonEnabled = result.invalidValues.isEmpty()) }
                }
            }
        }

        /**
         * Every failure first clears loading and turns the button back on. Throwables not matched
         * below get only that reset and the log entry.
         */
        private fun handleSignInFailure(vm: LoginSignInViewModel, throwable: Throwable) {
            Timber.e(throwable)
            vm.mutableState.update { it.copy(isLoading = false, isButtonEnabled = true) }

            when (throwable) {
                is ServerException.RestrictedCountry -> {
                    vm.mutableState.update { it.copy(isLoading = false, showRestrictedCountryBanner = true) }
                }
                is ServerException.Unavailable -> {
                    val time = throwable.time
                    // The maintenance dialog needs both a time and the UNAVAILABLE_UNTIL state. A
                    // time with any other state still gets the generic unavailable dialog.
                    if (time != null && throwable.state == ServerException.Unavailable.State.UNAVAILABLE_UNTIL) {
                        vm.mutableEvents.tryEmit(UiEvent.ShowMaintenanceDialogEvent(time))
                    } else {
                        vm.mutableEvents.tryEmit(UiEvent.ShowTemporarilyUnavailableDialogEvent)
                    }
                }
                is IOException -> vm.mutableEvents.tryEmit(UiEvent.ShowNoInternetDialogEvent)
            }
        }
    }

    data class LoginState(
        val email: String = "",
        val password: String = "",
        val fieldErrors: Set<ErrorField> = emptySet(),
        val isLoading: Boolean = false,
        val isButtonEnabled: Boolean = true,
        val showRestrictedCountryBanner: Boolean = false,
    ) {
        /**
         * Any non-empty password is printed as "***", so the password text stays out of the string
         * output while an empty one still shows as empty.
         */
        override fun toString(): String =
            "State(email=$email, password=${if (password.isEmpty()) "" else "***"}, fieldErrors=$fieldErrors, isLoading=$isLoading, isButtonEnabled=$isButtonEnabled, showRestrictedCountryBanner=$showRestrictedCountryBanner)"
    }

    /**
     * One-shot UI signals sent through sharedEvents. Their toString names differ from the class
     * names.
     */
    sealed class UiEvent {
        data object ShowWrongSignInDialogEvent : UiEvent() {
            override fun toString() = "ShowWrongSignInDialog"
        }

        data object ShowUnableToLoginDialogEvent : UiEvent() {
            override fun toString() = "ShowUnableToLoginDialog"
        }

        data object ShowNoInternetDialogEvent : UiEvent() {
            override fun toString() = "ShowNoInternetDialog"
        }

        data object ShowReceiptLimitDialogEvent : UiEvent() {
            override fun toString() = "ShowPreviousShiftWasClosedDueToReceiptLimit"
        }

        data object ShowAddPosDialogEvent : UiEvent() {
            override fun toString() = "ShowAddPosDialog"
        }

        data object ShowNoPermissionToPosEvent : UiEvent() {
            override fun toString() = "ShowNoPermissionToPos"
        }

        /**
         * Emitted when the server is unavailable and gives no time, or its state is
         * other than UNAVAILABLE_UNTIL.
         */
        data object ShowTemporarilyUnavailableDialogEvent : UiEvent() {
            override fun toString() = "ShowSignInTemporarilyUnavailableDialog"
        }

        /**
         * Emitted when the server is unavailable until [time] (UNAVAILABLE_UNTIL).
         */
        data class ShowMaintenanceDialogEvent(val time: Long) : UiEvent() {
            override fun toString() = "ShowServerUnderMaintenanceDialog(time=$time)"
        }
    }

    /**
     * Only these four InvalidValue cases map to a field error (see toErrorField). All other
     * sign-in outcomes become dialogs or navigation instead.
     */
    enum class ErrorField {
        NO_EMAIL,
        INVALID_EMAIL,
        NO_PASSWORD,
        PASSWORD_TOO_SHORT
    }

    private val mutableState = MutableStateFlow(LoginState())
    val state: StateFlow<LoginState> = mutableState.asStateFlow()

    private val mutableEvents = createEventFlow<UiEvent>()
    val sharedEvents = mutableEvents.asSharedFlow()

    /**
     * Each field gets at most one error, and a missing value wins over a bad one. For example,
     * {INVALID_EMAIL, NO_EMAIL, PASSWORD_TOO_SHORT} adds {NO_EMAIL, PASSWORD_TOO_SHORT}. Errors
     * are only added here; removing them is left to setEmail and setPassword.
     */
    private fun applyValidationErrors(invalidValues: Set<InvalidValue?>) {
        val emailError = when {
            invalidValues.contains(InvalidValue.NO_EMAIL) -> InvalidValue.NO_EMAIL
            invalidValues.contains(InvalidValue.INVALID_EMAIL) -> InvalidValue.INVALID_EMAIL
            else -> null
        }
        val passwordError = when {
            invalidValues.contains(InvalidValue.NO_PASSWORD) -> InvalidValue.NO_PASSWORD
            invalidValues.contains(InvalidValue.PASSWORD_TOO_SHORT) -> InvalidValue.PASSWORD_TOO_SHORT
            else -> null
        }
        mutableState.update { state ->
            val newErrors = setOfNotNull(emailError?.let { toErrorField(it) }, passwordError?.let { toErrorField(it) })
            val errors = state.fieldErrors + newErrors
            state.copy(
                fieldErrors = errors,
                isLoading = false
            )
        }
        if (invalidValues.contains(InvalidValue.WRONG_PASSWORD)) {
            mutableEvents.tryEmit(UiEvent.ShowWrongSignInDialogEvent)
        }
    }

    /**
     * Picks a single outcome by priority: choosing an outlet, then choosing a cash register, then
     * the first matching dialog in the order below. isLoading is cleared only when a dialog is
     * emitted.
     */
    private fun showErrorDialog(invalidValues: Set<InvalidValue?>) {
        if (invalidValues.contains(InvalidValue.CHOOSE_OUTLET)) {
            flow.goTo(LoginScreen.ChooseOutletScreen())
        } else if (invalidValues.contains(InvalidValue.CHOOSE_CASH_REGISTER)) {
            flow.goTo(LoginScreen.ChooseCashRegisterScreen(null))
        } else {
            val dialogEvent = when {
                invalidValues.contains(InvalidValue.NOT_SUBSCRIBED_TO_VALSALIA) -> UiEvent.ShowUnableToLoginDialogEvent
                invalidValues.contains(InvalidValue.NO_INTERNET) -> UiEvent.ShowNoInternetDialogEvent
                invalidValues.contains(InvalidValue.NO_OUTLETS_OR_CASH_REGISTERS) -> UiEvent.ShowAddPosDialogEvent
                invalidValues.contains(InvalidValue.NO_PERMISSION) -> UiEvent.ShowNoPermissionToPosEvent
                else -> null
            }
            if (dialogEvent != null) {
                mutableState.update { state -> state.copy(isLoading = false) }
                mutableEvents.tryEmit(dialogEvent)
            }
        }
    }

    fun openHelp() {
        flow.goTo(LoginScreen.LoginRestorePasswordScreen())
    }

    fun navigateBack() {
        flow.goBack()
    }

    /**
     * Moves to the loading screen with a progress indicator rather than straight to an outlet
     * list.
     */
    fun navigateToOutletSelection() {
        flow.goTo(LoginScreen.LoadingScreen(showProgress = true))
    }

    /**
     * The analytics event is sent before navigation, once per click.
     */
    fun onCreatePosClick() {
        AnalyticsHub.emit(AnalyticsEvent.CREATE_POS_SCREEN)
        flow.goTo(LoginScreen.CreateCashRegisterScreen(0L, ""))
    }

    /**
     * Leaves the state untouched when the text is the same, so the errors stay in place. Only
     * email errors are removed. For example, {INVALID_EMAIL, NO_PASSWORD} becomes {NO_PASSWORD},
     * and the button stays disabled.
     */
    fun setEmail(email: String) {
        if (email != state.value.email) {
            mutableState.update { state ->
                val errors = state.fieldErrors - ErrorField.NO_EMAIL - ErrorField.INVALID_EMAIL
                state.copy(email = email, fieldErrors = errors, isButtonEnabled = errors.isEmpty())
            }
        }
    }

    /**
     * The blank check runs before the format check, so "  " yields NO_EMAIL. A valid email adds
     * nothing and clears nothing, so the button state then depends only on errors already present.
     */
    fun validateEmail() {
        val email = state.value.email
        val error = when {
            email.isBlank() -> ErrorField.NO_EMAIL
            !EmailValidator.isValid(email) -> ErrorField.INVALID_EMAIL
            else -> null
        }
        mutableState.update { state ->
            val errors = state.fieldErrors + setOfNotNull(error)
            state.copy(fieldErrors = errors, isButtonEnabled = errors.isEmpty())
        }
    }

    fun setPassword(password: String) {
        if (password != state.value.password) {
            mutableState.update { state ->
                val errors = state.fieldErrors - ErrorField.NO_PASSWORD - ErrorField.PASSWORD_TOO_SHORT
                state.copy(password = password, fieldErrors = errors, isButtonEnabled = errors.isEmpty())
            }
        }
    }

    fun validatePassword() {
        val password = state.value.password
        val error = when {
            password.isBlank() -> ErrorField.NO_PASSWORD
            // The blank check comes first, so "   " gives NO_PASSWORD even though it is shorter
            // than 6. "abc12" (length 5) gives PASSWORD_TOO_SHORT.
            password.length < 6 -> ErrorField.PASSWORD_TOO_SHORT
            else -> null
        }
        mutableState.update { state ->
            val errors = state.fieldErrors + setOfNotNull(error)
            state.copy(fieldErrors = errors, isButtonEnabled = errors.isEmpty())
        }
    }

    /**
     * The button is disabled and loading shown before the use case starts. The only caller of
     * signIn here passes null for justValidate.
     */
    fun onSignInClick() {
        mutableState.update { state -> state.copy(isLoading = true, isButtonEnabled = false) }
        signIn(null)
    }

    /**
     * Non-field values return null, and setOfNotNull in applyValidationErrors drops them.
     */
    private fun toErrorField(invalidValue: InvalidValue): ErrorField? = when (invalidValue) {
        InvalidValue.NO_EMAIL -> ErrorField.NO_EMAIL
        InvalidValue.INVALID_EMAIL -> ErrorField.INVALID_EMAIL
        InvalidValue.NO_PASSWORD -> ErrorField.NO_PASSWORD
        InvalidValue.PASSWORD_TOO_SHORT -> ErrorField.PASSWORD_TOO_SHORT
        else -> null
    }

    /**
     * Email and password are read from the state at call time, so edits made after the click are
     * not sent. Both callbacks hand this view model to the companion handlers.
     */
    private fun signIn(invalidValues: Set<InvalidValue>?) {
        signInWithSingleOutletAndCashRegisterCase.execute(
            params = Params(
                justValidate = invalidValues,
                email = state.value.email,
                password = state.value.password
            ),
            onError = { throwable -> handleSignInFailure(this, throwable) },
            onSuccess = { result -> handleSignInResult(this, result) }
        )
    }
}

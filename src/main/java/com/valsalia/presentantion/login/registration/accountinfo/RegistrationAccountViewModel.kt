/*
 * Backs the account step of registration by keeping a local FormState of the typed fields and
 * their errors, seeded once from the shared RegistrationStateHolder. Setters change only this
 * local copy and drop the errors tied to the edited field. Each validate call sends a merged
 * snapshot to ValidateAccountInfoUseCase. On success the fields are written to the holder and the
 * flow moves to the business info screen; on error the returned errors go into the local state. On
 * creation it emits the sign-up analytics events, may store a detected country and loads the
 * blocked countries into the holder.
 */
package com.valsalia.presentantion.login.registration.accountinfo

import com.valsalia.presentantion.core.viewModelExceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.state.RegistrationStateHolder
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import analytics.AnalyticsHub
import com.valsalia.core.analytics.MixpanelEvent
import analytics.MixpanelHub
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.LoadDefaultCountryCase
import com.valsalia.domain.interactor.login.registration.GetBlockedCountriesUseCase
import com.valsalia.domain.interactor.login.registration.ValidateAccountInfoUseCase
import com.valsalia.domain.model.registration.NewAccount
import com.valsalia.domain.model.registration.RegistrationState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RegistrationAccountViewModel(
    private val registrationFlow: LoginRootFlow,
    private val validateAccountInfoUseCase: ValidateAccountInfoUseCase,
    private val accountDataProvider: RegistrationStateHolder,
    private val getCountryByGeoLocationCase: LoadDefaultCountryCase,
    private val getBlockedCountriesUseCase: GetBlockedCountriesUseCase,
) : ViewModel() {
    /**
     * Holds the running validation so that a newer call can cancel it and only the latest
     * request's result is applied.
     */
    private var validationJob: Job? = null
    /**
     * Read from the holder only once, at construction; later changes to the holder are not copied
     * into this form state.
     */
    private val mutableFormState = MutableStateFlow(
        FormState.fromState(
            accountDataProvider.state.value
        )
    )
    val state: StateFlow<FormState> = mutableFormState.asStateFlow()

    init {
        trackSignUpFormOpened()
        val currentState = accountDataProvider.state.value
        // Detect the country only if none was chosen yet and the service was not reported unavailable there
        if (currentState.account.country == NewAccount.empty.country && RegistrationState.Error.SERVICE_UNAVAILABLE_IN_COUNTRY !in currentState.errors) {
            viewModelScope.launch(viewModelExceptionHandler) {
                val country: CountryCode = getCountryByGeoLocationCase.awaitSingleWith(Unit)
                accountDataProvider.state.update {
                    it.copy(account = it.account.copy(country = country))
                }
            }
        }
        // Runs apart from the country detection, so blocked countries are stored even when
        // detection is skipped.
        viewModelScope.launch(viewModelExceptionHandler) {
            val blocked = getBlockedCountriesUseCase(Unit)
            accountDataProvider.state.update { it.copy(blockedCountries = blocked) }
        }
    }

    fun trackSignUpFormOpened() {
        AnalyticsHub.emit(
            AnalyticsEvent.SIGN_UP_FORM,
            mapOf(AnalyticsEventParam.SIGN_UP_FORM_TYPE to "two_step_form")
        )
        MixpanelHub.emit(MixpanelEvent.SIGN_UP_FORM_PERSONAL_INFO)
    }

    fun onBackClicked() {
        // Replaces the whole shared state with the empty one, so the detected country and the
        // blocked countries are dropped as well as the typed fields.
        resetState()
        registrationFlow.goBack()
    }

    fun setEmail(email: String) {
        // An unchanged value returns early, so the email errors already shown are not cleared when
        // nothing was edited.
        if (email == mutableFormState.value.email) {
            return
        }
        // Only the errors related to this field are removed, so for example a password error stays
        // visible while the email is edited.
        mutableFormState.update {
            it.copy(
                email = email,
                errors = it.errors - ValidateAccountInfoUseCase.Field.EMAIL.relatedErrors,
            )
        }
    }

    fun validateEmail() {
        saveOrValidate(setOf(ValidateAccountInfoUseCase.Field.EMAIL))
    }

    fun setFirstName(firstName: String) {
        if (firstName == mutableFormState.value.firstName) {
            return
        }
        mutableFormState.update {
            it.copy(
                firstName = firstName,
                errors = it.errors - ValidateAccountInfoUseCase.Field.FIRST_NAME.relatedErrors,
            )
        }
    }

    fun validateFirstName() {
        saveOrValidate(setOf(ValidateAccountInfoUseCase.Field.FIRST_NAME))
    }

    fun setLastName(lastName: String) {
        if (lastName == mutableFormState.value.lastName) {
            return
        }
        mutableFormState.update {
            it.copy(
                lastName = lastName,
                errors = it.errors - ValidateAccountInfoUseCase.Field.LAST_NAME.relatedErrors,
            )
        }
    }

    fun validateLastName() {
        saveOrValidate(setOf(ValidateAccountInfoUseCase.Field.LAST_NAME))
    }

    fun validateAll() {
        // Null means every field is validated, and on failure every field-related error is
        // replaced by the new result.
        saveOrValidate(null)
    }

    fun setPassword(password: String) {
        if (password == mutableFormState.value.password) {
            return
        }
        mutableFormState.update {
            it.copy(
                password = password,
                errors = it.errors - ValidateAccountInfoUseCase.Field.PASSWORD.relatedErrors,
            )
        }
    }

    fun validatePassword() {
        saveOrValidate(setOf(ValidateAccountInfoUseCase.Field.PASSWORD))
    }

    fun setPhone(phone: String) {
        if (phone == mutableFormState.value.phone) {
            return
        }
        mutableFormState.update {
            it.copy(
                phone = phone,
                errors = it.errors - ValidateAccountInfoUseCase.Field.PHONE.relatedErrors,
            )
        }
    }

    fun validatePhone() {
        saveOrValidate(setOf(ValidateAccountInfoUseCase.Field.PHONE))
    }

    private fun resetState() {
        accountDataProvider.state.update { RegistrationState.empty }
    }

    private fun saveOrValidate(fieldsToValidate: Set<ValidateAccountInfoUseCase.Field>?) {
        // The form is read before launching, so the validation and the later holder update use the
        // values from the moment of the call.
        val currentFormState = mutableFormState.value
        // Merging into the current holder state lets the use case see the country and blocked
        // countries together with the typed text.
        val currentAccountDataState = currentFormState.applyTo(accountDataProvider.state.value)
        // Cancelling first keeps a slower, older validation from overwriting the result of a newer
        // one.
        validationJob?.cancel()
        validationJob = viewModelScope.launch(viewModelExceptionHandler) {
            when (val result = validateAccountInfoUseCase(
                ValidateAccountInfoUseCase.Param(
                    state = currentAccountDataState,
                    fieldsToValidate = fieldsToValidate,
                )
            )) {
                is ValidateAccountInfoUseCase.Result.Success -> {
                    accountDataProvider.state.update {
                        // The snapshot is applied onto the latest holder value rather than the one
                        // validated, so a country stored in the meantime is kept, and all
                        // field-related errors are cleared.
                        currentFormState.applyTo(it).copy(
                            errors = it.errors - ValidateAccountInfoUseCase.Field.allRelatedErrors
                        )
                    }
                    registrationFlow.goTo(LoginScreen.RegistrationScreen.RegistrationBusinessInfoScreen)
                }

                is ValidateAccountInfoUseCase.Result.Error -> {
                    // Example: with only EMAIL requested and the form holding an email error and a
                    // password error, only EMAIL's related errors are swapped for result.errors,
                    // so the password error survives. With null, the full set is swapped.
                    val errorsToHandle = fieldsToValidate
                        ?.flatMap(ValidateAccountInfoUseCase.Field::relatedErrors)
                        ?.toSet()
                        ?: ValidateAccountInfoUseCase.Field.allRelatedErrors
                    // The errors are written only to the local form state; the holder keeps its
                    // previous errors.
                    mutableFormState.update {
                        it.copy(
                            errors = it.errors - errorsToHandle + result.errors
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds the text the user types for the account plus the error set that is shown on screen.
     */
    data class FormState(
        val email: String,
        val password: String,
        val firstName: String,
        val lastName: String,
        val phone: String,
        val errors: Set<RegistrationState.Error>,
    ) {
        /**
         * Copies only the five text fields into the account; errors and every other part of base
         * stay as they are.
         */
        fun applyTo(base: RegistrationState): RegistrationState {
            return base.copy(
                account = base.account.copy(
                    email = email,
                    password = password,
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                )
            )
        }

        override fun toString(): String {
            // A non-empty password is printed as "***" so that logging this state does not show
            // it, and an empty one prints as empty.
            return "State(email=" + email + ", password=" + (if (password.isEmpty()) "" else "***") + ", firstName=" + firstName +
                ", lastName=" + lastName + ", phone=" + phone + ", errors=" + errors + ")"
        }

        companion object {
            /**
             * Does the reverse of applyTo for the five fields and also takes over the holder's
             * current errors.
             */
            fun fromState(
                info: RegistrationState,
            ) = FormState(
                email = info.account.email,
                password = info.account.password,
                firstName = info.account.firstName,
                lastName = info.account.lastName,
                phone = info.account.phone,
                errors = info.errors,
            )
        }
    }
}

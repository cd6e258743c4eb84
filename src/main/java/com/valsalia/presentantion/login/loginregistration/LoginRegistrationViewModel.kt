/*
 * Runs a one-step sign-up form: form values live in a shared SignUpStore and are mirrored into an
 * immutable State exposed as a StateFlow, while one-off dialogs go out through a SharedFlow. On
 * start it either reuses a stored form or asks a geolocation use case for a country code and
 * builds a new form from it, then resolves the country and validates that field. Each edit writes
 * the store first and then the state, and both field validation and submit run through
 * registerNewOwner, whose returned set of invalid values is merged into the state's errors. A
 * FlagGuard blocks overlapping submits, and checkError turns server and I/O failures into a banner
 * or dialog events.
 */
package com.valsalia.presentantion.login.loginregistration

import app.dispatch2.LoginScreen
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import analytics.RootStatusFormatter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.common.CountryCode
import com.valsalia.core.common.ServerException
import com.valsalia.core.utils.RxNullable
import com.valsalia.domain.interactor.login.LoadCountryCase
import com.valsalia.domain.interactor.login.LoadDefaultCountryCase
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase
import com.valsalia.domain.interactor.login.registration.RegistrationStateUseCase
import com.valsalia.domain.repository.RootDetectionRepository
import com.valsalia.domain.service.LookupTables.Country
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.login.loginselectcountry.LoginSelectCountryViewModel
import util.FlagGuard
import signup.SignUpStore
import app.dispatch2.LoginRootFlow
import timber.log.Timber
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * initializeRecaptchaClient has no val because it is used only once, in init; the other
 * collaborators are kept for the lifetime of the view model.
 */
class LoginRegistrationViewModel(
    private val flow: LoginRootFlow,
    private val processingLoginStateHolder: SignUpStore,
    private val getCountryByGeoLocation: LoadDefaultCountryCase,
    private val getCountryByCode: LoadCountryCase,
    private val registerNewOwner: RegisterNewOwnerCase,
    private val rootDetectionRepository: RootDetectionRepository,
    private val countrySelectionDependencies: LoginSelectCountryViewModel.SelectedCountryDependencies,
    initializeRecaptchaClient: RegistrationStateUseCase
) : ViewModel() {

    /**
     * Dialog requests that should fire once rather than be replayed as state; every emit here uses
     * tryEmit and ignores its result, so delivery depends on the buffer that createEventFlow sets
     * up.
     */
    sealed class UiEvent {
        data class ShowErrorDialog(val errors: Set<RegisterNewOwnerCase.InvalidValue>) : UiEvent()
        data object ShowNoInternetDialog : UiEvent()
        data object ShowRegistrationTemporarilyUnavailableDialog : UiEvent()
        /**
         * time is taken unchanged from ServerException.Unavailable, and only when its state is
         * UNAVAILABLE_UNTIL.
         */
        data class ShowServerUnderMaintenanceDialog(val time: Long) : UiEvent()
        data object ShowAccountCreationBlockedDialog : UiEvent()
        data object ShowDeviceVerificationFailedDialog : UiEvent()
    }

    /**
     * Everything the screen renders; registration stays null until a form is restored or created,
     * and copies are made through update so each change is a new value.
     */
    data class State(
        val registration: SignUpStore.SignUpForm? = null,
        val country: Country? = null,
        val errors: Set<RegisterNewOwnerCase.InvalidValue> = emptySet(),
        val fieldErrors: Set<ErrorField> = emptySet(),
        val isLoading: Boolean = false,
        val isButtonEnabled: Boolean = true,
        val showGdprBanner: Boolean = false,
        val showRestrictedCountryBanner: Boolean = false,
        val emailConfirmationShown: Boolean = false,
        val confirmationEmail: String = ""
    ) {
        /**
         * These getters fall back to an empty string or false when no form exists, so the UI never
         * sees null.
         */
        val email: String get() = registration?.email.orEmpty()
        val businessName: String get() = registration?.businessName.orEmpty()
        val password: String get() = registration?.password.orEmpty()
        val isGdprAccepted: Boolean get() = registration?.acceptedTerms ?: false
    }

    /**
     * Holds the collector of country picks so a repeat tap on the country field cancels the old
     * collector instead of adding a second one.
     */
    private var countrySelectionJob: Job? = null

    private val mutableUiState = MutableStateFlow(State())
    val uiState: StateFlow<State> = mutableUiState.asStateFlow()

    private val mutableEvents: MutableSharedFlow<UiEvent> = createEventFlow()
    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    /**
     * Emits only when the country itself changes; typing in the email field updates the state but
     * does not re-emit here.
     */
    val countryFlow: Flow<Country?> = mutableUiState
        .map { it.country }
        .distinctUntilChanged()

    /**
     * Stays null until onSubmitSuccess sets emailConfirmationShown, then carries the trimmed email
     * once.
     */
    val confirmationEmailFlow: Flow<String?> = mutableUiState
        .map { if (it.emailConfirmationShown) it.confirmationEmail else null }
        .distinctUntilChanged()

    // Prevents a second sign-up request while one is still running
    private val submitGuard = FlagGuard()

    /**
     * The reCAPTCHA setup runs in its own coroutine, in parallel with the form load below.
     */
    init {
        viewModelScope.launch {
            initializeRecaptchaClient(Unit)
        }

        // Loading is cleared later by onCountryLoaded, onCountryError or onGeoLocationError,
        // whichever path finishes.
        mutableUiState.update { it.copy(isLoading = true) }

        // A form already in the store keeps the typed values across navigation; only when none
        // exists is the country looked up by location.
        val existingRegistration = processingLoginStateHolder.getData()
        if (existingRegistration == null) {
            getCountryByGeoLocation.execute(Unit, { onGeoLocationError(it) }, { onGeoLocationCountry(it) })
        } else {
            applyRegistration(existingRegistration)
        }
    }

    /**
     * Clearing the store makes a later visit start again from geolocation.
     */
    fun onBackClicked() {
        clearRegistration()
        flow.goBack()
    }

    fun onOnboardingClicked() {
        clearRegistration()
        AnalyticsTracker.track(AnalyticsEvent.ONBOARDING_STARTED)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Onboarding/Started")
        )
        flow.goTo(LoginScreen.OnboardingScreen)
    }

    /**
     * The collector starts before navigating, so a pick made on the next screen is not missed.
     */
    fun onCountryFieldClicked() {
        startObservingCountrySelection()
        flow.goTo(LoginScreen.LoginSelectCountryScreen())
    }

    private fun startObservingCountrySelection() {
        countrySelectionJob?.cancel()
        countrySelectionJob = viewModelScope.launch {
            // The form is read back from the store rather than from state; if the store has been
            // cleared, registration becomes null and the old country is kept instead of the picked
            // one.
            countrySelectionDependencies.onCountrySelection.collect { selectedCountry ->
                val registration = processingLoginStateHolder.getData()
                mutableUiState.update {
                    it.copy(
                        registration = registration,
                        country = if (registration != null) selectedCountry else it.country
                    )
                }
                validateField(Field.COUNTRY)
            }
        }
    }

    /**
     * When no form exists yet the edit is dropped, because updatedRegistration is null and the
     * state keeps its old registration.
     */
    fun onEmailChanged(email: String) {
        val field = Field.EMAIL
        val updatedRegistration = mutableUiState.value.registration?.withEmail(email)
        updatedRegistration?.let { processingLoginStateHolder.setData(it) }

        // Errors that map to the email field are removed at once so their message hides while
        // typing; validateEmail adds them back if they still apply.
        mutableUiState.update { state ->
            state.copy(
                registration = updatedRegistration ?: state.registration,
                errors = state.errors.filterNot { RegistrationValidationKt.toField(it) == field }.toSet()
            ).let(RegistrationValidationKt::withErrorFields)
        }
    }

    /**
     * Revalidates only the email field, through validateField.
     */
    fun validateEmail(): Unit = validateField(Field.EMAIL)

    /**
     * Same steps as onEmailChanged: store first, then state, then drop this field's errors.
     */
    fun onPasswordChanged(password: String) {
        val field = Field.PASSWORD
        val updatedRegistration = mutableUiState.value.registration?.withPassword(password)
        updatedRegistration?.let { processingLoginStateHolder.setData(it) }

        mutableUiState.update { state ->
            state.copy(
                registration = updatedRegistration ?: state.registration,
                errors = state.errors.filterNot { RegistrationValidationKt.toField(it) == field }.toSet()
            ).let(RegistrationValidationKt::withErrorFields)
        }
    }

    fun validatePassword(): Unit = validateField(Field.PASSWORD)

    /**
     * Same steps as onEmailChanged, for the business name.
     */
    fun onBusinessNameChanged(businessName: String) {
        val field = Field.BUSINESS_NAME
        val updatedRegistration = mutableUiState.value.registration?.withBusinessName(businessName)
        updatedRegistration?.let { processingLoginStateHolder.setData(it) }

        mutableUiState.update { state ->
            state.copy(
                registration = updatedRegistration ?: state.registration,
                errors = state.errors.filterNot { RegistrationValidationKt.toField(it) == field }.toSet()
            ).let(RegistrationValidationKt::withErrorFields)
        }
    }

    fun validateBusinessName(): Unit = validateField(Field.BUSINESS_NAME)

    /**
     * Unlike the text fields, no errors are dropped first; the toggle is validated right away
     * instead.
     */
    fun onGdprChanged(accepted: Boolean) {
        val updatedRegistration = mutableUiState.value.registration?.withAcceptedTerms(accepted)
        updatedRegistration?.let { processingLoginStateHolder.setData(it) }

        mutableUiState.update { state ->
            state.copy(registration = updatedRegistration ?: state.registration)
        }

        validateField(Field.GDPR)
    }

    /**
     * The guard is checked and set before any async work, so a second tap while a submit runs
     * returns here.
     */
    fun onSubmitClicked() {
        if (submitGuard.isActive) return

        // Released by onSubmitError, by a missing form, or when the submit returns invalid values;
        // after a clean submit it stays set while the confirmation shows.
        submitGuard.isActive = true
        mutableUiState.update { it.copy(isLoading = true, isButtonEnabled = false) }
        submitRegistration()
    }

    /**
     * The three use cases are disposed by hand; the reCAPTCHA coroutine and countrySelectionJob
     * belong to viewModelScope and end with it.
     */
    override fun onCleared() {
        getCountryByCode.dispose()
        registerNewOwner.dispose()
        getCountryByGeoLocation.dispose()
        super.onCleared()
    }

    /**
     * Adds the invalid values for one field to the current errors and revalidates the whole set;
     * onValidationSuccess later removes that set before adding the result, so values that no
     * longer apply drop off.
     */
    private fun validateField(field: Field) {
        val fieldErrors = RegistrationValidationKt.invalidValuesFor(field)
        val mergedErrors = mutableUiState.value.errors + fieldErrors
        validateFields(mergedErrors)
    }

    private fun submitRegistration() {
        // With no form there is nothing to send, so the guard and button are reset to let the user
        // try again.
        val registration = mutableUiState.value.registration ?: run {
            submitGuard.isActive = false
            mutableUiState.update { it.copy(isLoading = false, isButtonEnabled = true) }
            return
        }

        // Validation and submit share registerNewOwner. Clearing first stops an earlier pending
        // call from reporting into this submit; the use case stays usable.
        registerNewOwner.disposables.clear()
        // Passing null sends no error set; onSubmitSuccess adds the returned values to the
        // existing errors instead of subtracting any.
        val errorsToValidate = RegistrationValidationKt.toRegisterParams(registration, null)
        registerNewOwner.execute(errorsToValidate, { error -> onSubmitError(error) }, {
            onSubmitSuccess(registration, it)
        })
    }

    private fun onSubmitError(error: Throwable) {
        // Blocked requests and failed device checks are not logged, but they still reach
        // checkError and show their dialogs.
        if (error !is ServerException.RequestBlocked && error !is ServerException.DeviceVerificationFailed) {
            Timber.e(error)
        }
        submitGuard.isActive = false
        checkError(error)
        mutableUiState.update { it.copy(isLoading = false).let(RegistrationValidationKt::withErrorFields) }
    }

    /**
     * Called when the call completes, even if it returns invalid values. Example: a result of
     * {NO_INTERNET} merges that value, shows the no-internet dialog, clears loading and releases
     * the guard; an empty result tracks success and shows the confirmation.
     */
    private fun onSubmitSuccess(
        registration: SignUpStore.SignUpForm,
        submitErrors: Set<RegisterNewOwnerCase.InvalidValue>
    ) {
        val state = mutableUiState.value
        val errors = state.errors + submitErrors
        // An email-exists error is stored without withErrorFields and shown as a dialog instead.
        if (RegistrationValidationKt.containsEmailAlreadyExists(errors)) {
            mutableUiState.update { it.copy(errors = errors) }
            mutableEvents.tryEmit(UiEvent.ShowErrorDialog(errors))
        } else {
            mutableUiState.update { it.copy(errors = errors).let(RegistrationValidationKt::withErrorFields) }
        }

        if (submitErrors.contains(RegisterNewOwnerCase.InvalidValue.NO_INTERNET)) {
            mutableEvents.tryEmit(UiEvent.ShowNoInternetDialog)
        }

        if (submitErrors.isEmpty()) {
            trackSignUpSuccess()
            // isLoading stays true here, so the form remains busy while the confirmation is shown.
            mutableUiState.update {
                it.copy(
                    isLoading = true,
                    emailConfirmationShown = true,
                    confirmationEmail = registration.email.trim()
                )
            }
        } else {
            mutableUiState.update { it.copy(isLoading = false) }
            submitGuard.isActive = false
        }
    }

    private fun validateFields(errors: Set<RegisterNewOwnerCase.InvalidValue>) {
        // No form means nothing to validate, so validation is skipped silently.
        val registration = mutableUiState.value.registration ?: return
        val errorsToValidate = RegistrationValidationKt.toRegisterParams(registration, errors)

        registerNewOwner.execute(errorsToValidate, { error -> onValidationError(error) }, {
            onValidationSuccess(errors, it)
        })
    }

    /**
     * Leaves the submit guard alone, since no submit is in progress on this path.
     */
    private fun onValidationError(error: Throwable) {
        checkError(error)
        mutableUiState.update { it.copy(isLoading = false).let(RegistrationValidationKt::withErrorFields) }
    }

    /**
     * Example: state errors {A, B}, validated set {B, C}, result {C}: ({A, B} − {B, C}) + {C}
     * gives {A, C}.
     */
    private fun onValidationSuccess(
        errorsToValidate: Set<RegisterNewOwnerCase.InvalidValue>?,
        submitErrors: Set<RegisterNewOwnerCase.InvalidValue>
    ) {
        val state = mutableUiState.value
        val updatedErrors = (state.errors - (errorsToValidate ?: emptySet())) + submitErrors
        if (RegistrationValidationKt.containsEmailAlreadyExists(updatedErrors)) {
            // On this path the button is also disabled while the email-exists dialog shows.
            mutableUiState.update { it.copy(errors = updatedErrors, isButtonEnabled = false) }
            mutableEvents.tryEmit(UiEvent.ShowErrorDialog(updatedErrors))
        } else {
            mutableUiState.update { it.copy(errors = updatedErrors).let(RegistrationValidationKt::withErrorFields) }
        }

        if (submitErrors.contains(RegisterNewOwnerCase.InvalidValue.NO_INTERNET)) {
            mutableEvents.tryEmit(UiEvent.ShowNoInternetDialog)
        }
    }

    /**
     * The store is written before state, and country validation starts at once without waiting for
     * the country lookup to finish.
     */
    private fun applyRegistration(registration: SignUpStore.SignUpForm) {
        processingLoginStateHolder.setData(registration)
        mutableUiState.update { it.copy(registration = registration) }
        getCountryByCode.execute(
            registration.countryCode,
            { onCountryError(it) },
            { onCountryLoaded(it) }
        )
        validateField(Field.COUNTRY)
    }

    private fun onCountryError(error: Throwable) {
        Timber.e(error)
        mutableUiState.update { it.copy(isLoading = false) }
    }

    /**
     * The wrapped value can be null, in which case the country is cleared and loading still ends.
     */
    private fun onCountryLoaded(countryValue: RxNullable<Country>) {
        val country = countryValue.value
        mutableUiState.update {
            it.copy(
                country = country,
                isLoading = false
            )
        }
    }

    /**
     * Only a restricted country changes state, adding an error and the banner; the other cases
     * emit a dialog, and any other throwable is ignored.
     */
    private fun checkError(error: Throwable) {
        when (error) {
            is ServerException.RestrictedCountry -> {
                mutableUiState.update {
                    it.copy(
                        errors = it.errors + RegisterNewOwnerCase.InvalidValue.SERVICE_UNAVAILABLE_IN_COUNTRY,
                        showRestrictedCountryBanner = true
                    ).let(RegistrationValidationKt::withErrorFields)
                }
            }

            is ServerException.Unavailable -> {
                val time = error.time
                // The maintenance dialog needs both a time and the UNAVAILABLE_UNTIL state; any
                // other Unavailable shows the generic dialog.
                if (time != null && error.state == ServerException.Unavailable.State.UNAVAILABLE_UNTIL) {
                    mutableEvents.tryEmit(UiEvent.ShowServerUnderMaintenanceDialog(time))
                } else {
                    mutableEvents.tryEmit(UiEvent.ShowRegistrationTemporarilyUnavailableDialog)
                }
            }

            is ServerException.RequestBlocked -> {
                mutableEvents.tryEmit(UiEvent.ShowAccountCreationBlockedDialog)
            }

            is ServerException.DeviceVerificationFailed -> {
                mutableEvents.tryEmit(UiEvent.ShowDeviceVerificationFailedDialog)
            }

            is IOException -> {
                mutableEvents.tryEmit(UiEvent.ShowNoInternetDialog)
            }
        }
    }

    private fun onGeoLocationError(error: Throwable) {
        Timber.e(error)
        mutableUiState.update { it.copy(isLoading = false) }
    }

    /**
     * Logs that the form was shown, then starts a fresh form for the located country.
     */
    private fun onGeoLocationCountry(countryCode: CountryCode) {
        AnalyticsTracker.track(
            AnalyticsEvent.SIGN_UP_FORM,
            mapOf(AnalyticsEventParam.SIGN_UP_FORM_TYPE to "one_step_form")
        )
        applyRegistration(SignUpStore.SignUpForm.forCountry(countryCode))
    }

    private fun clearRegistration() {
        processingLoginStateHolder.setData(null)
    }

    private fun trackSignUpSuccess() {
        // Root status is read at the moment of success and formatted for the analytics parameter.
        val rootStatus = RootStatusFormatter.format(rootDetectionRepository.isRooted2())
        AnalyticsTracker.track(
            AnalyticsEvent.SIGN_UP_SUCCESSFUL,
            mapOf(
                AnalyticsEventParam.SIGN_UP_FORM_TYPE to "one_step_form",
                AnalyticsEventParam.ROOTED_DEVICE to rootStatus
            )
        )
        MixpanelTracker.track(
            MixpanelEvent.SIGN_UP_SUCCESSFUL,
            mapOf(MixpanelEventParam.SIGN_UP_FORM_TYPE to "One step form")
        )
    }

    /**
     * Values held in State.fieldErrors, which no code in this class assigns directly.
     */
    enum class ErrorField {
        NO_EMAIL,
        INVALID_EMAIL,
        NO_PASSWORD,
        PASSWORD_TOO_SHORT,
        NO_BUSINESS_NAME,
        INVALID_BUSINESS_NAME,
        NO_COUNTRY,
        EMAIL_ALREADY_EXIST,
        EMAIL_ALREADY_EXIST_IN_SALT_ID,
        NO_AGREE_GDPR,
        SERVICE_UNAVAILABLE_IN_COUNTRY,
        PASSWORD_START_OR_END_WITH_SPACE
    }
}

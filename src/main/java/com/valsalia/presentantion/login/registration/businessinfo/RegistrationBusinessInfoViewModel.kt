/*
 * Drives the business-info step of account registration: a State held in a MutableStateFlow from
 * rememberState, seeded from the shared RegistrationStateHolder and kept in sync with its country
 * and blocked countries. User edits change the state and drop matching errors, while
 * validateFields runs the validation use case in a coroutine and merges its errors back. Country
 * picking hands a SingleValueChannel to SelectCountryStore, opens the select-country screen and
 * waits for one value on that channel. Sign-up sets isProcessing, runs the register use case and
 * maps each outcome to state changes, a one-shot ViewEvent, analytics or navigation back to the
 * account-info screen.
 */
package com.valsalia.presentantion.login.registration.businessinfo

import app.dispatch2.LoginScreen
import com.valsalia.presentantion.core.viewModelExceptionHandler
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
import com.valsalia.domain.BusinessCategory
import com.valsalia.domain.BusinessType
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.login.registration.RegisterNewAccountCase
import com.valsalia.domain.interactor.login.registration.RegisterNewAccountCase.RegisterOutcome
import com.valsalia.domain.interactor.login.registration.ValidateBusinessInfoUseCase
import com.valsalia.domain.interactor.login.registration.ValidateBusinessInfoUseCase.Field
import com.valsalia.domain.model.registration.NewAccount
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.domain.repository.RootDetectionRepository
import com.valsalia.presentantion.SingleValueChannel
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.state.holder.StateBox
import com.valsalia.presentantion.core.state.holder.rememberState
import com.valsalia.presentantion.login.registration.selectcountry.RegistrationSelectCountryViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dispatch2.LoginRootFlow
import app.country.state.RegistrationStateHolder
import app.country.state.SelectCountryStore
import com.valsalia.domain.service.LookupTables

class RegistrationBusinessInfoViewModel(

    private val flow: LoginRootFlow,
    private val registerNewAccountCase: RegisterNewAccountCase,
    private val rootDetectionRepository: RootDetectionRepository,
    private val countrySelectionDependenciesProvider: SelectCountryStore,
    private val accountDataProvider: RegistrationStateHolder,
    private val validateBusinessInfoUseCase: ValidateBusinessInfoUseCase,
    stateHolderProvider: StateBox,

    ) : ViewModel() {
    /**
     * Coroutine waiting on the current country-selection channel; it is cancelled before a new one
     * starts, so at most one listener from this class runs at a time.
     */
    private var job: Job? = null
    /**
     * The fallback State is built from the shared holder's value at construction time.
     */
    private val stateLazy = rememberState(stateHolderProvider, State.fromRegistrationState(accountDataProvider.state.value))
    /**
     * Reads stateLazy.value on every access rather than caching the flow in a field.
     */
    private val mutableState: MutableStateFlow<State>
        get() = stateLazy.value

    /**
     * Bound once at construction to the flow mutableState returned then.
     */
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * One-shot UI signals sent through events; ShowServerUnderMaintenanceDialog.time carries the
     * outcome's retryAfter value.
     */
    sealed interface ViewEvent {
        data object ShowServerUnavailableDialog : ViewEvent
        data class ShowServerUnderMaintenanceDialog(val time: Long) : ViewEvent
        data object SignUpErrorAccountCreationBlocked : ViewEvent
        data object SignUpErrorDeviceVerificationFailed : ViewEvent
    }

    private val events = createEventFlow<ViewEvent>()

    val eventFlow: SharedFlow<ViewEvent> = events.asSharedFlow()

    data class State(
        val account: NewAccount = NewAccount.empty,
        val gdprAgreement: Boolean = false,
        val errors: Set<RegistrationState.Error> = emptySet(),
        val blockedCountries: Set<CountryCode> = emptySet(),
        val isProcessing: Boolean = false,
        val isEmailConfirmationDialogVisible: Boolean = false,
        val countrySearchQuery: String? = null,
        val countryResult: ValsaliaQueryResult<LookupTables.Country> = ValsaliaQueryResult.empty(),
    ) {
        // True only when no sign-up is running and no error is pending, so for example an
        // unchecked GDPR box blocks sign-up.
        fun canSignUp(): Boolean {
            return !isProcessing && errors.isEmpty()
        }

        // Keeps only account, GDPR flag, errors and blocked countries; isProcessing, the dialog
        // flag and the country search fields are not passed on.
        fun toRegistrationState(): RegistrationState = RegistrationState(
            account = account,
            gdprAgreement = gdprAgreement,
            errors = errors,
            blockedCountries = blockedCountries,
        )

        companion object {
            // Copies eight account fields onto NewAccount.empty, so any other NewAccount field
            // keeps the empty default instead of the value in info.
            fun fromRegistrationState(info: RegistrationState): State = State(
                account = NewAccount.empty.copy(
                    email = info.account.email,
                    password = info.account.password,
                    firstName = info.account.firstName,
                    lastName = info.account.lastName,
                    phone = info.account.phone,
                    businessName = info.account.businessName,
                    businessType = info.account.businessType,
                    country = info.account.country
                ),
                errors = info.errors,
                gdprAgreement = info.gdprAgreement,
                blockedCountries = info.blockedCountries,
            )
        }
    }

    /**
     * Used only by sign-up: resetting isProcessing on a thrown exception re-enables the button,
     * and the exception is then passed to the shared handler.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableState.update {
                it.copy(
                    isProcessing = false
                )
            }
            viewModelExceptionHandler
                .handleException(context, exception)
        }
    }

    /**
     * Order: the screen view is tracked, any selection channel already stored in
     * SelectCountryStore is listened to, then the shared registration state is collected.
     */
    init {
        trackScreenView()
        observeCountrySelection(countrySelectionDependenciesProvider.state.onCountrySelectionApplied)
        viewModelScope.launch(viewModelExceptionHandler) {
            // Each emission replaces blockedCountries and resolves the country, then revalidates
            // the country because a new blocked list can change whether it is allowed.
            accountDataProvider.state.collect { registrationState ->
                mutableState.update {
                    // A country already picked here wins over the one from the shared registration state
                    val country = if (it.account.country != NewAccount.empty.country) {
                        it.account.country
                    } else {
                        // Used while the local country still equals the empty default, meaning
                        // nothing has been chosen on this screen.
                        registrationState.account.country
                    }
                    it.copy(
                        account = it.account.copy(
                            country = country
                        ),
                        blockedCountries = registrationState.blockedCountries,
                    )
                }
                validateFields(
                    setOf(Field.COUNTRY),
                )
            }
        }
    }

    /**
     * Builds the sign-up event parameters: form type always, business category only when a type is
     * set, and the rooted-device status from the repository.
     */
    private fun sendSignUpSuccessAnalytics(info: RegistrationState) {
        val parameters = mutableMapOf(
            AnalyticsEventParam.SIGN_UP_FORM_TYPE to "two_step_form"
        )
        info.account.businessType?.let {
            parameters[AnalyticsEventParam.BUSINESS_CATEGORY] =
                BusinessCategory.analytics(it)
        }
        parameters[AnalyticsEventParam.ROOTED_DEVICE] =
            RootStatusFormatter.format(rootDetectionRepository.isRooted2())
        AnalyticsTracker.trackEvent(AnalyticsEvent.SIGN_UP_SUCCESSFUL, parameters)
    }

    /**
     * Same event for Mixpanel with its own labels and without the rooted-device parameter.
     */
    private fun sendSignUpSuccessMixpanel(info: RegistrationState) {
        val parameters = mutableMapOf(
            MixpanelEventParam.SIGN_UP_FORM_TYPE to "Two step form"
        )
        info.account.businessType?.let {
            parameters[MixpanelEventParam.BUSINESS_CATEGORY] =
                BusinessCategory.mixpanel(it)
        }
        MixpanelTracker.trackEvent(MixpanelEvent.SIGN_UP_SUCCESSFUL, parameters)
    }

    /**
     * A closed channel returns early with no listener started. Otherwise one value is received and
     * cast to LookupTables.Country; a value of another type throws, and viewModelExceptionHandler
     * gets the exception.
     */
    private fun observeCountrySelection(channel: SingleValueChannel) {
        if (channel.isClosedForReceive) return
        job?.cancel()
        job = viewModelScope.launch(viewModelExceptionHandler) {
            // Suspends until the select-country screen sends its choice.
            val country = channel.receive() as LookupTables.Country
            mutableState.update {
                it.copy(
                    account = it.account.copy(
                        country = country.countryCode,
                    ),
                )
            }
            validateFields(
                fieldsToValidate = setOf(Field.COUNTRY),
            )
        }
    }

    private fun trackScreenView() {
        AnalyticsTracker.trackEvent(AnalyticsEvent.SIGN_UP_FORM_BUSINESS_INFO)
        MixpanelTracker.trackEvent(MixpanelEvent.SIGN_UP_FORM_BUSINESS_INFO)
    }

    /**
     * Validates a snapshot taken when the coroutine starts, then removes the requested fields'
     * related errors and adds the errors the use case returns. With fields {COUNTRY}, current
     * errors {a country error, a name error} and no result errors, only the name error is left.
     */
    fun validateFields(
        fieldsToValidate: Set<Field>?,
    ) {
        viewModelScope.launch(viewModelExceptionHandler) {
            val info = mutableState.value.toRegistrationState()
            val result = validateBusinessInfoUseCase(
                ValidateBusinessInfoUseCase.Param(
                    state = info,
                    fieldsToValidate = fieldsToValidate,
                ),
            )
            // A null field set clears nothing, so the result errors are only added to the existing
            // ones.
            val fieldsToClearErrors = fieldsToValidate?.flatMap { field ->
                field.relatedErrors
            }?.toSet() ?: emptySet()
            // Applied to the current state, not the snapshot, so edits made during validation are
            // kept while errors reflect the snapshot.
            mutableState.update {
                it.copy(
                    errors = (it.errors - fieldsToClearErrors) + result.errors,
                )
            }
        }
    }

    /**
     * Typing drops business-name errors without revalidating; they return only from validateFields
     * or from sign-up.
     */
    fun updateBusinessName(name: String) {
        mutableState.update {
            it.copy(
                account = it.account.copy(businessName = name),
                errors = it.errors - Field.BUSINESS_NAME.relatedErrors
            )
        }
    }

    /**
     * Errors are cleared through EMPTY_BUSINESS_TYPE's related errors, and a null type is stored
     * as given.
     */
    fun updateBusinessType(businessType: BusinessType?) {
        mutableState.update {
            it.copy(
                account = it.account.copy(businessType = businessType),
                errors = it.errors - Field.EMPTY_BUSINESS_TYPE.relatedErrors
            )
        }
    }

    /**
     * Hides the email confirmation dialog, tracks the onboarding start and moves on to the
     * onboarding screen.
     */
    fun startOnboarding() {
        mutableState.update {
            it.copy(
                isEmailConfirmationDialogVisible = false,
            )
        }
        AnalyticsTracker.trackEvent(AnalyticsEvent.ONBOARDING_STARTED)
        MixpanelTracker.trackEvent(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Onboarding/Started")
        )
        flow.goTo(LoginScreen.OnboardingScreen)
    }

    /**
     * Each call makes a fresh channel and stores it in SelectCountryStore with the current country
     * code, so the select-country screen can mark it and reply. Listening starts after navigation;
     * the receive suspends until a value arrives.
     */
    fun selectCountry() {
        val responseChannel = SingleValueChannel()
        countrySelectionDependenciesProvider.state =
            RegistrationSelectCountryViewModel.Dependencies(
                selectedCountryCode = mutableState.value.account.country,
                onCountrySelectionApplied = responseChannel
            )
        flow.goTo(LoginScreen.RegistrationScreen.SelectCountryScreen)
        observeCountrySelection(responseChannel)
    }

    /**
     * Unchecking adds the GDPR errors at once, so canSignUp turns false immediately; checking
     * removes them.
     */
    fun setGdprAgreement(gdprAgreement: Boolean) {
        mutableState.update {
            val error = if (gdprAgreement) {
                it.errors - Field.GDPR_AGREEMENT_REQUIRED.relatedErrors
            } else {
                it.errors + Field.GDPR_AGREEMENT_REQUIRED.relatedErrors
            }
            it.copy(
                gdprAgreement = gdprAgreement,
                errors = error
            )
        }
    }

    /**
     * Writes the whole local registration state into the shared holder, which the init collector
     * then receives if the value changed, and navigates back to the account-info screen.
     */
    fun resetAccountState() {
        accountDataProvider.state.update {
            mutableState.value.toRegistrationState()
        }
        flow.goTo(LoginScreen.RegistrationScreen.RegistrationAccountInfoScreen)
    }


    fun onSignUpClick() {
        // Ignores repeated taps while a sign-up request is running.
        if (state.value.isProcessing) return
        mutableState.update {
            it.copy(
                isProcessing = true
            )
        }

        // Runs with exceptionHandler so a throw still clears isProcessing.
        viewModelScope.launchKeyed("onSignUpClick", exceptionHandler) {
            // The same snapshot is sent to the use case and used for the success analytics.
            val info = mutableState.value.toRegistrationState()
            val registrationOutcome = registerNewAccountCase.awaitSingleWith(info)
            when (registrationOutcome) {
                // Success shows the email confirmation dialog, then sends the analytics events.
                RegisterOutcome.Success -> {
                    mutableState.update {
                        it.copy(
                            isProcessing = false,
                            isEmailConfirmationDialogVisible = true
                        )
                    }
                    sendSignUpSuccessAnalytics(info)
                    sendSignUpSuccessMixpanel(info)
                }

                is RegisterOutcome.Error -> {
                    // Errors from the server are added to the existing form errors.
                    mutableState.update {
                        it.copy(
                            errors = it.errors + registrationOutcome.errors,
                            isProcessing = false
                        )
                    }

                    // An existing email sends the user back to the account-info screen, with the
                    // state pushed to the shared holder first so the error and entered data are
                    // carried back.
                    if (RegistrationState.Error.EMAIL_ALREADY_EXIST in registrationOutcome.errors) {
                        resetAccountState()
                    }
                }

                is RegisterOutcome.ServerUnavailable -> {
                    // Each outcome other than success and form errors clears isProcessing and
                    // emits one ViewEvent for the screen to show a dialog.
                    mutableState.update {
                        it.copy(
                            isProcessing = false
                        )
                    }
                    events.tryEmit(ViewEvent.ShowServerUnavailableDialog)
                }

                is RegisterOutcome.ServerUnderMaintenance -> {
                    mutableState.update {
                        it.copy(
                            isProcessing = false
                        )
                    }
                    // The outcome's retryAfter is passed unchanged as the dialog's time.
                    events.tryEmit(ViewEvent.ShowServerUnderMaintenanceDialog(registrationOutcome.retryAfter))
                }

                // A blocked request maps to the account-creation-blocked event.
                RegisterOutcome.RequestBlocked -> {
                    mutableState.update {
                        it.copy(
                            isProcessing = false
                        )
                    }
                    events.tryEmit(ViewEvent.SignUpErrorAccountCreationBlocked)
                }

                // Failed device verification maps to its own error event.
                RegisterOutcome.DeviceVerificationFailed -> {
                    mutableState.update {
                        it.copy(
                            isProcessing = false
                        )
                    }
                    events.tryEmit(ViewEvent.SignUpErrorDeviceVerificationFailed)
                }
            }
        }
    }
}

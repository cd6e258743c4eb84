/*
 * Drives a one-step sign-up form. It keeps the form's LoginState both in its own field and in the
 * LoginStateHolder, asks RegisterNewOwnerCase to recheck fields, and maps the invalid values and
 * server errors it gets back onto view calls. On attach it either restores a stored state or
 * builds one from the geolocated country code, then loads country details to fill the form;
 * countries picked later arrive through a shared flow that start() subscribes to. submit() sends
 * the full registration one request at a time; an empty result shows a confirm-email dialog, and
 * dismissing it resets all state and emits OnboardingStarted.
 */
package com.valsalia.presentantion.login.presenter

import bs.ErrorLogger
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.common.ServerException.RequestBlocked
import com.valsalia.core.common.ServerException.RestrictedCountry
import com.valsalia.core.common.ServerException.Unavailable
import com.valsalia.core.common.ServerException.Unavailable.State.UNAVAILABLE_UNTIL
import com.valsalia.core.utils.CountryLoadResult
import com.valsalia.domain.interactor.login.GetCountryByCodeCase
import com.valsalia.domain.interactor.login.GetCountryByGeoLocationCase
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase.InvalidValue.EMAIL_ALREADY_EXIST
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase.InvalidValue.EMAIL_ALREADY_EXIST_IN_SALT_ID
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase.InvalidValue.NO_INTERNET
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase.InvalidValue.SERVICE_UNAVAILABLE_IN_COUNTRY
import com.valsalia.domain.service.CountryOption
import com.valsalia.presentantion.flow2.FlowNavigator
import com.valsalia.presentantion.login.view.ILoginRegistrationView
import eg.LoginFlow
import eg.LoginFlowEvent
import gg.CountrySelectionDependencies
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import le.LoginStateHolder
import le.LoginStateHolder.LoginState
import com.valsalia.domain.repository.RootDetectionRepository
import lg.BasePresenter
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import pc.formatRootedDevice
import ug.ObservableFlag

class LoginRegistrationPresenter(
    private val flow: LoginFlow,
    private val processingLoginStateHolder: LoginStateHolder,
    private val getCountryByGeoLocationCase: GetCountryByGeoLocationCase,
    private val getCountryByCodeCase: GetCountryByCodeCase,
    private val registerNewOwnerCase: RegisterNewOwnerCase,
    private val rootDetectionRepository: RootDetectionRepository,
    private val provideCountrySelectionDependencies: CountrySelectionDependencies
) : BasePresenter<ILoginRegistrationView>() {

    /**
     * Null until onAttach or a country selection supplies a state; while it is null the setters
     * and validateFields do nothing.
     */
    private var currentState: LoginState? = null
    /**
     * Invalid values gathered across validation and submit results; updateFieldStates enables
     * submit only when this set is empty.
     */
    private var invalidValues = emptySet<RegisterNewOwnerCase.InvalidValue>()

    /**
     * Guards submit against re-entry; cleared on every error and on a non-empty result, but left
     * set after a successful registration.
     */
    private val submitting = ObservableFlag()

    /**
     * Kept so start() can cancel an earlier collector before launching a new one.
     */
    private var countrySelectionJob: Job? = null
    /**
     * Set after a successful registration so a later attach goes straight back to the
     * confirm-email dialog; only reset() clears it.
     */
    private var signUpCompleted: Boolean = false

    /**
     * Mirrors the new state into the holder so it outlives detach, then drops only the email
     * invalid values without asking the server again; validateEmail does that check.
     */
    fun setEmail(email: String) {
        currentState = currentState?.withEmail(email)
            ?.also(processingLoginStateHolder::set)
        invalidValues = invalidValues
            .filter {
                it.toField() != Field.EMAIL
            }
            .toSet()
        updateFieldStates(invalidValues)
    }

    fun setPassword(password: String) {
        currentState = currentState?.withPassword(password)
            ?.also(processingLoginStateHolder::set)
        invalidValues = invalidValues
            .filter {
                it.toField() != Field.PASSWORD
            }
            .toSet()
        updateFieldStates(invalidValues)
    }

    fun setBusinessName(businessName: String) {
        currentState = currentState?.withBusinessName(businessName)
            ?.also(processingLoginStateHolder::set)
        invalidValues = invalidValues
            .filter {
                it.toField() != Field.BUSINESS_NAME
            }
            .toSet()
        updateFieldStates(invalidValues)
    }

    /**
     * Unlike the text setters, a consent change starts validation at once, rechecking the current
     * invalid values plus the GDPR ones.
     */
    fun updateGdpr(state: Boolean) {
        currentState = currentState?.withGdpr(state)
            ?.also(processingLoginStateHolder::set)
        validateFields(
            invalidValues
                .plus(Field.GDPR.toInvalidValues())
        )
    }

    // Clears the error state of every field that has no invalid value left
    private fun updateFieldStates(invalidValues: Set<RegisterNewOwnerCase.InvalidValue>) {
        // Fields still holding at least one invalid value; every other entry of Field.entries has
        // its error view reset below.
        val invalidFields = invalidValues.map { it.toField() }.toSet()
        val freeFields = Field.entries.asSequence()
            .minus(invalidFields)
        for (field in freeFields) when (field) {
            Field.EMAIL -> view?.clearEmailError()
            Field.PASSWORD -> view?.clearPasswordError()
            Field.BUSINESS_NAME -> view?.clearBusinessNameError()
            Field.COUNTRY -> view?.resetServiceUnavailable()
            Field.GDPR -> view?.setEmailValidating(value = false)
            else -> Unit
        }
        view?.setSubmitEnabled(value = invalidValues.isEmpty())
    }

    fun exitFlow() {
        // Clearing both local and stored state first keeps a later attach from restoring this
        // form.
        reset()
        flow.close()
    }

    /**
     * Must be called for country picks made elsewhere to reach this presenter.
     */
    fun start() {
        observeCountrySelection(
            countrySelectionFlow = provideCountrySelectionDependencies
                .provide().countrySelectionFlow
        )
        FlowNavigator.navigate(flow, LoginFlowEvent.SignUpScreen())
    }

    override fun onAttach() {
        // Re-attaching after success reopens the confirm-email dialog instead of reloading the
        // form.
        if (signUpCompleted) {
            startOnboarding(currentState?.businessName.orEmpty())
            return
        }
        val storedLoginState = processingLoginStateHolder.get()
        view?.setLoading(value = true)
        // Without a stored state the country code comes from geolocation, and a fresh state is
        // built from it after tracking the form event; a failure is only logged.
        if (storedLoginState == null) {
            getCountryByGeoLocationCase.execute(
                Unit, onError = ::logError
            ) { countryCode ->
                AnalyticsTracker.track(
                    AnalyticsEvent.SIGN_UP_FORM,
                    mapOf(
                        AnalyticsEventParam.SIGN_UP_FORM_TYPE to "one_step_form",
                    )
                )
                applyCountry(LoginState.fromCountry(countryCode))
            }
        } else {
            // A state held by the holder, for example from an earlier attach, is reused as it is.
            applyCountry(storedLoginState)
        }
    }

    private fun logError(error: Throwable) {
        ErrorLogger.log(error)
    }

    /**
     * Only invalid values that toFieldWithError maps to a field are shown; values mapping to null
     * are skipped.
     */
    private fun showErrors(invalidValues: Set<RegisterNewOwnerCase.InvalidValue>) {
        invalidValues.forEach { invalidValue ->
            invalidValue.toFieldWithError()?.let { fieldWithError ->
                view?.showError(fieldWithError)
            }
        }
    }

    override fun onDetach() {
        // Only the country lookup is disposed here; registerNewOwnerCase is not.
        getCountryByCodeCase.dispose()
    }

    fun submit() {
        // A second call while a request is in flight returns at once, so a double tap sends one
        // request.
        if (submitting.get()) return
        submitting.set(true)

        view?.setLoading(value = true)
        view?.setSubmitEnabled(value = false)

        submitRegistration()
    }

    private fun trackSignUpSuccess() {
        // Root status is read at success time and formatted into the ROOTED_DEVICE parameter.
        val rootStatus = rootDetectionRepository.getRootStatus()

        val rootedDevice = rootStatus.formatRootedDevice()

        AnalyticsTracker.track(
            event = AnalyticsEvent.SIGN_UP_SUCCESSFUL,
            params = mapOf(
                AnalyticsEventParam.SIGN_UP_FORM_TYPE to "one_step_form",
                AnalyticsEventParam.ROOTED_DEVICE to rootedDevice
            )
        )

        MixpanelTracker.track(
            event = MixpanelEvent.SIGN_UP_SUCCESSFUL,
            params = mapOf(
                MixpanelEventParam.SIGN_UP_FORM_TYPE to "One step form"
            )
        )
    }

    private fun submitRegistration() {
        // Nothing is sent without a state.
        val state = currentState ?: return

        // The same use case instance serves validateFields, so this dispose call also reaches any
        // field check started on it; this call passes null where validateFields passes the values
        // to recheck.
        registerNewOwnerCase.dispose()
        registerNewOwnerCase.execute(
            params = RegisterNewOwnerCase.Params(
                null,
                state.businessName,
                state.email,
                state.password,
                state.countryCode,
                state.gdpr
            ),
            onError = {
                val noLog = it is RequestBlocked
                if (!noLog) ErrorLogger.log(it)
                submitting.set(false)
                when (it) {
                    is RestrictedCountry -> {
                        // A restricted country is kept as an invalid value so it joins the other
                        // field errors.
                        invalidValues = invalidValues.plus(SERVICE_UNAVAILABLE_IN_COUNTRY)
                        view?.setPasswordValidating(value = true)
                    }
                    is Unavailable -> {
                        val time = it.time
                        // A retry delay is shown only when the server gives both a time and the
                        // UNAVAILABLE_UNTIL state; otherwise a generic connection error.
                        if (time != null && it.state == UNAVAILABLE_UNTIL) {
                            view?.showRetryDelay(time)
                        } else {
                            view?.showConnectionError()
                        }
                    }
                    is RequestBlocked -> view?.showFailureDialog()
                    is IOException -> view?.showInfoDialog()
                }
                view?.setLoading(value = false)
            }
        ) {
            // The result is added to the earlier set rather than replacing it, so values found by
            // earlier field checks stay.
            invalidValues = invalidValues.plus(it)
            // Either email-exists value sends the whole set to the view in one call and skips
            // per-field clearing; otherwise free fields are cleared and each error is shown on its
            // own.
            if (invalidValues.contains(EMAIL_ALREADY_EXIST_IN_SALT_ID)
                || invalidValues.contains(EMAIL_ALREADY_EXIST)
            ) {
                view?.showErrors(invalidValues)
            } else {
                updateFieldStates(invalidValues)
                showErrors(invalidValues)
            }
            // NO_INTERNET comes back as an invalid value, not as an error, so it gets its own
            // dialog here.
            if (it.contains(NO_INTERNET)) {
                view?.showInfoDialog()
            }
            // An empty result means registration went through; the success steps run only while a
            // view is attached.
            if (it.isEmpty()) {
                if (view != null) {
                    trackSignUpSuccess()
                    signUpCompleted = true
                    startOnboarding(state.businessName)
                }
            } else {
                view?.setLoading(value = false)
                submitting.set(false)
            }
        }
    }

    /**
     * The dialog's dismissal, not this call, finishes onboarding; loading stays on meanwhile.
     */
    private fun startOnboarding(businessName: String) {
        view?.setLoading(true)
        view?.showConfirmEmailDialog(
            businessName = businessName,
            onDismiss = ::onOnboardingFinished
        )
    }

    private fun onOnboardingFinished() {
        // State is cleared before the flow event so onboarding starts without leftover form data.
        reset()

        AnalyticsTracker.track(AnalyticsEvent.ONBOARDING_STARTED)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            params = mapOf(MixpanelEventParam.SCREEN to "Onboarding/Started")
        )

        flow.emit(LoginFlowEvent.OnboardingStarted)
    }

    private fun reset() {
        signUpCompleted = false
        // Clearing the holder too means the next attach rebuilds the state from geolocation.
        processingLoginStateHolder.set(null)
        currentState = null
        invalidValues = emptySet()
    }

    /**
     * Callers pass the current set plus one field's values, so on success minus(fields) drops
     * every earlier value and the result alone becomes the new set: with one password value held
     * before validateEmail and an empty result, the set ends empty.
     */
    private fun validateFields(
        fields: Set<RegisterNewOwnerCase.InvalidValue>
    ) {
        val state = currentState ?: return
        registerNewOwnerCase.execute(
            RegisterNewOwnerCase.Params(
                fields,
                state.businessName,
                state.email,
                state.password,
                state.countryCode,
                state.gdpr
            ),
            onError = { throwable ->
                when (throwable) {
                    is RestrictedCountry -> {
                        invalidValues = invalidValues.plus(SERVICE_UNAVAILABLE_IN_COUNTRY)
                        view?.setPasswordValidating(value = true)
                    }
                    is Unavailable -> {
                        val time = throwable.time
                        if (time != null && throwable.state == UNAVAILABLE_UNTIL) {
                            view?.showRetryDelay(time)
                        } else {
                            view?.showConnectionError()
                        }
                    }
                    is RequestBlocked -> view?.showFailureDialog()
                    is IOException -> view?.showInfoDialog()
                }
                view?.setSubmitEnabled(true)
                view?.setLoading(value = false)
            }
        ) {
            invalidValues = invalidValues.minus(fields).plus(it)

            if (invalidValues.contains(EMAIL_ALREADY_EXIST_IN_SALT_ID)
                || invalidValues.contains(EMAIL_ALREADY_EXIST)
            ) {
                view?.showErrors(invalidValues)
                // Submit stays disabled while an email-exists value is present.
                view?.setSubmitEnabled(false)
            } else {
                updateFieldStates(invalidValues)
                showErrors(invalidValues)
            }
            if (it.contains(NO_INTERNET)) {
                view?.showInfoDialog()
            }
        }
    }

    /**
     * Rechecks the current invalid values plus the email ones.
     */
    fun validateEmail() {
        validateFields(invalidValues
            .plus(Field.EMAIL.toInvalidValues())
        )
    }

    /**
     * Rechecks the current invalid values plus the password ones.
     */
    fun validatePassword() {
        validateFields(invalidValues
            .plus(Field.PASSWORD.toInvalidValues())
        )
    }

    /**
     * Rechecks the current invalid values plus the business name ones.
     */
    fun validateBusinessName() {
        validateFields(invalidValues
            .plus(Field.BUSINESS_NAME.toInvalidValues())
        )
    }

    /**
     * Each country picked elsewhere reloads the state from the holder, refills the form with it
     * and the new details, then rechecks the country values.
     */
    private fun observeCountrySelection(countrySelectionFlow: MutableSharedFlow<CountryOption.CountryDetails>) {
        countrySelectionJob?.cancel()
        countrySelectionJob = scope.launch {
            countrySelectionFlow.collect { details ->
                currentState = processingLoginStateHolder.get()

                currentState?.let {
                    view?.fillForm(
                        previousBusinessName = it.businessName,
                        previousEmail = it.email,
                        previousPassword = it.password,
                        countryDetails = details,
                        termsAccepted = it.gdpr
                    )
                }
                // This local value shadows the property; only validateFields changes the property.
                val invalidValues = invalidValues.plus(Field.COUNTRY.toInvalidValues())
                validateFields(invalidValues)
            }
        }
    }

    /**
     * Country details load in the background while validation starts at once; the form is filled
     * only when the details arrive.
     */
    private fun applyCountry(state: LoginState) {
        currentState = state
        getCountryByCodeCase.execute(
            state.countryCode,
            onError = ::onCountryError,
            onSuccess = { onCountryLoaded(state, it) }
        )
        val invalidValues = invalidValues.plus(Field.COUNTRY.toInvalidValues())
        validateFields(invalidValues)
    }

    private fun onCountryError(error: Throwable) {
        ErrorLogger.log(error)
        // Hiding loading leaves the form usable even without country details.
        view?.setLoading(value = false)
    }

    private fun onCountryLoaded(
        state: LoginState,
        result: CountryLoadResult<CountryOption.CountryDetails>
    ) {
        view?.fillForm(
            previousBusinessName = state.businessName,
            previousEmail = state.email,
            previousPassword = state.password,
            countryDetails = result.component1(),
            termsAccepted = state.gdpr
        )
        // Ends the loading begun in onAttach; onCountryError ends it on failure.
        view?.setLoading(value = false)
    }
}

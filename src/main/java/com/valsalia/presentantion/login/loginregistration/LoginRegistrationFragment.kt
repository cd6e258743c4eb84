/*
 * Shows an owner sign-up form and keeps it in step with LoginRegistrationViewModel. User input
 * flows one way: text changes, focus loss, clicks and the GDPR checkbox call the view model. State
 * flows back: uiState, events, the chosen country and a confirmation email are collected while the
 * fragment is started and drawn onto the binding. The isUpdating flag separates the two
 * directions, so writing state into views is not reported back as user input. Dialogs are
 * registered with a DialogTracker so they can all be dismissed when the view goes away.
 */
package com.valsalia.presentantion.login.loginregistration

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import qh.LoginRegistrationBinding
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.showConfirmDialog
import java.io.IOException
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ColorRes
import resources2.ResourceIds2
import timber.log.Timber

/**
 * Hosts the registration screen, injects its dependencies in onCreate and renders the view model's
 * flows onto the binding.
 */
class LoginRegistrationFragment : BaseFragment<LoginRegistrationBinding>(), FeatureToggle {
    private val viewModel: LoginRegistrationViewModel by diViewModels()
    /**
     * Collects each dialog opened through disposeWith, so onDestroyView can dismiss all of them
     * together.
     */
    private val dialogManager = DialogTracker()

    // Set while views are filled from state, so their listeners don't report back to the view model
    private var isUpdating = false

    @Inject
    lateinit var formatter: MoneyFormatter

    /**
     * Inflates without attaching to the container; the fragment framework attaches the returned
     * root itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LoginRegistrationBinding = LoginRegistrationBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: LoginRegistrationBinding) {
        super.onBindingReady(binding)
        binding.backButton.setOnClickListener { viewModel.onBackClicked() }
        // Each text field reports every edit to the view model and asks it to validate that field
        // once focus leaves.
        bindTextInput(
            binding.emailInput,
            onChanged = viewModel::onEmailChanged,
            onFocusLeft = viewModel::validateEmail,
        )
        bindTextInput(
            binding.passwordInput,
            onChanged = viewModel::onPasswordChanged,
            onFocusLeft = viewModel::validatePassword,
        )
        bindTextInput(
            binding.businessNameInput,
            onChanged = viewModel::onBusinessNameChanged,
            onFocusLeft = viewModel::validateBusinessName,
        )
        binding.countryField.setOnClickListener { viewModel.onCountryFieldClicked() }
        // Without LinkMovementMethod, links in the HTML terms text set by renderCountry would show
        // but not respond to taps.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.submitButton.setOnClickListener {
            // The keyboard is hidden before submitting so it does not cover the loading indicator
            // or any dialog that follows.
            ViewUtils.hideKeyboard(binding.root)
            viewModel.onSubmitClicked()
        }
        binding.gdprCheckbox.setOnCheckedChangeListener { _, checked ->
            if (!isUpdating) viewModel.onGdprChanged(checked)
        }
    }

    /**
     * Each call tells the view model that back was clicked, and the method always answers true.
     */
    override fun isEnabled(): Boolean {
        viewModel.onBackClicked()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // The collectors run only while the lifecycle is at least STARTED and restart on each
            // start. collectLatest cancels a handler that is still running when a newer value
            // arrives.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collectLatest { state -> applyState(state) } }
                launch { viewModel.events.collectLatest { action -> applyAction(action) } }
                launch { viewModel.countryFlow.collectLatest { country -> renderCountry(country) } }
                launch {
                    // A null email means there is nothing to confirm, so no dialog is shown.
                    viewModel.confirmationEmailFlow.collectLatest { email ->
                        if (email != null) showEmailSentDialog(email)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Stops any banner animation and dismisses tracked dialogs while the binding is still
        // reachable, so no dialog outlives the view.
        binding.bannerContainer.clearAnimation()
        dialogManager.dismissAll()
        super.onDestroyView()
    }

    /**
     * Field values are written first, and under isUpdating, so listeners stay quiet; the button,
     * errors and banners are updated after that.
     */
    private fun applyState(state: LoginRegistrationViewModel.State) {
        renderFields(state.email, state.password, state.businessName, state.isGdprAccepted)
        setLoading(state.isLoading)
        binding.submitButton.isEnabled = state.isButtonEnabled
        renderErrors(state.fieldErrors)
        updateBanners(state.showRestrictedCountryBanner, state.showGdprBanner)
    }

    /**
     * Maps each one-shot UI event to its dialog. Only ShowErrorDialog and
     * ShowServerUnderMaintenanceDialog carry data into the dialog.
     */
    private fun applyAction(action: LoginRegistrationViewModel.UiEvent) {
        when (action) {
            is LoginRegistrationViewModel.UiEvent.ShowErrorDialog -> showEmailExistsError(action.errors)
            is LoginRegistrationViewModel.UiEvent.ShowNoInternetDialog -> showSomethingWentWrong()
            is LoginRegistrationViewModel.UiEvent.ShowServerUnderMaintenanceDialog -> showRetryTimeout(action.time)
            is LoginRegistrationViewModel.UiEvent.ShowRegistrationTemporarilyUnavailableDialog -> showServiceError()
            is LoginRegistrationViewModel.UiEvent.ShowAccountCreationBlockedDialog -> showDefaultError()
            is LoginRegistrationViewModel.UiEvent.ShowDeviceVerificationFailedDialog -> showGenericError()
        }
    }

    private fun bindTextInput(
        input: EditText,
        onChanged: (String) -> Unit,
        onFocusLeft: () -> Unit,
    ) {
        // Edits made by renderFields happen while isUpdating is true, so they are dropped here and
        // never echo back to the view model.
        ViewUtils.onTextChanged(input) { text -> if (!isUpdating) onChanged(text) }
        input.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) onFocusLeft()
        }
    }

    /**
     * Each field shows at most one message, chosen by priority in the helpers below; an empty
     * string clears the layout's error.
     */
    private fun renderErrors(errors: Set<LoginRegistrationViewModel.ErrorField>) {
        binding.emailLayout.error = emailError(errors)
        binding.passwordLayout.error = passwordError(errors)
        binding.businessNameLayout.error = businessNameError(errors)
        renderServiceUnavailable(errors.contains(LoginRegistrationViewModel.ErrorField.SERVICE_UNAVAILABLE_IN_COUNTRY))
    }

    /**
     * Earlier checks win. For example, {INVALID_EMAIL, EMAIL_ALREADY_EXIST} shows only the
     * invalid-email text, and a set with none of the four gives "".
     */
    private fun emailError(errors: Set<LoginRegistrationViewModel.ErrorField>): String = when {
        errors.contains(LoginRegistrationViewModel.ErrorField.NO_EMAIL) -> getString(ResourceIds2.fieldRequired)
        errors.contains(LoginRegistrationViewModel.ErrorField.INVALID_EMAIL) -> getString(ResourceIds2.invalidEmail)
        errors.contains(LoginRegistrationViewModel.ErrorField.EMAIL_ALREADY_EXIST) -> getString(ResourceIds2.emailAlreadyExists)
        errors.contains(LoginRegistrationViewModel.ErrorField.EMAIL_ALREADY_EXIST_IN_SALT_ID) -> getString(ResourceIds2.emailAlreadyExistsInSaltId)
        else -> ""
    }

    /**
     * A missing password outranks a too-short one, and both outrank the leading or trailing space
     * message.
     */
    private fun passwordError(errors: Set<LoginRegistrationViewModel.ErrorField>): String = when {
        errors.contains(LoginRegistrationViewModel.ErrorField.NO_PASSWORD) -> getString(ResourceIds2.fieldRequired)
        errors.contains(LoginRegistrationViewModel.ErrorField.PASSWORD_TOO_SHORT) -> getString(ResourceIds2.passwordTooShort)
        errors.contains(LoginRegistrationViewModel.ErrorField.PASSWORD_START_OR_END_WITH_SPACE) -> getString(ResourceIds2.passwordStartsOrEndsWithSpace)
        else -> ""
    }

    private fun businessNameError(errors: Set<LoginRegistrationViewModel.ErrorField>): String = when {
        errors.contains(LoginRegistrationViewModel.ErrorField.NO_BUSINESS_NAME) -> getString(ResourceIds2.fieldRequired)
        errors.contains(LoginRegistrationViewModel.ErrorField.INVALID_BUSINESS_NAME) -> getString(ResourceIds2.invalidBusinessName)
        else -> ""
    }

    private fun renderFields(email: String, password: String, businessName: String, gdpr: Boolean) {
        // Text is written through setTextIfChanged, and the checkbox is touched only when its
        // state differs. This keeps the cursor and the check animation undisturbed when state
        // repeats the current values.
        runUpdating {
            ViewUtils.setTextIfChanged(binding.emailInput, email)
            ViewUtils.setTextIfChanged(binding.passwordInput, password)
            ViewUtils.setTextIfChanged(binding.businessNameInput, businessName)
            if (binding.gdprCheckbox.isChecked != gdpr) {
                binding.gdprCheckbox.isChecked = gdpr
                // Skips the check transition, so a state-driven change appears at once instead of
                // animating like a tap.
                binding.gdprCheckbox.jumpDrawablesToCurrentState()
            }
        }
    }

    /**
     * Wraps view writes so the listeners from onBindingReady and bindTextInput can tell
     * programmatic changes from user ones.
     */
    private fun runUpdating(block: () -> Unit) {
        isUpdating = true
        block()
        isUpdating = false
    }

    /**
     * When shown, the title turns to the error color and the message is filled in; otherwise the
     * title goes back to the default color and the message is cleared.
     */
    private fun renderServiceUnavailable(show: Boolean) {
        if (show) {
            binding.serviceUnavailableTitle.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    ColorRes.colorError,
                    null
                )
            )
            binding.serviceUnavailableMessage.text = resources.getString(ResourceIds2.serviceUnavailableInCountry)
        } else {
            binding.serviceUnavailableTitle.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    ColorRes.colorDefault,
                    null
                )
            )
            binding.serviceUnavailableMessage.text = ""
        }
    }

    /**
     * A null country clears the flag and the name but leaves the terms text as it was.
     */
    private fun renderCountry(country: LookupTables.Country?) {
        val context = requireContext()
        val flag = country?.let {
            // The flag asset path comes from the lowercased country code enum name, so a code
            // named DE is read from countries/de.png. A missing asset is logged, and the flag is
            // left empty.
            try {
                val code = it.countryCode.name.lowercase(Locale.ROOT)
                context.assets.open("countries/$code.png").use { Drawable.createFromStream(it, null) }
            } catch (e: IOException) {
                Timber.e(e, "Failed to load country flag for ${it.countryCode.name}")
                null
            }
        }
        binding.countryFlag.setImageDrawable(flag)
        binding.countryName.text = country?.name
        country?.let {
            val code = it.countryCode.name.lowercase(Locale.ROOT)
            // The same lowercased code fills both placeholders of the terms HTML template.
            binding.termsText.text =
                Html.fromHtml(String.format(context.getString(ResourceIds2.registrationTermsHtml), code, code))
        }
    }

    private fun showEmailSentDialog(email: String) {
        val context = requireContext()
        val title = context.getString(ResourceIds2.emailSentTitle)
        // The email is substituted into the message and then located again, so that span can be
        // highlighted. OK hands off to onboarding through the view model.
        val message = context.getString(ResourceIds2.emailSentMessage, email)
        context.showConfirmDialog(
            title = title,
            messageText = ViewUtils.highlightRanges(message, listOf(Pair(message.indexOf(email), email.length))),
            positiveButtonText = context.getString(ResourceIds2.ok),
            onPositiveButtonClick = { viewModel.onOnboardingClicked() }
        ).disposeWith(dialogManager)
    }

    private fun showEmailExistsError(errors: Set<RegisterNewOwnerCase.InvalidValue>) {
        // When both errors are present, the existing-account-in-SALT_ID message wins. A set with
        // neither shows no dialog.
        when {
            errors.contains(RegisterNewOwnerCase.InvalidValue.EMAIL_ALREADY_EXIST_IN_SALT_ID) ->
                showDialog(null, getString(ResourceIds2.emailAlreadyExistsInSaltId))

            errors.contains(RegisterNewOwnerCase.InvalidValue.EMAIL_ALREADY_EXIST) ->
                showDialog(null, getString(ResourceIds2.emailAlreadyExists))
        }
    }

    /**
     * Confirm dialog with a single OK button and an optional title. It is registered with
     * dialogManager so onDestroyView can dismiss it.
     */
    private fun showDialog(title: String?, message: CharSequence) {
        requireContext().showConfirmDialog(
            title = title,
            messageText = message,
            positiveButtonText = getString(ResourceIds2.ok),
        ).disposeWith(dialogManager)
    }

    private fun showGenericError() {
        showDialog(getString(ResourceIds2.errorTitle), getString(ResourceIds2.deviceVerificationFailed))
    }

    private fun showSomethingWentWrong() {
        showDialog(null, getString(ResourceIds2.noInternetConnection))
    }

    private fun showServiceError() {
        showDialog(getString(ResourceIds2.registrationUnavailableTitle), getString(ResourceIds2.registrationTemporarilyUnavailable))
    }

    private fun showDefaultError() {
        showDialog(getString(ResourceIds2.errorTitle), getString(ResourceIds2.accountCreationBlocked))
    }

    /**
     * time is treated as epoch milliseconds and formatted as short date and time in the default
     * locale, then inserted into the maintenance message.
     */
    private fun showRetryTimeout(time: Long) {
        showDialog(
            getString(ResourceIds2.registrationUnavailableTitle),
            getString(ResourceIds2.serverUnderMaintenance, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(time)))
        )
    }

    /**
     * The progress bar and the form are never visible together; loading hides the whole content
     * container.
     */
    private fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = ViewUtils.visibilityOf(loading)
        binding.contentContainer.visibility = ViewUtils.visibilityOf(!loading)
    }

    /**
     * The restricted-country text takes priority when both flags are set. When neither is set, the
     * container is hidden and its old text is left in place.
     */
    private fun updateBanners(restricted: Boolean, gdpr: Boolean) {
        val show = restricted || gdpr
        if (show) {
            binding.bannerText.setText(if (restricted) ResourceIds2.restrictedCountryBanner else ResourceIds2.gdprBanner)
        }
        binding.bannerContainer.visibility = ViewUtils.visibilityOf(show)
    }

}

/*
 * Implements the registration screen as a fragment that forwards user input to an injected
 * LoginRegistrationPresenter and renders whatever the presenter pushes back through
 * ILoginRegistrationView. Text changes push the trimmed email and business name, and the raw
 * password, into the presenter. Losing focus on a field triggers that field's validation, and the
 * buttons start the login, submit or exit flows. When the presenter refills the form, the
 * ignoreEvents flag stops those writes from echoing back as user edits. Every dialog is bound to a
 * shared DialogHolder, which is cleared together with presenter detachment when the view is
 * destroyed.
 */
package com.valsalia.presentantion.login.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.valsalia.domain.interactor.login.RegisterNewOwnerCase
import com.valsalia.domain.service.CountryOption
import com.valsalia.domain.service.Formatter
import com.valsalia.presentantion.AccountInfoView
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogBuilder
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.DialogLifecycle
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.highlight
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.login.presenter.LoginRegistrationPresenter
import ph.ColorIds
import ph.StringRes
import qh.LoginRegistrationBinding
import java.io.IOException
import javax.inject.Inject

class LoginRegistrationFragment : BaseFragment<LoginRegistrationBinding>(), ILoginRegistrationView, AccountInfoView {

    @Inject
    lateinit var formatter: Formatter

    @Inject
    lateinit var presenter: LoginRegistrationPresenter

    /**
     * Holds every dialog this screen opens, so onDestroyView can clear them all in one call.
     */
    private val dialogQueue = DialogHolder()

    /**
     * True only while runSilently is executing; the text listeners check it so programmatic
     * updates are not forwarded to the presenter.
     */
    private var ignoreEvents = false

    /**
     * The two validating flags are combined in updateSubmitState, so either one can keep the
     * spinner visible while the other turns off.
     */
    private var emailValidating = false

    private var passwordValidating = false

    /**
     * The spinner shows while either flag is set. When both are set, the password status text
     * wins: email=true and password=true shows businessNamePasswordValidationStatus, while
     * email=true and password=false shows pendingValidationStatus. When neither flag is set, the
     * status text keeps its last value and only the spinner visibility changes.
     */
    private fun updateSubmitState() {
        val isLoading = emailValidating || passwordValidating
        if (isLoading) {
            binding.statusText.setText(
                if (passwordValidating) StringRes.businessNamePasswordValidationStatus else StringRes.pendingValidationStatus
            )
        }
        binding.spinner.visibility = isLoading.toVisibility()
    }

    // Runs the action without forwarding text changes to the presenter
    private fun runSilently(action: () -> Unit) {
        ignoreEvents = true
        action()
        ignoreEvents = false
    }

    /**
     * Returning true consumes the back press, so leaving the screen is left entirely to
     * presenter.exitFlow.
     */
    override fun onBackPressed(): Boolean {
        presenter.exitFlow()
        return true
    }

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LoginRegistrationBinding =
        LoginRegistrationBinding.inflate(inflater, container, false)

    /**
     * The presenter is attached before any listener is registered, so the first callbacks already
     * have a view to talk to.
     */
    override fun onBindingCreated(binding: LoginRegistrationBinding) {
        super.onBindingCreated(binding)
        presenter.attachView(this)

        binding.closeButton.setOnClickListener { presenter.exitFlow() }

        // Email and business name are trimmed before they reach the presenter, but the password is
        // passed exactly as typed, so leading or trailing spaces reach the presenter.
        binding.emailInput.onTextChanged { if (!ignoreEvents) presenter.setEmail(it.trim()) }
        // Validation runs only when a field loses focus, not on each keystroke.
        binding.emailInput.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) presenter.validateEmail() }

        binding.passwordInput.onTextChanged { if (!ignoreEvents) presenter.setPassword(it) }
        binding.passwordInput.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) presenter.validatePassword() }

        binding.businessNameInput.onTextChanged { if (!ignoreEvents) presenter.setBusinessName(it.trim()) }
        binding.businessNameInput.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) presenter.validateBusinessName() }

        binding.loginButton.setOnClickListener { presenter.start() }

        // Makes the links in the HTML text that fillForm sets clickable.
        binding.gdprText.movementMethod = LinkMovementMethod.getInstance()
        binding.submitButton.setOnClickListener {
            // The keyboard is hidden before submit, so any dialog or error raised by the
            // submission is not covered by it.
            binding.root.hideKeyboard()
            presenter.submit()
        }
        // This listener does not check ignoreEvents, so when fillForm changes the checked state,
        // the new value also reaches presenter.updateGdpr.
        binding.gdprCheckBox.setOnCheckedChangeListener { _, isChecked -> presenter.updateGdpr(isChecked) }
    }

    /**
     * Loading and content are shown mutually exclusively.
     */
    override fun setLoading(loading: Boolean) {
        binding.loadingView.visibility = loading.toVisibility()
        binding.contentView.visibility = (!loading).toVisibility()
    }

    override fun showInfoDialog() {
        val context = requireContext()
        DialogLifecycle.bind(
            DialogBuilder.build(
                context,
                title = null,
                message = context.getString(StringRes.connectGoogleInformation),
                positiveText = context.resources.getString(StringRes.closeAction),
                onPositive = { }
            ),
            dialogQueue
        )
    }

    override fun clearBusinessNameError() {
        binding.businessNameLayout.error = ""
    }

    /**
     * All text writes run inside runSilently, so refilling the form does not trigger
     * presenter.setEmail, setPassword or setBusinessName with the values the presenter just
     * supplied.
     */
    override fun fillForm(email: String, password: String, businessName: String, country: CountryOption.CountryDetails?, agreeToGDPR: Boolean) {
        runSilently {
            val context = requireContext()
            binding.emailInput.setTextIfChanged(email)
            binding.passwordInput.setTextIfChanged(password)
            binding.businessNameInput.setTextIfChanged(businessName)

            // The flag is read from assets using the lowercased enum name; for example, code name
            // "DE" loads "countries/de.png". A missing file raises IOException, which is logged,
            // and the flag resolves to null.
            val countryFlag = country?.let {
                try {
                    context.assets.open("countries/${country.code.name.lowercase()}.png").use { stream ->
                        Drawable.createFromStream(
                            stream,
                            null
                        )
                    }
                } catch (e: IOException) {
                    bs.a_2.f(e, "Failed to load country flag for ${country.code.name}")
                    null
                }
            }

            // A null country or a failed load passes null, which clears any previously shown flag;
            // countryName is likewise set to null.
            binding.countryFlag.setImageDrawable(countryFlag)
            binding.countryName.text = country?.displayName
            // The GDPR text is rebuilt only when a country is present; with a null country, the
            // previously set text stays. The lowercased code fills both placeholders of the
            // gdprLink format string.
            country?.let {
                val countryName = country.code.name.lowercase()
                binding.gdprText.text = Html.fromHtml(
                    String.format(
                        context.getString(StringRes.gdprLink),
                        countryName,
                        countryName
                    )
                )
            }

            binding.gdprCheckBox.isChecked = agreeToGDPR
            // Skips the checkbox's check animation, so a refilled value appears immediately.
            binding.gdprCheckBox.jumpDrawablesToCurrentState()
        }
    }

    override fun showFailureDialog() {
        val context = requireContext()
        DialogLifecycle.bind(
            DialogBuilder.build(
                context,
                title = context.getString(StringRes.failedTitle),
                message = context.getString(StringRes.registerFailedMessage),
                positiveText = context.resources.getString(StringRes.closeAction)
            ),
            dialogQueue
        )
    }

    override fun showConfirmEmailDialog(email: String, onConfirm: () -> Unit) {
        val context = requireContext()
        val title = context.getString(StringRes.confirmEmailTitle)
        val message = context.getString(StringRes.confirmEmailMessage, email)

        DialogLifecycle.bind(
            DialogBuilder.build(
                context,
                title = title,
                message = message.highlight(listOf(message.indexOf(email) to email.length)),
                positiveText = context.getString(StringRes.closeAction),
                onPositive = { onConfirm() }
            ),
            dialogQueue
        )
    }

    /**
     * Restores the normal label colour and empties the message set by
     * showError(SERVICE_UNAVAILABLE_IN_COUNTRY), and also clears the password validating flag,
     * which may hide the spinner.
     */
    override fun resetServiceUnavailable() {
        binding.serviceUnavailableLabel.setTextColor(ResourcesCompat.getColor(resources, ColorIds.primaryTextColor, null))
        binding.serviceUnavailableMessage.text = ""
        setPasswordValidating(false)
    }

    override fun setEmailValidating(visible: Boolean) {
        emailValidating = visible
        updateSubmitState()
    }

    override fun setPasswordValidating(visible: Boolean) {
        passwordValidating = visible
        updateSubmitState()
    }

    /**
     * The retry delay is rendered through the injected Formatter before it is placed into the
     * connection error message.
     */
    override fun showRetryDelay(delay: Long) {
        val context = requireContext()
        val delayText = formatter.formatDuration(delay)
        DialogLifecycle.bind(
            DialogBuilder.build(
                context,
                title = context.getString(StringRes.connectionErrorTitle),
                message = context.getString(StringRes.connectionErrorMessageDelay, delayText),
                positiveText = context.resources.getString(StringRes.closeAction)
            ),
            dialogQueue
        )
    }

    /**
     * Only the first matching case in the when block opens a dialog. If both email-exists values
     * are in the set, only the EMAIL_ALREADY_EXIST_IN_SALT_ID dialog is shown, and any other
     * InvalidValue entries in the set produce nothing here.
     */
    override fun showErrors(errors: Set<RegisterNewOwnerCase.InvalidValue>) {
        val context = requireContext()
        when {
            errors.contains(RegisterNewOwnerCase.InvalidValue.EMAIL_ALREADY_EXIST_IN_SALT_ID) -> {
                DialogLifecycle.bind(
                    DialogBuilder.build(
                        context,
                        title = null,
                        message = resources.getString(StringRes.emailAlreadyExistSaltId),
                        positiveText = context.resources.getString(StringRes.closeAction),
                        onPositive = { }
                    ),
                    dialogQueue
                )
            }

            errors.contains(RegisterNewOwnerCase.InvalidValue.EMAIL_ALREADY_EXIST) -> {
                DialogLifecycle.bind(
                    DialogBuilder.build(
                        context,
                        title = null,
                        message = resources.getString(StringRes.emailAlreadyExist),
                        positiveText = context.resources.getString(StringRes.closeAction),
                        onPositive = { }
                    ),
                    dialogQueue
                )
            }
        }
    }

    override fun clearPasswordError() {
        binding.passwordLayout.error = ""
    }

    override fun showConnectionError() {
        val context = requireContext()
        DialogLifecycle.bind(
            DialogBuilder.build(
                context,
                title = context.getString(StringRes.connectionErrorTitle),
                message = context.getString(StringRes.connectionErrorMessage),
                positiveText = context.resources.getString(StringRes.closeAction)
            ),
            dialogQueue
        )
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    /**
     * Each field error replaces that field layout's previous error. Errors are removed only
     * through the matching clear method or resetServiceUnavailable.
     */
    override fun showError(errorField: ILoginRegistrationView.ErrorField) {
        when (errorField) {
            ILoginRegistrationView.ErrorField.NO_EMAIL -> binding.emailLayout.error = resources.getString(StringRes.noValueError)
            ILoginRegistrationView.ErrorField.INVALID_EMAIL -> binding.emailLayout.error = resources.getString(StringRes.emailFailedError)
            ILoginRegistrationView.ErrorField.NO_PASSWORD -> binding.passwordLayout.error = resources.getString(StringRes.noValueError)
            ILoginRegistrationView.ErrorField.PASSWORD_TOO_SHORT -> binding.passwordLayout.error = resources.getString(StringRes.passwordSymbolsError)
            ILoginRegistrationView.ErrorField.NO_BUSINESS_NAME -> binding.businessNameLayout.error = resources.getString(StringRes.noValueError)
            ILoginRegistrationView.ErrorField.INVALID_BUSINESS_NAME -> binding.businessNameLayout.error = resources.getString(StringRes.businessNameFailedError)
            ILoginRegistrationView.ErrorField.EMAIL_ALREADY_EXIST -> binding.emailLayout.error = resources.getString(StringRes.emailAlreadyExist)
            ILoginRegistrationView.ErrorField.EMAIL_ALREADY_EXIST_IN_SALT_ID -> binding.emailLayout.error = resources.getString(StringRes.emailAlreadyExistSaltId)
            ILoginRegistrationView.ErrorField.NO_COUNTRY -> Unit
            ILoginRegistrationView.ErrorField.NO_AGREE_GDPR -> setEmailValidating(true)
            // Service unavailability is signalled by recolouring the label with the error colour
            // and filling in the message, rather than through a layout error.
            ILoginRegistrationView.ErrorField.SERVICE_UNAVAILABLE_IN_COUNTRY -> {
                binding.serviceUnavailableLabel.setTextColor(ResourcesCompat.getColor(resources, ColorIds.errorTextColor, null))
                binding.serviceUnavailableMessage.text = resources.getString(StringRes.serviceUnavailableMessage)
            }
            ILoginRegistrationView.ErrorField.PASSWORD_START_OR_END_WITH_SPACE -> {
                binding.passwordLayout.error = resources.getString(StringRes.spaceNotAllowError)
            }
        }
    }

    override fun clearEmailError() {
        binding.emailLayout.error = ""
    }

    /**
     * Injection happens in onCreate, so presenter and formatter are set before onBindingCreated
     * and the view-interface calls use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    /**
     * Cleanup runs before super.onDestroyView so the binding is still accessible. The presenter is
     * detached so it stops calling into this view, and any queued dialogs are cleared so none
     * outlive it.
     */
    override fun onDestroyView() {
        binding.spinner.clearAnimation()
        presenter.detachView(this)
        dialogQueue.clear()
        super.onDestroyView()
    }
}

/*
 * Hosts the sign-up form and acts as the passive view for LoginRegistrationPresenter. Edits, focus
 * changes and clicks are forwarded to the presenter, which calls back through the RegistrationView
 * methods to fill fields, show field errors, toggle loading and raise dialogs. The presenter is
 * attached when the view enters the window and detached when it leaves. Programmatic form filling
 * runs with suppressCallbacks set, so the text and checkbox listeners do not report those changes
 * back to the presenter. Dialogs are registered with a DisposableBag that is cleared on detach.
 */
package com.valsalia.presentantion.login.view.impl

import C9.RegistrationErrors
import com.valsalia.R
import qh.LoginRegistrationBinding
import Wa.LoginRegistrationPresenter
import Za.RegistrationView
import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.DialogShower
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.ViewUtils
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import ra.CountrySelectionEvents
import ra.DurationFormatter
import ya.LifecycleAware
import com.valsalia.presentantion.ViewInjectorProvider

/**
 * The defaulted constructor parameters let the view be built both from code and from XML
 * inflation.
 */
class LoginRegistrationView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr),
    RegistrationView,
    LifecycleAware {

    @Inject
    lateinit var presenter: LoginRegistrationPresenter

    @Inject
    lateinit var formatter: DurationFormatter

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout
     * as soon as the object is built.
     */
    private val binding: LoginRegistrationBinding =
        LoginRegistrationBinding.inflate(LayoutInflater.from(context), this, true)
    private val disposables = DisposableBag()
    /**
     * Set only while runWithoutCallbacks runs. The text and checkbox listeners check it; the focus
     * and click listeners do not.
     */
    private var suppressCallbacks = false

    init {
        // In the layout editor preview there is no application component, so injection and
        // listener wiring are skipped and the lateinit presenter stays unset.
        if (isInEditMode.not()) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)

            with(binding) {
                backButton.setOnClickListener { presenter.onBack() }

                etEmailRegistration.apply {
                    ViewUtils.onTextChanged(this) {
                        if (suppressCallbacks.not()) {
                            presenter.onEmailChanged(it.trim())
                        }
                    }
                    onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) presenter.onEmailFocusLost()
                    }
                }

                etPasswordRegistration.apply {
                    ViewUtils.onTextChanged(this) {
                        if (suppressCallbacks.not()) {
                            // The password is passed untrimmed, so leading or trailing spaces
                            // reach the presenter; the view has a matching
                            // PASSWORD_START_OR_END_WITH_SPACE error for them.
                            presenter.onPasswordChanged(it)
                        }
                    }
                    onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) presenter.onPasswordFocusLost()
                    }
                }

                etNameRegistration.apply {
                    ViewUtils.onTextChanged(this) {
                        if (suppressCallbacks.not()) {
                            presenter.onNameChanged(it.trim())
                        }
                    }
                    onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) presenter.onNameFocusLost()
                    }
                }

                countryButton.setOnClickListener { presenter.onCountryClicked() }
                // LinkMovementMethod is what makes the links in the HTML terms text, set in
                // applyFormState, respond to taps.
                termsText.movementMethod = LinkMovementMethod.getInstance()

                submitButton.setOnClickListener {
                    // The keyboard is hidden before submitting so it does not cover the loading
                    // state or any dialog that follows.
                    ViewUtils.hideKeyboard(this@LoginRegistrationView)
                    presenter.onSubmit()
                }

                gdprCheckbox.setOnCheckedChangeListener { _, isChecked ->
                    if (suppressCallbacks.not()) presenter.onGdprChanged(isChecked)
                }
            }

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching in onAttachedToWindow, paired with detach in onDetachedFromWindow, keeps the
        // presenter bound only while the view is on screen.
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        with(binding) {
            // Any running animation on the GDPR block is stopped before teardown.
            gdprLayout.clearAnimation()
        }
        presenter.detach(this)
        // Clearing the bag disposes whatever DialogShower registered for the dialogs shown from
        // this view.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Wrapped in runWithoutCallbacks so that restoring saved values does not trigger
     * onEmailChanged, onPasswordChanged, onNameChanged or onGdprChanged.
     */
    override fun fillRegistrationForm(
        email: String,
        password: String,
        businessName: String,
        country: CountrySelectionEvents.CountrySelectionItem?,
        gdpr: Boolean
    ) = runWithoutCallbacks {
        applyFormState(email, password, businessName, country, gdpr)
    }

    override fun showConnectionError() {
        DialogShower.show(
            DialogFactory.create(
                context = context,
                title = context.getString(R.string.internet_connection),
                message = context.getString(R.string.no_internet_connection),
                okButtonText = context.resources.getString(R.string.ok)
            ),
            disposables = disposables
        )
    }

    override fun showAccountNotFound() {
        DialogShower.show(
            DialogFactory.create(
                context = context,
                title = null,
                message = context.getString(R.string.error_email_not_found),
                okButtonText = context.resources.getString(R.string.ok),
                onOk = {}
            ),
            disposables = disposables
        )
    }

    /**
     * Each error code writes to exactly one place: the email, password or business-name layout,
     * the country label and error text, or GDPR visibility. NO_COUNTRY changes nothing.
     */
    override fun showFieldError(errorField: RegistrationView.ErrorField) {
        with(binding) {
            when (errorField) {
                RegistrationView.ErrorField.NO_EMAIL -> {
                    emailLayout.error = resources.getString(R.string.field_required)
                }

                RegistrationView.ErrorField.INVALID_EMAIL -> {
                    emailLayout.error = resources.getString(R.string.invalid_email)
                }

                RegistrationView.ErrorField.NO_PASSWORD -> {
                    passwordLayout.error = resources.getString(R.string.field_required)
                }

                RegistrationView.ErrorField.PASSWORD_TOO_SHORT -> {
                    passwordLayout.error = resources.getString(R.string.password_too_short)
                }

                RegistrationView.ErrorField.NO_BUSINESS_NAME -> {
                    businessNameLayout.error = resources.getString(R.string.field_required)
                }

                RegistrationView.ErrorField.INVALID_BUSINESS_NAME -> {
                    businessNameLayout.error = resources.getString(R.string.invalid_store_name)
                }

                RegistrationView.ErrorField.EMAIL_ALREADY_EXIST -> {
                    emailLayout.error =
                        resources.getString(R.string.email_already_in_use)
                }

                RegistrationView.ErrorField.EMAIL_ALREADY_EXIST_IN_SALT_ID -> {
                    emailLayout.error = resources.getString(R.string.email_already_registered)
                }

                RegistrationView.ErrorField.PASSWORD_START_OR_END_WITH_SPACE -> {
                    passwordLayout.error = resources.getString(R.string.password_start_end_with_space)
                }

                RegistrationView.ErrorField.SERVICE_UNAVAILABLE_IN_COUNTRY -> {
                    countryLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.error_text, null))
                    // Both the red label and the message text are undone together by
                    // clearCountryStatus.
                    countryError.text = resources.getString(R.string.registration_restriction)
                }

                // A missing GDPR agreement is shown by revealing the consent block rather than by
                // setting error text.
                RegistrationView.ErrorField.NO_AGREE_GDPR -> setGdprVisible(true)

                RegistrationView.ErrorField.NO_COUNTRY -> {
                    // NO OP
                }
            }
        }
    }

    /**
     * At most one dialog is shown. EMAIL_ALREADY_EXIST_IN_SALT_ID takes precedence over
     * EMAIL_ALREADY_EXIST. Any other code, or an empty set, shows nothing.
     */
    override fun showRegistrationErrors(errors: Set<RegistrationErrors.Code>) {
        val context = context
        if (errors.contains(RegistrationErrors.Code.EMAIL_ALREADY_EXIST_IN_SALT_ID)) {
            DialogShower.show(
                dialog = DialogFactory.create(
                    context = context,
                    title = "",
                    message = resources.getString(R.string.email_already_registered),
                    okButtonText = context.resources.getString(R.string.ok),
                    onOk = {}
                ),
                disposables = disposables
            )
        } else if (errors.contains(RegistrationErrors.Code.EMAIL_ALREADY_EXIST)) {
            DialogShower.show(
                dialog = DialogFactory.create(
                    context = context,
                    title = "",
                    message = resources.getString(R.string.email_already_in_use),
                    okButtonText = context.resources.getString(R.string.ok),
                    onOk = {}
                ),
                disposables = disposables
            )
        }
    }

    override fun setLoading(isLoading: Boolean) {
        with(binding) {
            // Progress and content always get opposite visibility, so exactly one of them is
            // shown.
            progressView.visibility = ViewUtils.visibility(isLoading)
            contentView.visibility = ViewUtils.visibility(!isLoading)
        }
    }

    override fun clearEmailError() = with(binding) {
        emailLayout.error = ""
    }

    override fun clearPasswordError() = with(binding) {
        passwordLayout.error = ""
    }

    override fun clearBusinessNameError() = with(binding) {
        businessNameLayout.error = ""
    }

    override fun showBlockedUntil(time: Long) {
        DialogShower.show(
            DialogFactory.create(
                context = context,
                title = context.getString(R.string.internet_connection),
                message = context.getString(
                    R.string.you_have_tried_several_times_to_sing_in,
                    formatter.format(time)
                ),
                okButtonText = context.resources.getString(R.string.ok)
            ),
            disposables = disposables
        )
    }

    override fun setSubmitEnabled(isEnable: Boolean) = with(binding) {
        submitButton.isEnabled = isEnable
    }

    override fun setGdprVisible(isVisible: Boolean) {
        with(binding) {
            gdprLayout.visibility = ViewUtils.visibility(isVisible)
        }
    }

    override fun clearCountryStatus() {
        with(binding) {
            countryLabel.setTextColor(ResourcesCompat.getColor(resources, R.color.default_text, null))
            countryError.text = ""
        }
    }

    override fun showEmailConfirmation(email: String, onOk: () -> Unit) {
        val message = context.getString(R.string.account_created_please_verify_email, email)
        DialogShower.show(
            DialogFactory.create(
                context = context,
                title = context.getString(R.string.email_verification),
                message = ViewUtils.highlight(message, listOf(Pair(message.indexOf(email), email.length))),
                okButtonText = context.getString(R.string.ok),
                onOk = { onOk() }
            ),
            disposables = disposables
        )
    }

    /**
     * Returning true consumes the back press. What happens next is left to presenter.onBack, the
     * same handler the back button uses.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBack()
        return true
    }

    /**
     * Must run inside runWithoutCallbacks, because writing to the fields and the checkbox would
     * otherwise fire the listeners set up in init.
     */
    private fun applyFormState(
        email: String,
        password: String,
        businessName: String,
        country: CountrySelectionEvents.CountrySelectionItem?,
        gdpr: Boolean
    ) = with(binding) {
        ViewUtils.setTextSafe(etEmailRegistration, email)
        ViewUtils.setTextSafe(etPasswordRegistration, password)
        ViewUtils.setTextSafe(etNameRegistration, businessName)
        countryFlag.setImageDrawable(
            try {
                // The flag asset path comes from the lowercased code name, so a code named "DE"
                // loads "countries/de.png". A null country produces a null drawable, which clears
                // the flag.
                country?.code?.name?.lowercase(Locale.ROOT)?.let { code ->
                    context.assets.open("countries/$code.png")?.use { stream ->
                        Drawable.createFromStream(stream, null)
                    }
                }
            } catch (_: IOException) {
                // A missing or unreadable asset clears the flag image instead of failing the whole
                // fill.
                null
            }
        )
        countryName.text = country?.displayName
        // The terms text is only rebuilt when a country is present; with a null country the
        // previous text stays. The lowercase code fills both placeholders of suppliers_pledge.
        country?.code?.name?.lowercase(Locale.ROOT)?.let { code ->
            termsText.text = Html.fromHtml(
                String.format(
                    context.getString(
                        R.string.suppliers_pledge
                    ),
                    code,
                    code
                )
            )
        }
        gdprCheckbox.isChecked = gdpr
        // Skips the checkbox's state-change animation, so a restored value appears immediately.
        gdprCheckbox.jumpDrawablesToCurrentState()
    }

    /**
     * The flag is reset once the block finishes, so later user edits reach the presenter again.
     */
    private fun runWithoutCallbacks(block: () -> Unit) {
        suppressCallbacks = true
        block()
        suppressCallbacks = false
    }
}

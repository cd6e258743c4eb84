/*
 * Registration form for email, password, first and last name, and phone. Text changes, loss of
 * focus, the continue and close buttons, and back presses all become actions on an event relay. On
 * attach, the relay is bound to the injected feature. The feature's output is bound back to this
 * view through AccountInfoModelTransformer and arrives in accept as a
 * RegistrationAccountInfoModel. That model writes the field texts and one error message per field.
 * Both bindings are created on each attach and disposed together on detach.
 */
package com.valsalia.presentantion.login.registration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valsalia.presentantion.core.PhoneFormattingWatcher
import com.valsalia.presentantion.core.TextChangeWatcher
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import consumers.ValueConsumer
import databinding.RegistrationAccountInfoBinding
import javax.inject.Inject
import mvi.ConnectionBinder
import mvi.withTransformer
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import registrationflow.RegistrationFeature
import relay.EventRelay
import res.StringRes
import ui.BackPressHandler

class RegistrationAccountInfoView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BackPressHandler, ValueConsumer<Any> {

    /**
     * Owns both bindings made in onAttachedToWindow and releases them in onDetachedFromWindow.
     */
    private val disposables = ConnectionBinder()

    /**
     * Every listener in init writes to this relay. It is connected to the feature only between
     * attach and detach.
     */
    private val actions = EventRelay.create<RegistrationFeature.Action>()

    @Inject
    lateinit var feature: RegistrationFeature

    private val binding: RegistrationAccountInfoBinding = RegistrationAccountInfoBinding.inflate(
        LayoutInflater.from(
            context
        ), this, true
    )

    /**
     * The application context must implement RegistrationComponentManager, or the cast throws
     * ClassCastException.
     */
    init {
        (context.applicationContext as RegistrationComponentManager).registrationComponent().inject(this)

        // Each text field emits a value action on every change and an unfocused action when it
        // loses focus.
        binding.email.onTextChanged { actions.accept(RegistrationFeature.Action.EmailChanged(it)) }
        binding.email.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) actions.accept(RegistrationFeature.Action.EmailUnfocused)
        }
        binding.password.onTextChanged { actions.accept(RegistrationFeature.Action.PasswordChanged(it)) }
        binding.password.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) actions.accept(RegistrationFeature.Action.PasswordUnfocused)
        }
        binding.firstName.onTextChanged { actions.accept(RegistrationFeature.Action.FirstNameChanged(it)) }
        binding.firstName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) actions.accept(RegistrationFeature.Action.FirstNameUnfocused)
        }
        binding.lastName.onTextChanged { actions.accept(RegistrationFeature.Action.LastNameChanged(it)) }
        binding.lastName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) actions.accept(RegistrationFeature.Action.LastNameUnfocused)
        }
        // The phone field reports changes through TextChangeWatcher rather than onTextChanged.
        // PhoneFormattingWatcher is added as a separate text listener on the same field.
        TextChangeWatcher(binding.phone) { actions.accept(RegistrationFeature.Action.PhoneChanged(it)) }
        binding.phone.addTextChangedListener(PhoneFormattingWatcher(binding.phone))
        binding.phone.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) actions.accept(RegistrationFeature.Action.PhoneUnfocused)
        }
        binding.continueButton.setOnClickListener { actions.accept(RegistrationFeature.Action.Continue) }
        binding.closeButton.setOnClickListener { actions.accept(RegistrationFeature.Action.Close) }
    }

    /**
     * Back presses send the same Close action as the close button. Returning true marks the press
     * as handled here.
     */
    override fun onBackPressed(): Boolean {
        actions.accept(RegistrationFeature.Action.Close)
        return true
    }

    /**
     * The value must be a RegistrationAccountInfoModel, or the cast throws ClassCastException.
     */
    override fun accept(value: Any) {
        bindModel(value as RegistrationAccountInfoModel)
    }

    /**
     * Each model value is written back through setTextIfChanged into the same fields whose
     * listeners emit change actions.
     */
    fun bindModel(model: RegistrationAccountInfoModel) {
        binding.email.setTextIfChanged(model.email)
        binding.password.setTextIfChanged(model.password)
        binding.firstName.setTextIfChanged(model.firstName)
        binding.lastName.setTextIfChanged(model.lastName)
        binding.phone.setTextIfChanged(model.phone)
        showErrors(model.errors)
    }

    /**
     * Each field shows at most one message, taken from the first matching branch. For example,
     * {EMPTY_EMAIL, ILLEGAL_EMAIL} shows the required-field text. A field with no matching error
     * gets an empty string.
     */
    private fun showErrors(errors: Set<RegistrationAccountInfoModel.Error>) {
        binding.emailLayout.error = when {
            errors.contains(RegistrationAccountInfoModel.Error.EMPTY_EMAIL) -> context.getString(
                StringRes.errorRequiredField
            )
            errors.contains(RegistrationAccountInfoModel.Error.ILLEGAL_EMAIL) -> context.getString(
                StringRes.errorInvalidEmail
            )
            errors.contains(RegistrationAccountInfoModel.Error.EMAIL_ALREADY_EXIST) -> context.getString(
                StringRes.errorEmailAlreadyExists
            )
            else -> ""
        }
        // Password checks run in this order: empty, then too short, then leading or trailing
        // spaces.
        binding.passwordLayout.error = when {
            errors.contains(RegistrationAccountInfoModel.Error.EMPTY_PASSWORD) -> context.getString(
                StringRes.errorRequiredField
            )
            errors.contains(RegistrationAccountInfoModel.Error.PASSWORD_TOO_SHORT) -> context.getString(
                StringRes.errorPasswordTooShort
            )
            errors.contains(RegistrationAccountInfoModel.Error.PASSWORD_START_OR_END_WITH_SPACE) -> context.getString(
                StringRes.errorPasswordEdgeSpaces
            )
            else -> ""
        }
        // The name fields have a single rule each: an empty value is required.
        binding.firstNameLayout.error =
            if (errors.contains(RegistrationAccountInfoModel.Error.EMPTY_FIRST_NAME)) context.getString(
                StringRes.errorRequiredField
            ) else ""
        binding.lastNameLayout.error =
            if (errors.contains(RegistrationAccountInfoModel.Error.EMPTY_LAST_NAME)) context.getString(
                StringRes.errorRequiredField
            ) else ""
        // An empty phone takes precedence over a phone that is too short.
        binding.phoneLayout.error = when {
            errors.contains(RegistrationAccountInfoModel.Error.EMPTY_PHONE) -> context.getString(
                StringRes.errorRequiredField
            )
            errors.contains(RegistrationAccountInfoModel.Error.PHONE_TOO_SHORT) -> context.getString(
                StringRes.errorPhoneTooShort
            )
            else -> ""
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The feature's output is passed through the transformer into this view's accept, while
        // the actions relay feeds the feature. Each re-attach creates fresh connections after the
        // previous ones were disposed.
        disposables.bindConnection(withTransformer(feature to this, AccountInfoModelTransformer))
        disposables.bind(actions to feature)
    }

    override fun onDetachedFromWindow() {
        disposables.dispose()
        super.onDetachedFromWindow()
    }
}

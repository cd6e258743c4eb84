/*
 * Registration screen that collects email, password, first and last name and phone. Each edit,
 * focus loss and button press becomes an AccountInfoFeature.Action pushed through a relay into the
 * feature. The feature's output is connected back through AccountInfoViewModelTransformer, and
 * accept renders each resulting AccountInfoViewModel as field texts and error messages. The
 * feature must be injected in onCreate before bindView uses the lateinit property. The
 * subscriptions live in one container that is disposed in onDestroyView.
 */
package com.valsalia.presentantion.login.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import binder.Connections
import binder.DisposableContainer
import com.jakewharton.rxrelay2.PublishRelay
import com.valsalia.presentantion.AccountInfoView
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.EditTextChangeListener
import com.valsalia.presentantion.core.PhoneTextWatcher
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.login.registration.presenter.AccountInfoFeature
import databinding.RegistrationAccountInfoBinding
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import javax.inject.Inject
import ui.BackPressHandler
import resources.StringRes

class RegistrationAccountInfoFragment :
    BaseFragment<RegistrationAccountInfoBinding>(),
    AccountInfoView,
    BackPressHandler {

    @Inject
    lateinit var feature: AccountInfoFeature

    /**
     * Holds both the feature-to-view connection and the relay binding, so a single dispose call in
     * onDestroyView ends both.
     */
    private val disposables = DisposableContainer()
    /**
     * Single entry point for every UI event. As a PublishRelay it keeps no history, so an action
     * only reaches the feature once the binding on the actions-to-feature line exists.
     */
    private val actions = PublishRelay.create<AccountInfoFeature.Action>()
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RegistrationAccountInfoBinding {
        return RegistrationAccountInfoBinding.inflate(inflater, container, false)
    }

    override fun bindView(binding: RegistrationAccountInfoBinding) {
        super.bindView(binding)
        // Feature output goes through AccountInfoViewModelTransformer and arrives in accept as an
        // AccountInfoViewModel.
        disposables.add(Connections.connect(feature to this, AccountInfoViewModelTransformer))
        // Every listener set up below sends its action through this binding.
        disposables.bind(actions to feature)
        // Text changes carry the field's full current text, and focus loss is a separate action.
        // The focus listeners fire only on losing focus, so tabbing into a field sends nothing.
        ViewUtils.onTextChanged(binding.editEmail) { s ->
            actions.accept(AccountInfoFeature.Action.EmailChanged(s))
        }
        binding.editEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                actions.accept(AccountInfoFeature.Action.EmailFocusLost)
            }
        }
        ViewUtils.onTextChanged(binding.editPassword) { s ->
            actions.accept(AccountInfoFeature.Action.PasswordChanged(s))
        }
        binding.editPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                actions.accept(AccountInfoFeature.Action.PasswordFocusLost)
            }
        }
        ViewUtils.onTextChanged(binding.editFirstName) { s ->
            actions.accept(AccountInfoFeature.Action.FirstNameChanged(s))
        }
        binding.editFirstName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                actions.accept(AccountInfoFeature.Action.FirstNameFocusLost)
            }
        }
        ViewUtils.onTextChanged(binding.editLastName) { s ->
            actions.accept(AccountInfoFeature.Action.LastNameChanged(s))
        }
        binding.editLastName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                actions.accept(AccountInfoFeature.Action.LastNameFocusLost)
            }
        }
        // Phone edits are reported through EditTextChangeListener rather than
        // ViewUtils.onTextChanged, and the field also gets a PhoneTextWatcher below.
        EditTextChangeListener(binding.editPhone) { s ->
            actions.accept(AccountInfoFeature.Action.PhoneChanged(s))
        }
        binding.editPhone.addTextChangedListener(PhoneTextWatcher(binding.editPhone))

        binding.editPhone.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                actions.accept(AccountInfoFeature.Action.PhoneFocusLost)
            }
        }
        binding.buttonContinue.setOnClickListener {
            actions.accept(AccountInfoFeature.Action.ContinueClicked)
        }
        binding.buttonBack.setOnClickListener {
            actions.accept(AccountInfoFeature.Action.BackClicked)
        }
    }

    /**
     * Rendering writes every field's text back from the model, then recomputes all error messages,
     * so the screen always mirrors the latest state.
     */
    override fun accept(model: AccountInfoViewModel) {
        ViewUtils.updateText(binding.editEmail, model.email)
        ViewUtils.updateText(binding.editPassword, model.password)
        ViewUtils.updateText(binding.editFirstName, model.firstName)
        ViewUtils.updateText(binding.editLastName, model.lastName)
        ViewUtils.updateText(binding.editPhone, model.phone)
        showErrors(model.errors)
    }

    /**
     * Each field shows at most one message, and an empty string clears any earlier error.
     */
    private fun showErrors(errors: Set<AccountInfoViewModel.Error>) {
        val context = requireContext()

        // The first matching branch wins, which gives a priority order. For example, if errors
        // holds both EMPTY_EMAIL and ILLEGAL_EMAIL, only the required-field message appears.
        binding.layoutEmail.error = when {
            errors.contains(AccountInfoViewModel.Error.EMPTY_EMAIL) -> context.getString(StringRes.errorRequiredField)
            errors.contains(AccountInfoViewModel.Error.ILLEGAL_EMAIL) -> context.getString(StringRes.errorInvalidEmail)
            errors.contains(AccountInfoViewModel.Error.EMAIL_ALREADY_EXIST) -> context.getString(
                StringRes.errorEmailAlreadyExists
            )
            else -> ""
        }
        // Same priority rule for the password: with {PASSWORD_TOO_SHORT,
        // PASSWORD_START_OR_END_WITH_SPACE} only the too-short message is shown.
        binding.layoutPassword.error = when {
            errors.contains(AccountInfoViewModel.Error.EMPTY_PASSWORD) -> context.getString(StringRes.errorRequiredField)
            errors.contains(AccountInfoViewModel.Error.PASSWORD_TOO_SHORT) -> context.getString(
                StringRes.errorPasswordTooShort
            )
            errors.contains(AccountInfoViewModel.Error.PASSWORD_START_OR_END_WITH_SPACE) -> context.getString(
                StringRes.errorPasswordSpaces
            )

            else -> ""
        }
        binding.layoutFirstName.error =
            if (errors.contains(AccountInfoViewModel.Error.EMPTY_FIRST_NAME)) {
                context.getString(
                    StringRes.errorRequiredField
                )
            } else {
                ""
            }
        binding.layoutLastName.error =
            if (errors.contains(AccountInfoViewModel.Error.EMPTY_LAST_NAME)) {
                context.getString(
                    StringRes.errorRequiredField
                )
            } else {
                ""
            }
        // EMPTY_PHONE outranks PHONE_TOO_SHORT.
        binding.layoutPhone.error = when {
            errors.contains(AccountInfoViewModel.Error.EMPTY_PHONE) -> context.getString(StringRes.errorRequiredField)
            errors.contains(AccountInfoViewModel.Error.PHONE_TOO_SHORT) -> context.getString(
                StringRes.errorPhoneTooShort
            )
            else -> ""
        }
        // This error is not tied to any input field; it toggles a standalone message's visibility.
        binding.serviceUnavailableMessage.visibility =
            ViewUtils.toVisibility(errors.contains(AccountInfoViewModel.Error.SERVICE_UNAVAILABLE_IN_COUNTRY))
    }

    /**
     * The system back press is handled exactly like the back button, sending BackClicked to the
     * feature. It always returns true, and any navigation follows from how the feature handles the
     * action.
     */
    override fun onBackPressed(): Boolean {
        actions.accept(AccountInfoFeature.Action.BackClicked)
        return true
    }

    /**
     * Injection happens here, before the view is bound, because bindView reads the lateinit
     * feature.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as RegistrationComponentManager).registrationComponent().inject(this)
    }

    /**
     * Disposes the connections made in bindView so the feature stops pushing models into a view
     * that no longer exists.
     */
    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }
}

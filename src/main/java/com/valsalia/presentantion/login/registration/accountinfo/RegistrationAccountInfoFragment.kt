/*
 * Drives a registration form with five text fields. Each field sends its text to the view model as
 * it changes and asks for that field's validation when it loses focus, and the button asks for
 * validation of all fields. The view model's form state flows back through applyState, which
 * rewrites every field and every error slot. Injection in onCreate must happen before the view
 * model is first read, because the factory it uses is a lateinit property.
 */
package com.valsalia.presentantion.login.registration.accountinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.domain.model.registration.RegistrationState
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.PhoneNumberWatcher
import com.valsalia.presentantion.core.ErrorClearingTextWatcher
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import app.ui.binding.FormScreenBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R

class RegistrationAccountInfoFragment : BaseFragment<FormScreenBinding>(), FeatureToggle {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory lambda reads viewModelFactory, so the view model must not be created before the
     * injection in onCreate has run.
     */
    private val viewModel by diViewModels<RegistrationAccountViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as RegistrationComponentManager)
            .registrationComponent().inject(this)
        // repeatOnLifecycle collects only while the fragment is at least RESUMED, cancelling when
        // it drops below and starting a new collection when it resumes. collectLatest drops an
        // unfinished applyState when a newer state arrives.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest(::applyState)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormScreenBinding {
        return FormScreenBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: FormScreenBinding) {
        super.onBindingReady(binding)
        binding.emailField.onTextChanged { viewModel.setEmail(it) }
        binding.emailField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.validateEmail()
            }
        }
        binding.passwordField.onTextChanged { viewModel.setPassword(it) }
        binding.passwordField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.validatePassword()
            }
        }
        binding.nameField.onTextChanged { viewModel.setFirstName(it) }
        binding.nameField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.validateFirstName()
            }
        }
        // addressField carries the last name, and its layout shows the last-name error in
        // showErrors.
        binding.addressField.onTextChanged { viewModel.setLastName(it) }
        binding.addressField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.validateLastName()
            }
        }
        // Phone input goes to the view model through PhoneNumberWatcher instead of onTextChanged,
        // and an ErrorClearingTextWatcher is added to the same field.
        PhoneNumberWatcher(binding.phoneField) { viewModel.setPhone(it) }
        binding.phoneField.addTextChangedListener(ErrorClearingTextWatcher(binding.phoneField))
        binding.phoneField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.validatePhone()
            }
        }
        // The button does not submit directly; it only asks the view model to validate every
        // field, and any errors come back through state.
        binding.button.setOnClickListener { viewModel.validateAll() }
        // The image behaves like the system back button; both call viewModel.onBackClicked().
        binding.image.setOnClickListener { viewModel.onBackClicked() }
    }

    /**
     * Each call reports the view model's back action and always returns true.
     */
    override fun isEnabled(): Boolean {
        viewModel.onBackClicked()
        return true
    }

    /**
     * Every emission overwrites all five fields and all five error slots, so the screen always
     * mirrors the latest state rather than keeping stale input or errors.
     */
    private fun applyState(state: RegistrationAccountViewModel.FormState) {
        binding.emailField.setTextPreservingSelection(state.email)
        binding.passwordField.setTextPreservingSelection(state.password)
        binding.nameField.setTextPreservingSelection(state.firstName)
        binding.addressField.setTextPreservingSelection(state.lastName)
        binding.phoneField.setTextPreservingSelection(state.phone)
        showErrors(state.errors)
    }

    /**
     * Each when takes the first matching error in source order, so a field shows one message even
     * if several errors apply. For example, errors {EMPTY_EMAIL, ILLEGAL_EMAIL} show only
     * requiredField on the email layout.
     */
    private fun showErrors(errors: Set<RegistrationState.Error>) = requireContext().run {
        binding.emailLayout.error = when {
            RegistrationState.Error.EMPTY_EMAIL in errors -> getString(R.string.requiredField)
            RegistrationState.Error.ILLEGAL_EMAIL in errors -> getString(R.string.invalidEmail)
            RegistrationState.Error.EMAIL_ALREADY_EXIST in errors -> getString(R.string.emailAlreadyExists)
            else -> ""
        }
        // With {PASSWORD_TOO_SHORT, PASSWORD_START_OR_END_WITH_SPACE}, only passwordTooShort is
        // shown, because it is checked first.
        binding.passwordLayout.error = when {
            RegistrationState.Error.EMPTY_PASSWORD in errors -> getString(R.string.requiredField)
            RegistrationState.Error.PASSWORD_TOO_SHORT in errors -> getString(R.string.passwordTooShort)
            RegistrationState.Error.PASSWORD_START_OR_END_WITH_SPACE in errors -> getString(R.string.passwordSpaces)
            else -> ""
        }
        binding.nameLayout.error = when {
            RegistrationState.Error.EMPTY_FIRST_NAME in errors -> getString(R.string.requiredField)
            else -> ""
        }
        binding.addressLayout.error = when {
            RegistrationState.Error.EMPTY_LAST_NAME in errors -> getString(R.string.requiredField)
            else -> ""
        }
        // EMPTY_PHONE wins over PHONE_TOO_SHORT when both are present. If neither applies, the
        // layout gets an empty string.
        binding.phoneLayout.error = when {
            RegistrationState.Error.EMPTY_PHONE in errors -> getString(R.string.requiredField)
            RegistrationState.Error.PHONE_TOO_SHORT in errors -> getString(R.string.phoneTooShort)
            else -> ""
        }
    }
}

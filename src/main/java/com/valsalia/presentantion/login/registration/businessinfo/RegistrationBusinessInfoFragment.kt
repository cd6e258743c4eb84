/*
 * Drives the business-details step of registration: the user enters a business name, picks a
 * business type, sees the selected country and accepts the GDPR terms. Every input is forwarded to
 * RegistrationBusinessInfoViewModel. While the fragment is resumed, three collectors run: one
 * re-renders the whole screen from each state, one turns one-off events into dialogs, and one
 * redraws the country section when the country changes. Injection must run in onCreate before
 * anything reads the lateinit services, the lazy maps or viewModel. The dialog fields let repeated
 * state emissions reuse an open dialog instead of stacking new ones, and onDestroyView closes them
 * all.
 */
package com.valsalia.presentantion.login.registration.businessinfo

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.RegistrationBusinessInfoBinding
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.BusinessType
import com.valsalia.domain.model.registration.RegistrationState.Error
import com.valsalia.domain.service.HandlerMapProvider
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.SpinnerAdapter
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.core.state.holder.getStateFromExtras
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModel.ViewEvent
import com.valsalia.presentantion.login.registration.businessinfo.RegistrationBusinessInfoViewModel.State
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import androidx.core.text.HtmlCompat
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resources2.ColorRes
import resources2.DimenRes
import resources2.ResourceIds2
import timber.log.Timber
import app.ui.support.DimensionUtils
import java.io.IOException

class RegistrationBusinessInfoFragment : BaseFragment<RegistrationBusinessInfoBinding>(), FeatureToggle {

    /**
     * Pixel sizes are computed once, when the companion is first used. PADDING_LARGE is the tablet
     * top padding of the name field, and the small and medium values pad the business-type popup.
     */
    companion object {
        private val PADDING_SMALL = DimensionUtils.dpToPx(16)
        private val PADDING_MEDIUM = DimensionUtils.dpToPx(24)
        private val PADDING_LARGE = DimensionUtils.dpToPx(32)
        const val SPACE_UNIT = 8
    }

    @Inject
    lateinit var countryProvider: LookupTables

    @Inject
    lateinit var formatter: MoneyFormatter

    @Inject
    lateinit var viewModelFactory: RegistrationBusinessInfoViewModelCreator

    @Inject
    lateinit var typeLocalizationService: HandlerMapProvider

    /**
     * Lazy, so the lookup runs only on first read, after onCreate has injected countryProvider. An
     * earlier read would hit an uninitialized lateinit property and throw.
     */
    private val countryNames: Map<CountryCode, LookupTables.Country> by lazy {countryProvider.countries}
    /**
     * The cast is unchecked, so nothing verifies here that the keys really are BusinessType. A
     * mismatch would only fail later, where the keys are used as BusinessType.
     */
    @Suppress("UNCHECKED_CAST")
    private val businessTypeNames: Map<BusinessType, String> by lazy {typeLocalizationService.getAll() as Map<BusinessType, String>}
    /**
     * A type missing from businessTypeNames is shown with an empty label rather than failing.
     */
    private val businessTypeAdapter = SpinnerAdapter { type -> businessTypeNames[type].orEmpty() }

    /**
     * Non-null only while the email confirmation dialog exists, so repeated state emissions do not
     * open it twice.
     */
    private var emailDialog: Dialog? = null
    /**
     * Holds the single loading dialog while the state reports processing.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Created lazily through createViewModelFactory, which needs the injected viewModelFactory, so
     * first access must come after injection in onCreate.
     */
    private val viewModel: RegistrationBusinessInfoViewModel by diViewModels { createViewModelFactory() }

    /**
     * Dialogs opened for one-off events register here via disposeWith, so onDestroyView can close
     * them together.
     */
    private val dialogController = DialogTracker()

    /**
     * Both the server-unavailable and the account-creation-blocked events show the same blocked
     * dialog. A failed device verification shows the service-unavailable dialog.
     */
    private fun applyAction(action: ViewEvent) {
        when (action) {
            is ViewEvent.ShowServerUnavailableDialog -> showBlockedDialog()
            is ViewEvent.ShowServerUnderMaintenanceDialog -> showCooldownDialog(action.time)
            is ViewEvent.SignUpErrorAccountCreationBlocked -> showBlockedDialog()
            is ViewEvent.SignUpErrorDeviceVerificationFailed -> showServiceUnavailable()
        }
    }

    /**
     * Runs for every state emission and redraws the whole screen, so each step must be repeatable
     * without side effects piling up.
     */
    private fun applyState(state: State) {
        val ctx = requireContext()
        binding.nameInput.setTextIfChanged(state.account.businessName)
        binding.gdprCheckBox.isChecked = state.gdprAgreement
        businessTypeAdapter.setSelectedItem(state.account.businessType)

        // showEmailConfirmation does nothing if the dialog is already open. Its OK button calls
        // viewModel.startOnboarding.
        if (state.isEmailConfirmationDialogVisible) {
            showEmailConfirmation(state.account.email, viewModel::startOnboarding)
        } else {
            dismissEmailDialog()
        }
        binding.nextButton.isEnabled = state.canSignUp()

        // A loading dialog is created only when none is held, so consecutive processing states
        // keep one dialog.
        if (state.isProcessing) {
            if (loadingDialog == null) loadingDialog = ctx.showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
        renderErrors(state.errors)
    }

    /**
     * Dismisses only a dialog that is still showing, then clears the field so the next request
     * builds a fresh one.
     */
    private fun dismissEmailDialog() {
        emailDialog?.takeIf { it.isShowing }?.dismiss()
        emailDialog = null
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    // --- Validation and country flag rendering ----------------------------------------------------------------------------
    private fun renderErrors(errors: Set<Error>) {
        // Maps the error set to field messages, the country label colour and the agreement error
        // area. A field with no matching error gets an empty error text.
        val ctx = requireContext()
        // An empty name wins over an illegal one. For example, a set with both EMPTY_BUSINESS_NAME
        // and ILLEGAL_BUSINESS_NAME shows the field-required message.
        binding.nameInputLayout.error = when {
            errors.contains(Error.EMPTY_BUSINESS_NAME) -> ctx.getString(ResourceIds2.FIELD_REQUIRED)
            errors.contains(Error.ILLEGAL_BUSINESS_NAME) -> ctx.getString(ResourceIds2.ILLEGAL_BUSINESS_NAME)
            else -> ""
        }
        binding.businessTypeSpinner.error = when {
            errors.contains(Error.EMPTY_BUSINESS_TYPE) -> ctx.getString(ResourceIds2.FIELD_REQUIRED)
            else -> ""
        }

        val serviceUnavailable = errors.contains(Error.SERVICE_UNAVAILABLE_IN_COUNTRY)
        val countryColor = if (serviceUnavailable) ColorRes.ERROR_TEXT else ColorRes.DEFAULT_TEXT
        binding.countryLabel.setTextColor(ResourcesCompat.getColor(resources, countryColor, null))
        binding.serviceUnavailableView.apply {
            visibility = serviceUnavailable.toVisibility()
            text = if (serviceUnavailable) ctx.getString(ResourceIds2.SERVICE_UNAVAILABLE_IN_COUNTRY) else ""
        }

        // The agreement error area appears for either error. If both are present, the
        // service-unavailable hint replaces the GDPR message. When the area is hidden, its old
        // text is left in place.
        val termsVisible = serviceUnavailable || errors.contains(Error.GDPR_AGREEMENT_REQUIRED)
        if (termsVisible) {
            val messageRes = if (serviceUnavailable) ResourceIds2.SERVICE_UNAVAILABLE_HINT else ResourceIds2.GDPR_AGREEMENT_REQUIRED
            binding.agreementErrorText.setText(messageRes)
        }
        binding.agreementErrorView.visibility = termsVisible.toVisibility()
        // On tablets, the name field's top padding drops to 0 while the agreement error is visible
        // and returns to PADDING_LARGE otherwise.
        if (DeviceUtils.isTablet(ctx)) {
            binding.nameInputLayout.setPadding(
                binding.nameInputLayout.paddingLeft,
                if (termsVisible) 0 else PADDING_LARGE,
                binding.nameInputLayout.paddingRight,
                binding.nameInputLayout.paddingBottom,
            )
        }
    }

    /**
     * Loads the flag from assets at countries/ plus the lowercased code name plus .png; for
     * example, a code named FR reads countries/fr.png. A missing asset throws IOException, which
     * is logged, and the flag image is cleared.
     */
    private fun renderCountry(countryCode: CountryCode) {
        val ctx = requireContext()
        val flag = try {
            ctx.assets.open("countries/${countryCode.name.lowercase()}.png").use { Drawable.createFromStream(it, null) }
        } catch (e: IOException) {
            Timber.e(e, "Failed to load country flag for ${countryCode.name}")
            null
        }
        binding.flagImage.setImageDrawable(flag)
        // A country absent from countryNames shows an empty name.
        binding.countryNameView.text = countryNames[countryCode]?.name.orEmpty()
        val lowercaseCode = countryCode.name.lowercase()
        // The lowercased code fills two placeholders in the agreement string before it is parsed
        // as HTML. Its links become clickable through the LinkMovementMethod set in
        // onBindingReady.
        binding.agreementText.text = HtmlCompat.fromHtml(ctx.getString(ResourceIds2.AGREEMENT_TEXT).format(lowercaseCode, lowercaseCode), 0)
    }

    // --- Dialogs ---------------------------------------------------------------------------------------------------------------------------------------------------------
    private fun showBlockedDialog() {
        val ctx = requireContext()
        ctx.showConfirmDialog(
            ctx.getString(ResourceIds2.REGISTRATION_BLOCKED_TITLE),
            ctx.getString(ResourceIds2.REGISTRATION_BLOCKED_MESSAGE),
            ctx.getString(ResourceIds2.OK),
        ).disposeWith(dialogController)
    }

    private fun showGenericError() {
        val ctx = requireContext()
        ctx.showConfirmDialog(
            ctx.getString(ResourceIds2.ERROR_TITLE),
            ctx.getString(ResourceIds2.GENERIC_ERROR_MESSAGE),
            ctx.getString(ResourceIds2.OK),
        ).disposeWith(dialogController)
    }

    private fun showServiceUnavailable() {
        val ctx = requireContext()
        ctx.showConfirmDialog(
            ctx.getString(ResourceIds2.ERROR_TITLE),
            ctx.getString(ResourceIds2.SERVICE_UNAVAILABLE_MESSAGE),
            ctx.getString(ResourceIds2.OK),
        ).disposeWith(dialogController)
    }

    /**
     * Date(delay) treats the value as milliseconds since the epoch. It is shown as a short date
     * and time in the device locale.
     */
    private fun showCooldownDialog(delay: Long) {
        val ctx = requireContext()
        ctx.showConfirmDialog(
            ctx.getString(ResourceIds2.REGISTRATION_BLOCKED_TITLE),
            ctx.getString(ResourceIds2.REGISTRATION_COOLDOWN_MESSAGE, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(delay))),
            ctx.getString(ResourceIds2.OK),
        ).disposeWith(dialogController)
    }

    /**
     * Builds the dialog only when none is held, which makes repeated calls from applyState
     * harmless.
     */
    private fun showEmailConfirmation(email: String, onOk: () -> Unit) {
        val ctx = requireContext()
        if (emailDialog == null) {
            val title = ctx.getString(ResourceIds2.EMAIL_CONFIRMATION_TITLE)
            val message = ctx.getString(ResourceIds2.EMAIL_CONFIRMATION_MESSAGE, email)
            // Each highlight range is a pair of the email's start index in the message and its
            // length.
            val ranges = listOf(message.indexOf(email) to email.length)
            emailDialog = ctx.showConfirmDialog(
                title,
                ViewUtils.highlightRanges(message, ranges),
                ctx.getString(ResourceIds2.OK),
                { onOk() },
            ).apply {
                // Clearing the field on dismissal means a later state that still has the
                // confirmation flag set opens a new dialog.
                setOnDismissListener { emailDialog = null }
            }
        }
    }

    /**
     * The view model's starting state is read from the creation extras and passed to the injected
     * creator.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory = SingleViewModelFactory { extras ->
        viewModelFactory.createViewModel(
            extras.getStateFromExtras(),
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = RegistrationBusinessInfoBinding.inflate(inflater, container, false)

    /**
     * Every query resets the account state in the view model as a side effect, and the answer is
     * always true.
     */
    override fun isEnabled(): Boolean {
        viewModel.resetAccountState()
        return true
    }

    override fun onBindingReady(binding: RegistrationBusinessInfoBinding) = with(binding) {
        super.onBindingReady(binding)
        nameInput.onTextChanged { text -> viewModel.updateBusinessName(text) }

        val typeAdapter = this@RegistrationBusinessInfoFragment.businessTypeAdapter
        // Items follow the key order of businessTypeNames, and passing null leaves no initial
        // selection.
        typeAdapter.setItems(businessTypeNames.keys.toList(), null)
        // A null selection is passed through, which clears the business type in the view model.
        typeAdapter.setSelectionListener { selectedItem -> viewModel.updateBusinessType(selectedItem as BusinessType?) }
        businessTypeSpinner.hint = requireContext().getString(ResourceIds2.BUSINESS_TYPE_HINT)
        businessTypeSpinner.setAdapter(typeAdapter)
        val offsetVertical = resources.getDimension(DimenRes.POPUP_OFFSET).toInt()
        val spacingTop = resources.getDimension(DimenRes.POPUP_SPACING).toInt()
        val paddings = if (DeviceUtils.isTablet(requireContext())) PADDING_SMALL else PADDING_MEDIUM
        // The popup's second entry combines the popup offset, popup spacing and the device
        // padding. The fourth entry is the device padding alone. For example, on a tablet it is
        // PADDING_SMALL.
        businessTypeSpinner.popupWindowPadding = intArrayOf(0, offsetVertical + spacingTop + paddings, 0, paddings)
        businessTypeSpinner.errorEnabled = true
        countryButton.setOnClickListener { viewModel.selectCountry() }
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        gdprCheckBox.setOnCheckedChangeListener { _, isChecked -> viewModel.setGdprAgreement(isChecked) }
        // Back resets the account state in the view model instead of navigating directly from
        // here.
        backButton.setOnClickListener { viewModel.resetAccountState() }
        nextButton.setOnClickListener { viewModel.onSignUpClick() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inject dependencies from the registration component
        val container = requireContext().applicationContext as RegistrationComponentManager
        val component = container.registrationComponent()
        component.injectBusinessInfo(this)

        lifecycleScope.launch {
            // The collectors are cancelled when the fragment leaves the resumed state and
            // restarted on resume, so the screen is fully re-rendered on return.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.eventFlow.collectLatest(::applyAction) }
                // distinctUntilChanged means the flag asset and agreement text are rebuilt only
                // when the country changes, plus once for the first value after each resume.
                launch { viewModel.state.map { state -> state.account.country }.distinctUntilChanged().collectLatest(::renderCountry) }
            }
        }
    }

    /**
     * Dialogs are closed before the view goes away so none outlives it. The two dismiss helpers
     * also clear their fields for the next view.
     */
    override fun onDestroyView() {
        dismissEmailDialog()
        dismissLoadingDialog()
        dialogController.dismissAll()
        super.onDestroyView()
    }
}

/*
 * Hosts a screen for creating or editing a tax, drawing every field from a view model's state and
 * sending user input and button presses back to it. Dependencies are injected in onCreate, then
 * three coroutines collect while the fragment is resumed: the first state styles the screen once,
 * every state refreshes the fields, and one-off effects open dialogs. A shared lock flag is set
 * while state is written into views, so text listeners do not echo those writes back as user
 * edits. Every dialog opened is registered with one tracker, which dismisses them all when the
 * view is destroyed.
 */
package com.valsalia.presentantion.settings.tax.edit.sa

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.domain.Tax
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogDisposables
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ValsaliaSpinner
import com.valsalia.presentantion.core.SpinnerAdapter
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.visibilityOf
import com.valsalia.presentantion.settings.taxTypeLabel
import domain.LabelFormatter
import bindings.SaSettingsEditTaxBinding
import util.FlagGuard
import resources2.ColorRes
import resources2.DimenRes
import resources2.DrawableRes2
import resources2.PluralRes
import resources2.ResourceIds2
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class SaSettingsEditTaxFragment : BaseFragment<SaSettingsEditTaxBinding>(),
    FeatureToggle {

    /**
     * Each call starts the view model's save path and then reports true, whatever the save
     * outcome.
     */
    override fun isEnabled(): Boolean {
        viewModel.onSaveClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before formatHelper is read. The spinner adapters read it lazily, so
        // injecting here comes before their first use in onBindingReady.
        val app = requireActivity().applicationContext

        (app as ViewInjectorProvider).appComponent.inject(this)

        // Locked from the start so text callbacks fired while the views are first filled are
        // ignored. setupUi or applyState clears it after their first pass.
        updateLock.isLocked = true

        // repeatOnLifecycle cancels these collectors when the fragment leaves RESUMED and restarts
        // them on the next resume. lifecycleScope runs on the main thread, so the three handlers
        // never run at the same time.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Only the first state of each resume reaches setupUi. Later states reach only
                    // applyState.
                    viewModel.state.take(1)
                        .collectLatest(::setupUi)
                }
                launch {
                    viewModel.state.collectLatest(::applyState)
                }
                launch {
                    // Effects are collected only while resumed, so an effect sent while paused
                    // waits or is lost depending on how the view model emits it.
                    viewModel.actions.collectLatest(::handleAction)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Closes every dialog still registered, so none outlives the view it was built from.
        disposables.dismissAll()
        // Relocked so text changes during view teardown, or before the next setupUi or applyState,
        // are not sent to the view model.
        updateLock.isLocked = true
        super.onDestroyView()
    }

    /**
     * Maps each effect to one dialog. Every branch registers its dialog with disposables, so
     * onDestroyView dismisses it.
     */
    private fun handleAction(action: SaSettingsEditTaxViewModel.Effect) {
        val context = requireContext()
        when (action) {
            SaSettingsEditTaxViewModel.Effect.ShowEditNotAllowedWhileImporting -> {
                DialogDisposables.disposeWith(
                    context.showConfirmDialog(
                        null,
                        context.getString(ResourceIds2.info_message),
                        context.resources.getString(ResourceIds2.ok)
                    ),
                    disposables
                )
            }
            is SaSettingsEditTaxViewModel.Effect.ShowConfirmAction -> {
                // Quantity 1 selects the singular form of both plural strings. action.onOk runs
                // only when the confirm button is pressed.
                val title = resources.getQuantityString(PluralRes.confirm_plural_title, 1)
                val message = resources.getQuantityString(PluralRes.confirm_plural_message, 1)
                val confirmTitle = context.getString(ResourceIds2.plural_confirm_button)
                val cancelTitle = resources.getString(ResourceIds2.plural_cancel)
                DialogDisposables.disposeWith(
                    context.showConfirmDialog(
                        title,
                        message,
                        confirmTitle,
                        { action.onOk() },
                        cancelTitle
                    ),
                    disposables
                )
            }
            // Like the other import notices, this is a single OK button with no callback and no
            // title.
            SaSettingsEditTaxViewModel.Effect.ShowCreateNotAllowedWhileImporting -> {
                DialogDisposables.disposeWith(
                    context.showConfirmDialog(
                        null,
                        context.getString(ResourceIds2.notice_message),
                        context.resources.getString(ResourceIds2.ok)
                    ),
                    disposables
                )
            }
            SaSettingsEditTaxViewModel.Effect.ShowDeleteNotAllowedWhileImporting -> {
                DialogDisposables.disposeWith(
                    context.showConfirmDialog(
                        null,
                        context.getString(ResourceIds2.warning_message),
                        context.resources.getString(ResourceIds2.ok)
                    ),
                    disposables
                )
            }
            SaSettingsEditTaxViewModel.Effect.ShowNoInternetConnection -> {
                DialogDisposables.disposeWith(
                    context.showConfirmDialog(
                        null,
                        context.getString(ResourceIds2.alert_message),
                        context.resources.getString(ResourceIds2.ok)
                    ),
                    disposables
                )
            }
            SaSettingsEditTaxViewModel.Effect.ShowTaxAlreadyDeleted -> {
                // The screen closes only when OK is pressed. The other info dialogs have no
                // callback.
                DialogDisposables.disposeWith(
                    context.showConfirmDialog(
                        null,
                        context.getString(ResourceIds2.acknowledge_message),
                        context.resources.getString(ResourceIds2.ok),
                        { viewModel.onCloseClick() }
                    ),
                    disposables
                )
            }
            is SaSettingsEditTaxViewModel.Effect.ShowConfirmDelete -> {
                // The delete confirmation uses fixed confirm strings and runs action.onOk only on
                // confirm.
                showActionConfirmDialog(context, action.onOk)
            }
            SaSettingsEditTaxViewModel.Effect.ShowNameAlreadyExists -> {
                showErrorDialog(context.getString(ResourceIds2.tax_name_exists))
            }
            SaSettingsEditTaxViewModel.Effect.DuplicateTaxTypeError -> {
                showMessageDialog(context)
            }
            SaSettingsEditTaxViewModel.Effect.ShowNumberOfTaxesLimitExceed -> {
                // This is the only info notice here with a title as well as a message.
                DialogDisposables.disposeWith(
                    context.showConfirmDialog(
                        context.getString(ResourceIds2.titled_message_title),
                        context.getString(ResourceIds2.titled_message_text),
                        context.resources.getString(ResourceIds2.ok)
                    ),
                    disposables
                )
            }
        }
    }

    /**
     * Built with AlertDialog directly, not showConfirmDialog. Its OK listener is empty because
     * AlertDialog dismisses itself when a button is pressed. The dialog is shown first and then
     * tracked.
     */
    private fun showMessageDialog(context: Context) {
        val dialog: Dialog = AlertDialog.Builder(context)
            .setMessage(ResourceIds2.tax_exemption_applies_to_receipts_only)
            .setNegativeButton(ResourceIds2.ok) { _: DialogInterface, _: Int -> }
            .create()
        dialog.show()
        DialogDisposables.disposeWith(dialog, disposables)
    }

    override fun onBindingReady(binding: SaSettingsEditTaxBinding) {
        val context = requireContext()

        super.onBindingReady(binding)

        with(binding) {
            // Each button only forwards to a view model method. Any result comes back as a state
            // or an effect.
            saveButton.setOnClickListener { viewModel.onSaveClick() }
            discardButton.setOnClickListener { viewModel.onDeleteClick() }
            duplicateButton.setOnClickListener { viewModel.onNextClick() }
            deleteButton.setOnClickListener { viewModel.onDeleteMeClick() }

            // Edits reach the view model only while the lock is clear, so text written by
            // applyState is not reported back.
            nameInput.onTextChanged { if (!updateLock.isLocked) viewModel.onNameChanged(it) }
            // Validity is checked on focus loss, not on each keystroke.
            nameInput.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.updateNameValidity() }

            // Input filters also apply to setText, so a name from state longer than 20 characters
            // is cut too. A 25-character paste keeps only the first 20.
            nameInput.filters = arrayOf(InputFilter.LengthFilter(20))

            descriptionInput.onTextChanged { if (!updateLock.isLocked) viewModel.onCustomExemptionReasonChanged(it) }
            descriptionInput.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.updateExemptionReasonValidity() }

            // The custom exemption reason is limited to 255 characters the same way.
            descriptionInput.filters = arrayOf(InputFilter.LengthFilter(255))
        }

        setupSpinners()

        // These drawable slots are absolute left and right, not start and end, so the side is
        // chosen by hand. Left-to-right puts the icon on the left, and right-to-left puts it on
        // the right.
        if (context.isRtl().not()) {
            binding.infoText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, DrawableRes2.trailing_icon),
                null, null, null
            )
        } else {
            binding.infoText.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                ContextCompat.getDrawable(context, DrawableRes2.trailing_icon),
                null
            )
        }

    }

    private companion object

    /**
     * Must be injected before any adapter label lambda runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var formatHelper: LabelFormatter

    private val viewModel by diViewModels<SaSettingsEditTaxViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SaSettingsEditTaxBinding {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return SaSettingsEditTaxBinding.inflate(LayoutInflater.from(context), container, false)
    }

    // Set while views are updated from state, so text listeners ignore those changes
    private val updateLock = FlagGuard()
    /**
     * Collects every dialog opened by this fragment so onDestroyView can dismiss them together.
     */
    private val disposables = DialogTracker()
    private val typeAdapter by lazy {
        // Each adapter casts its items to one type. Passing items of another type to setItems
        // fails with a ClassCastException when a label is built. This adapter also needs the
        // fragment attached, because it uses requireContext.
        SpinnerAdapter { (it as Tax.Type).taxTypeLabel(requireContext()) }
    }
    private val taxTypeAdapter by lazy {
        SpinnerAdapter { formatHelper.taxTypeLabel(it as Tax.TaxType) }
    }
    private val valueAdapter by lazy {
        // Values are Long amounts, and formatAmount turns them into text.
        SpinnerAdapter { formatHelper.formatAmount(it as Long) }
    }
    private val categoryAdapter by lazy {
        SpinnerAdapter { formatHelper.taxCategoryLabel(it as Tax.TaxCategory) }
    }
    private val exemptionReasonAdapter by lazy {
        SpinnerAdapter { formatHelper.taxExemptionLabel(it as Tax.TaxExemptionReason) }
    }

    /**
     * Each spinner gets its adapter, a hint and a selection callback. Only the value spinner also
     * checks validity when it is dismissed without focus.
     */
    private fun setupSpinners() {
        binding.run {
            setupSpinner<Tax.TaxType?>(
                taxTypeSpinner,
                taxTypeAdapter,
                ResourceIds2.tax_type_hint,
                { viewModel.onTaxTypeChanged(it) }
            )

            setupSpinner<Tax.Type?>(
                typeSpinner,
                typeAdapter,
                ResourceIds2.type_hint,
                { viewModel.onTypeChanged(it) }
            )

            // Focus loss on dismiss triggers a validity check, matching the text fields' focus
            // rule.
            setupSpinner<Long?>(
                valueSpinner,
                valueAdapter,
                ResourceIds2.value_hint,
                { viewModel.onTaxValueChanged(it) },
                { hasFocus -> if (hasFocus.not()) viewModel.updateTaxValueValidity() }
            )

            setupSpinner<Tax.TaxCategory?>(
                categorySpinner,
                categoryAdapter,
                ResourceIds2.category_hint,
                { viewModel.onTaxCategoryChanged(it) }
            )

            setupSpinner<Tax.TaxExemptionReason?>(
                exemptionReasonSpinner,
                exemptionReasonAdapter,
                ResourceIds2.exemption_reason_hint,
                {
                    // A null exemption reason is dropped. A real one is sent together with its
                    // formatted label.
                    it?.let { viewModel.onExemptionReasonSelected(it, formatHelper.taxExemptionLabel(it)) }
                }
            )
        }
    }

    /**
     * Toolbar, button and card styling depend only on isEdited. Because of take(1), a later
     * change to it is not shown until the next resume.
     */
    private fun setupUi(state: SaSettingsEditTaxViewModel.State) {
        // Holds isEdited under this name. The true branch applies the selected styling, and the
        // false branch the unselected one.
        val percentTabLayoutParams = state.isEdited

        // Locked for the restyling, then cleared at the end. This may be the first point where
        // text listeners start reporting.
        updateLock.isLocked = true
        if (percentTabLayoutParams) {
            val elevation = requireContext().resources.getDimension(DimenRes.elevation)
            with(binding) {
                toolbar.elevation = elevation
                toolbar.setBackgroundResource(ColorRes.selectedBackground)
                titleText.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.selectedText))
                saveButton.setImageResource(DrawableRes2.icon_selected)
                saveButton.setBackgroundResource(DrawableRes2.button_selected_background)
                saveButton.imageTintList =
                    ContextCompat.getColorStateList(requireContext(), ColorRes.selectedTint)
                discardButton.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.selectedText))
                discardButton.setBackgroundResource(DrawableRes2.tab_selected_background)
                // The delete button and the placeholder always swap, so exactly one of them is
                // visible.
                deleteButton.visibility = View.VISIBLE
                placeholderView.visibility = View.GONE

                contentCard.elevation = elevation
                // The cast needs contentCard to sit directly in a ConstraintLayout, or it throws
                // ClassCastException.
                contentCard.layoutParams = (contentCard.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = requireContext().resources.getDimensionPixelSize(DimenRes.topMargin)
                }
                duplicateButton.elevation = elevation
            }
        } else {
            with(binding) {
                // Elevation and top margin go to zero, undoing the edited styling when the screen
                // is restyled on a later resume.
                toolbar.elevation = 0F
                toolbar.setBackgroundResource(ColorRes.unselectedBackground)
                titleText.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.unselectedText))
                saveButton.setBackgroundResource(DrawableRes2.button_unselected_background)
                saveButton.imageTintList =
                    ContextCompat.getColorStateList(requireContext(), ColorRes.unselectedTint)
                saveButton.setImageResource(DrawableRes2.icon_unselected)
                discardButton.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.secondaryText))
                discardButton.setBackgroundResource(DrawableRes2.tab_unselected_background)
                placeholderView.visibility = View.VISIBLE
                deleteButton.visibility = View.GONE

                contentCard.elevation = 0F
                contentCard.layoutParams = (contentCard.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = 0
                }
                duplicateButton.elevation = 0F
            }
        }
        updateLock.isLocked = false
    }

    private fun applyState(state: SaSettingsEditTaxViewModel.State) {
        // Locked while state is written into the views. Only the text listeners check this lock,
        // so any selection callbacks fired by adapter.setItems are not blocked by it.
        updateLock.isLocked = true
        binding.run {
            // Any state, even the first, hides the progress view and shows the content.
            progressView.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE

            nameInput.setTextIfChanged(state.taxName)
            // A null custom reason clears the field.
            descriptionInput.setTextIfChanged(state.customTaxExemptionReason ?: "")

            val detailsVisibility = state.isDefaultWithZeroValue.visibilityOf()
            categorySpinner.visibility = detailsVisibility
            categoryDivider.visibility = detailsVisibility

            // INVISIBLE keeps each field's space, so swapping between the spinner and the manual
            // input does not move the views below.
            if (state.isNotSubjectToVat) {
                exemptionReasonSpinner.visibility = View.INVISIBLE
                manualExemptionInput.visibility = View.VISIBLE
            } else {
                exemptionReasonSpinner.visibility = View.VISIBLE
                manualExemptionInput.visibility = View.INVISIBLE
            }

            taxTypeAdapter.setItems(state.taxTypes, state.taxType)
            // The type spinner accepts input only while the state's isDefaultType is true.
            typeSpinner.isEnabled = state.isDefaultType
            typeAdapter.setItems(state.availableTypes, state.type)
            categoryAdapter.setItems(state.taxCategories, state.taxCategory)
            exemptionReasonAdapter.setItems(state.taxRatesForCategory, state.taxExemptionReason)

            // The value text is shown only when a value exists. Otherwise it is empty.
            valueSpinner.initialValue =
                if (state.taxValue != null) formatHelper.formatAmount(state.taxValue)
                else ""
            // The selected rate is matchingRateValue, which is separate from taxValue. So the text
            // shown and the selected item come from different fields.
            valueAdapter.setItems(state.ratesForTaxType, state.matchingRateValue)

            // Disabled while loading so the discard button cannot be pressed during that time.
            discardButton.isEnabled = !state.isLoadingShown
            deleteButton.isEnabled = state.isEdited

            titleText.run {
                setText(if (state.isEdited) ResourceIds2.save_changes else ResourceIds2.save_tax)
            }
            // The duplicate button's CardView parent, if it has one, is hidden along with it. A
            // parent of any other type is left alone.
            duplicateButton.visibility = state.isEdited.visibilityOf()
            (duplicateButton.parent as? CardView)?.visibility = state.isEdited.visibilityOf()
            deleteContainer.visibility = state.isEdited.visibilityOf()

            // Runs last, after every field is filled, so the errors match the state just shown.
            showValidationErrors(state.isNotSubjectToVat, state.invalidValues)
        }
        updateLock.isLocked = false
    }

    /**
     * Works in two passes. The first sets an error for each invalid value present, and the second
     * clears each field whose values are all absent. For example, {NO_NAME} puts the name hint
     * error on the name field, clears the value and exemption errors, and hides errorText.
     */
    private fun showValidationErrors(
        isManualExemption: Boolean,
        invalidValues: Set<SaSettingsEditTaxViewModel.State.InvalidValue>
    ) {
        invalidValues.forEach {
            when (it) {
                SaSettingsEditTaxViewModel.State.InvalidValue.NO_NAME -> {
                    // If both NO_NAME and NAME_TOO_LONG are present, the one met later in the
                    // set's order sets the final message.
                    binding.nameInputLayout.error = getString(ResourceIds2.tax_name_hint)
                }
                SaSettingsEditTaxViewModel.State.InvalidValue.NAME_TOO_LONG -> {
                    binding.nameInputLayout.error = getString(ResourceIds2.name_too_long)
                }
                SaSettingsEditTaxViewModel.State.InvalidValue.TAX_RATE_TOO_LONG -> {
                    binding.valueSpinner.error = getString(ResourceIds2.tax_input_error)
                }
                SaSettingsEditTaxViewModel.State.InvalidValue.NO_TAX_VALUE -> {
                    binding.valueSpinner.error = getString(ResourceIds2.tax_empty_error)
                }
                SaSettingsEditTaxViewModel.State.InvalidValue.NO_EXEMPTION_REASON -> {
                    // Only the field in use gets the error: the manual input when the tax is not
                    // subject to VAT, the spinner otherwise. The other field keeps whatever error
                    // it already had.
                    if (isManualExemption) {
                        binding.manualExemptionInput.error = resources.getString(ResourceIds2.exemption_reason_select)
                    } else {
                        binding.exemptionReasonSpinner.error = getString(
                            ResourceIds2
                                .exemption_reason_select
                        )
                    }
                }
                SaSettingsEditTaxViewModel.State.InvalidValue.NAME_ALREADY_EXISTS -> {
                    // A duplicate name is shown in the shared errorText, not on the name field.
                    showErrorText(getString(ResourceIds2.tax_name_exists))
                }
            }
        }

        if (invalidValues.contains(
                SaSettingsEditTaxViewModel.State.InvalidValue.NO_NAME
            ) == false &&
            invalidValues.contains(SaSettingsEditTaxViewModel.State.InvalidValue.NAME_TOO_LONG) == false
        ) {
            // Input layouts are cleared with null, while the spinners are cleared with an empty
            // string.
            binding.nameInputLayout.error = null
        }

        if (invalidValues.contains(
                SaSettingsEditTaxViewModel.State.InvalidValue.TAX_RATE_TOO_LONG
            ) == false &&
            invalidValues.contains(SaSettingsEditTaxViewModel.State.InvalidValue.NO_TAX_VALUE) == false
        ) {
            binding.valueSpinner.error = ""
        }

        if (invalidValues.contains(
                SaSettingsEditTaxViewModel.State.InvalidValue.NO_EXEMPTION_REASON
            ) == false
        ) {
            binding.manualExemptionInput.error = null
            binding.exemptionReasonSpinner.error = ""
        }

        if (invalidValues.contains(
                SaSettingsEditTaxViewModel.State.InvalidValue.NAME_ALREADY_EXISTS
            ) == false
        ) {
            showErrorText(null)
        }
    }

    /**
     * Null hides the text. The previous message stays set but is not shown.
     */
    private fun showErrorText(errorMessage: String?) {
        if (errorMessage != null) {
            binding.errorText.text = errorMessage
            binding.errorText.visibility = View.VISIBLE
        } else {
            binding.errorText.visibility = View.GONE
        }
    }

    /**
     * The type parameter is erased, so the cast at selection time checks nothing. A wrong item
     * type fails only inside onSelectChange. The default onDismiss does nothing.
     */
    private fun <T> setupSpinner(
        spinner: ValsaliaSpinner,
        adapter: SpinnerAdapter,
        hintResId: Int,
        onSelectChange: (T) -> Unit,
        onDismiss: (hasFocus: Boolean) -> Unit = { }
    ) {
        spinner.setAdapter(adapter)
        spinner.hint = requireContext().getString(hintResId)
        // The dismiss flag is passed to onDismiss first, then the keyboard is hidden, so every
        // dismiss closes the keyboard.
        spinner.setOnDismissListener { ignored ->
            onDismiss(ignored)
            spinner.hideKeyboard()
        }

        @Suppress("UNCHECKED_CAST")
        adapter.setSelectionListener { onSelectChange(it as T) }
    }

    /**
     * One OK button with an empty callback, so pressing it only closes the dialog.
     */
    private fun showErrorDialog(errorText: String) {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(
                null,
                errorText,
                requireContext().resources.getString(ResourceIds2.ok),
                { },
            ),
            disposables
        )
    }

    /**
     * onOk runs only on confirm. Cancel is given no callback, so it only closes the dialog.
     */
    private fun showActionConfirmDialog(
        context: Context,
        onOk: () -> Unit
    ) {
        DialogDisposables.disposeWith(
            context.showConfirmDialog(
                getString(ResourceIds2.confirm_title),
                getString(ResourceIds2.confirm_message),
                getString(ResourceIds2.confirm_button),
                { onOk() },
                getString(ResourceIds2.cancel)
            ), disposables
        )
    }
}

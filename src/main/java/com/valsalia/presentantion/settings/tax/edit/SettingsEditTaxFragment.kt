/*
 * Edits one tax record on screen. The fragment renders each State from SettingsEditTaxViewModel
 * into the name field, rate field, type spinner and buttons, and sends user edits, focus loss and
 * clicks back to the view model. A FlagGuard is raised while render writes to the views, so the
 * text and selection callbacks those writes cause are not reported as user input. The guard also
 * stays raised from creation until the first render ends, and again after the view is destroyed.
 * One-shot UiEvents open dialogs that are tracked and dismissed together when the view goes away.
 */
package com.valsalia.presentantion.settings.tax.edit

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DecimalInputWatcher
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setOnItemSelected
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.setupSpinner
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.state.holder.getStateFromExtras
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModel.UiEvent
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModel.State
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxViewModel.State.InvalidValue
import databinding.SettingsEditTaxBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.DrawableRes2
import resources2.PluralRes
import resources2.ResourceIds2
import app.ui.adapters.TaxTypeSpinnerAdapter
import util.FlagGuard
import javax.inject.Inject

internal class SettingsEditTaxFragment : BaseFragment<SettingsEditTaxBinding>(), FeatureToggle {

    private companion object

    @Inject
    lateinit var viewModelFactory: SettingsEditTaxViewModelFactory

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * The view model is built from the state in the fragment's extras through the injected
     * factory, so injection in onCreate must happen before viewModel is first read.
     */
    val viewModel: SettingsEditTaxViewModel by diViewModels {
        SingleViewModelFactory { viewModelFactory.create(it.getStateFromExtras()) }
    }
    /**
     * Created in onBindingReady and cleared in onDestroyView, so it is null whenever no view
     * exists. render tolerates that with a safe call, while onTypeSelected requires it.
     */
    private var adapter: TaxTypeSpinnerAdapter? = null

    // Set while the state is rendered, so view callbacks don't report back to the view model
    private val updateGuard = FlagGuard()
    /**
     * Collects every dialog shown by handleAction and showMessage so that onDestroyView can
     * dismiss them all at once.
     */
    private val dialogs = DialogTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        // Raised before any view exists, so listener callbacks fired while the views are first set
        // up are ignored until the first render lowers the guard.
        updateGuard.set(true)

        lifecycleScope.launch {
            // render and handleAction run only while the fragment is at least RESUMED. Both
            // collections are cancelled on pause and started anew on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::render) }
                launch { viewModel.events.collectLatest(::handleAction) }
            }
        }

        // The provider registered under "key" contributes an empty Bundle whenever the fragment's
        // state is saved.
        savedStateRegistry.registerSavedStateProvider("key") { createSavedState() }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): SettingsEditTaxBinding =
        SettingsEditTaxBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: SettingsEditTaxBinding) {
        val context = requireContext()
        super.onBindingReady(binding)
        with(binding) {
            buttonSecondary.setOnClickListener(::onSecondaryClicked)
            buttonTertiary.setOnClickListener(::onTertiaryClicked)
            buttonConfirm.setOnClickListener(::onConfirmClicked)
            buttonCancel.setOnClickListener(::onCancelClicked)
            nameInput.onTextChanged(::onNameChanged)
            nameInput.setOnFocusChangeListener(::onNameFocusChanged)
            // Caps typed names at 20 characters, so longer text is cut by the filter before it
            // reaches onNameChanged.
            nameInput.filters = arrayOf(InputFilter.LengthFilter(20))
            // The watcher is given formatterParser and reports the rate to onRateChanged as a
            // nullable Long.
            val rateWatcher = DecimalInputWatcher(rateInput, formatterParser, ::onRateChanged)
            rateInput.addTextChangedListener(rateWatcher)
            rateInput.setOnFocusChangeListener(::onRateFocusChanged)
            adapter = TaxTypeSpinnerAdapter(requireContext())
            typeSpinner.run {
                setupSpinner()
                // Qualified with the fragment so the spinner receives the fragment's
                // TaxTypeSpinnerAdapter and not the spinner's own adapter property, which is in
                // scope inside run.
                adapter = this@SettingsEditTaxFragment.adapter
                setOnItemSelected(::onTypeSelected)
            }
            // On tablets the arrow drawable sits at the end of arrowLabel. On other devices it
            // sits at the start.
            if (context.isTablet()) {
                arrowLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, DrawableRes2.img_arrow_right_blue), null)
            } else {
                arrowLabel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, DrawableRes2.img_arrow_right_blue), null, null, null)
            }
        }
    }

    /**
     * Back goes through the view model as the back button does, and the result is always true.
     */
    override fun isEnabled(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    /**
     * Maps the spinner row back to a Tax.Type by name, and the round trip through valueOf yields
     * the same constant as the item. The guard check comes first, so a selection callback after
     * onDestroyView returns before requireNotNull can throw, because by then adapter is null and
     * the guard is raised.
     */
    private fun onTypeSelected(selectedPosition: Int) {
        if (updateGuard.isActive) return
        val currentAdapter = requireNotNull(adapter)
        val index = (currentAdapter.getItem(selectedPosition) as Tax.Type).name
        viewModel.onTaxTypeChanged(Tax.Type.valueOf(index))
    }

    private fun onSecondaryClicked(v: View) {
        viewModel.onBackPressed()
    }

    private fun onTertiaryClicked(v: View) {
        viewModel.onDeleteClick()
    }

    private fun onConfirmClicked(v: View) {
        viewModel.onSaveClick()
    }

    private fun onCancelClicked(v: View) {
        viewModel.onSelectProductsClick()
    }

    private fun onNameChanged(s: String) {
        if (updateGuard.isActive) return
        viewModel.onNameChanged(s)
    }

    /**
     * Validation of the name is requested only when the field loses focus, not on each keystroke.
     * The same holds for the rate below.
     */
    private fun onNameFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) return
        viewModel.updateNameError()
    }

    private fun onRateChanged(rate: Long?) {
        if (updateGuard.isActive) return
        viewModel.onTaxValueChanged(rate)
    }

    private fun onRateFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) return
        viewModel.updateTaxValueError()
    }

    /**
     * Every state is applied in full: the content replaces the progress view, the spinner items
     * are set again, and field text goes through setTextIfChanged.
     */
    private fun render(state: State) {
        updateGuard.set(true)
        binding.progressView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        adapter?.setItems(Tax.Type.entries)
        binding.nameInput.setTextIfChanged(state.taxName)
        // A null taxValue leaves whatever text the rate field already holds, so an empty or
        // unparsable entry is not overwritten from the state.
        if (state.taxValue != null) {
            binding.rateInput.setTextIfChanged(formatterParser.formatTaxPercentage(state.taxValue, false))
        }
        // Tax.Type.entries is also the list given to the adapter above, so the enum index equals
        // the spinner position.
        binding.typeSpinner.setSelection(Tax.Type.entries.indexOf(state.taxType))
        binding.buttonTertiary.isEnabled = state.isExisting
        binding.buttonCancel.isEnabled = !state.isLoadingShown
        // hasChanges picks between two title strings.
        binding.titleView.setText(if (state.hasChanges) ResourceIds2.settings_edit_tax_toolbar_tertiary_delete else ResourceIds2.tax_delete)
        binding.buttonConfirm.visibility = state.hasChanges.toVisibility()
        (binding.buttonConfirm.parent as? CardView)?.visibility = state.hasChanges.toVisibility()
        binding.infoView.visibility = state.isExisting.toVisibility()
        showInvalidValues(state.invalidValues)
        // Lowered only after all view writes, so every callback those writes trigger sees the
        // guard active.
        updateGuard.set(false)
    }

    /**
     * Builds one error string per field from the set. When two values hit the same field, the one
     * iterated last wins. For example, a set iterating NO_NAME then NAME_TOO_LONG shows the
     * name-format error. A field with no invalid value gets the empty string.
     */
    private fun showInvalidValues(invalidValue: Set<InvalidValue>) {
        var nameError = ""
        var rateError = ""
        for (value in invalidValue) {
            when (value) {
                InvalidValue.NO_NAME -> nameError = getString(ResourceIds2.error_empty_field)
                InvalidValue.NAME_TOO_LONG -> nameError = getString(ResourceIds2.error_name_format)
                InvalidValue.TAX_RATE_TOO_LONG -> rateError = getString(ResourceIds2.settings_edit_tax_rate_invalid)
                InvalidValue.NO_TAX -> rateError = getString(ResourceIds2.error_empty_field)
            }
            if (nameError.isNotEmpty() && rateError.isNotEmpty()) continue
        }
        // Assigning only when the text differs avoids touching the layout's error on renders that
        // leave it unchanged.
        if (binding.nameInputLayout.error != nameError) {
            binding.nameInputLayout.error = nameError
        }
        if (binding.rateInputLayout.error != rateError) {
            binding.rateInputLayout.error = rateError
        }
    }

    /**
     * Each branch shows one dialog and hands it to dialogs. An event's onOk runs only from that
     * dialog's positive button.
     */
    private fun handleAction(action: UiEvent) {
        val context = requireContext()
        when (action) {
            is UiEvent.ShowDiscardChangesDialog -> {
                // Discarding is confirmed through the positive button, which runs the event's own
                // onOk.
                context.showConfirmDialog(
                    title = null,
                    messageText = getString(ResourceIds2.settings_edit_tax_discard_message),
                    positiveButtonText = context.resources.getString(ResourceIds2.not_now),
                    onPositiveButtonClick = {
                        action.onOk()
                    }
                ).disposeWith(dialogs)
            }

            UiEvent.ShowNameAlreadyExists -> {
                context.showConfirmDialog(
                    title = null,
                    messageText = getString(ResourceIds2.settings_edit_tax_exist_message),
                    positiveButtonText = context.resources.getString(ResourceIds2.not_now)
                ).disposeWith(dialogs)
            }

            UiEvent.ShowCreateNotAllowedWhileImporting -> {
                requireContext().showConfirmDialog(
                    title = getString(ResourceIds2.settings_edit_tax_dialog_title),
                    messageText = getString(ResourceIds2.settings_edit_tax_dialog_message),
                    positiveButtonText = getString(ResourceIds2.how_to_wording),
                    negativeButtonText = getString(ResourceIds2.edit)
                ).disposeWith(dialogs)
            }

            is UiEvent.ShowDeleteTaxDialog -> {
                // Both strings use a fixed quantity of 1.
                val title = resources.getQuantityString(PluralRes.settings_edit_tax_products_title, 1)
                val message = resources.getQuantityString(PluralRes.settings_edit_tax_products_message, 1)
                val positiveText = context.getString(ResourceIds2.delete)
                val negativeText = resources.getString(ResourceIds2.change_modifier)
                // The positive button runs the event's onOk. The negative button is given text
                // only and no handler here.
                context.showConfirmDialog(
                    title = title,
                    messageText = message,
                    positiveButtonText = positiveText,
                    onPositiveButtonClick = {
                        action.onOk()
                    },
                    negativeButtonText = negativeText,
                ).disposeWith(dialogs)
            }

            UiEvent.ShowDeleteNotAllowedWhileImporting -> {
                context.showConfirmDialog(
                    title = null,
                    messageText = getString(ResourceIds2.settings_edit_tax_delete_error),
                    positiveButtonText = context.resources.getString(ResourceIds2.not_now)
                ).disposeWith(dialogs)
            }

            UiEvent.ShowEditNotAllowedWhileImporting -> {
                context.showConfirmDialog(
                    title = null,
                    messageText = getString(ResourceIds2.settings_edit_tax_not_saved),
                    positiveButtonText = context.resources.getString(ResourceIds2.not_now)
                ).disposeWith(dialogs)
            }

            UiEvent.ShowTaxAlreadyDeleted -> {
                context.showConfirmDialog(
                    title = null,
                    messageText = getString(ResourceIds2.settings_edit_tax_no_taxes),
                    positiveButtonText = context.resources.getString(ResourceIds2.not_now)
                ).disposeWith(dialogs)
            }

            UiEvent.ShowNumberOfTaxesLimitExceed -> {
                showMessage(getString(ResourceIds2.settings_edit_tax_validation_message))
            }

            // A plain AlertDialog is built here. Its negative button does nothing beyond closing
            // the dialog, and the dialog is tracked after show like the others.
            UiEvent.ShowNoInternetConnection -> {
                val dialog = AlertDialog.Builder(context)
                    .setMessage(ResourceIds2.settings_edit_tax_toggle_message)
                    .setNegativeButton(ResourceIds2.not_now) { _, _ -> }
                    .create()
                dialog.show()
                dialog.disposeWith(dialogs)
            }
        }
    }

    /**
     * Always returns an empty Bundle, so this provider adds nothing to the saved state.
     */
    private fun createSavedState(): Bundle {
        return Bundle()
    }

    /**
     * A single-button dialog used for the tax-limit event. Its positive button has no action
     * beyond closing.
     */
    private fun showMessage(message: String) {
        requireContext().showConfirmDialog(
            title = null,
            messageText = message,
            positiveButtonText = requireContext().resources.getString(ResourceIds2.not_now),
            onPositiveButtonClick = {},
        ).disposeWith(dialogs)
    }

    /**
     * Dialogs are dismissed and the guard raised before the views are released. Callbacks fired
     * during teardown therefore reach neither the view model nor the cleared adapter.
     */
    override fun onDestroyView() {
        dialogs.dismissAll()
        updateGuard.set(true)
        adapter = null
        super.onDestroyView()
    }
}

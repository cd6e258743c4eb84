/*
 * Screen for creating or editing a modifier. It forwards name edits, name focus loss, option list
 * changes and button clicks to the view model, and while resumed it renders the view model's state
 * and turns its one-off actions into dialogs. While a state is being applied, a guard flag is set
 * so that text written into the name field is not sent back as a user edit. Every dialog shown for
 * an action is registered with a tracker and dismissed when the view is destroyed.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fullstory.FS
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.BlankInputFilter
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.visibilityOf
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import com.valsalia.presentantion.tradeitems.modifiers.edit.EditModifierViewModel.Action
import com.valsalia.presentantion.tradeitems.modifiers.edit.EditModifierViewModel.State
import bindings.EditModifierBinding
import di.ComponentLocator
import util.FlagGuard
import viewutils.postWhenLaidOut
import resources2.R
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class EditModifierFragment : BaseFragment<EditModifierBinding>() {

    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * The factory comes from the same locator component that injects this fragment in onCreate.
     */
    private val viewModel: EditModifierViewModel by diViewModels({ this }, { createViewModelFactory() })

    // Set while a state is being applied so that text changes made by it are not sent back
    private val changeGuard = FlagGuard()
    /**
     * Collects every dialog opened in applyAction so that onDestroyView can dismiss them together.
     */
    private val disposables = DialogTracker()

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): EditModifierBinding {
        return EditModifierBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: EditModifierBinding) {
        // The new filter is appended to the field's existing filters rather than replacing them,
        // so filters set elsewhere stay in effect.
        binding.nameEdit.filters = binding.nameEdit.filters + BlankInputFilter()

        // Edits go through onNameChanged, which drops them while changeGuard is set.
        binding.nameEdit.onTextChanged { onNameChanged(it) }
        // Only losing focus is reported. Gaining focus is ignored.
        binding.nameEdit.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.onNameFocusLost()
        }
        binding.iconView.setCompoundDrawablesWithIntrinsicBounds(
            FS.Resources_getDrawable(requireContext(), R.drawable.icon_view_drawable), null, null, null,
        )
        binding.optionsView.addButtonClickListener = viewModel::onAddOptionButtonClick
        binding.confirmButton.setOnClickListener { viewModel.onConfirmClick() }
        binding.resetButton.setOnClickListener { viewModel.onResetClick() }
        binding.discardButton.setOnClickListener { viewModel.onDiscardClick() }
        binding.removeButton.setOnClickListener { viewModel.onRemoveClick() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<EditViewModelFactory>()) as EditViewModelFactory).injectEditModifierFragment(this)

        // repeatOnLifecycle cancels the three collectors when the fragment drops below RESUMED and
        // relaunches them on the next resume, so state is applied again each time the screen
        // returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest { applyState(it) } }
                launch { viewModel.actions.collectLatest { applyAction(it) } }

                // Reads binding when the fragment is resumed, so it relies on the view already
                // being bound at that point.
                launch { binding.optionsView.observeOptions().collectLatest { viewModel.onOptionsUpdated(it) } }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any dialogs still open so none outlives the view they were shown over.
        disposables.dismissAll()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        (ComponentLocator.get(typeOf<EditViewModelFactory>()) as EditViewModelFactory).viewModelFactory

    private fun onNameChanged(name: String) {
        if (!changeGuard.isSet) {
            viewModel.onNameChanged(name)
        }
    }

    /**
     * Both confirm actions open a dialog whose confirm button calls back into the view model. Both
     * error actions open an untitled dialog with one button and no callback.
     */
    private fun applyAction(action: Action) {
        when (action) {
            Action.ConfirmFirst -> requireContext()
                .showConfirmDialog(
                    getString(R.string.first_confirm_title),
                    getString(R.string.first_confirm_message), getString(R.string.first_confirm_button),
                    ::onFirstDialogConfirmed, getString(R.string.returnback),
                )
                .disposeWith(disposables)
            Action.ConfirmSecond -> requireContext()
                .showConfirmDialog(
                    getString(R.string.second_confirm_title),
                    getString(R.string.second_confirm_message), getString(R.string.second_confirm_button),
                    ::onSecondDialogConfirmed, getString(R.string.cabinet),
                )
                .disposeWith(disposables)
            Action.ErrorOne -> requireContext()
                .showConfirmDialog(null, getString(R.string.first_error_message), getString(R.string.exit_black))
                .disposeWith(disposables)
            Action.ErrorTwo -> requireContext()
                .showConfirmDialog(null, getString(R.string.second_error_message), getString(R.string.exit_black))
                .disposeWith(disposables)
        }
    }

    private fun onFirstDialogConfirmed(dialog: DialogInterface) {
        viewModel.onFirstConfirm()
    }

    private fun onSecondDialogConfirmed(dialog: DialogInterface) {
        viewModel.onSecondConfirm()
    }

    /**
     * The guard stays set from here to the end of the method, so listener callbacks caused by
     * these view updates are not forwarded as user input.
     */
    private fun applyState(state: State) {
        changeGuard.isSet = true
        binding.titleView.text = getString(if (state.isCreating) R.string.creating_title else R.string.items_item)
        binding.confirmButton.visibility = state.isConfirmVisible.visibilityOf()
        binding.removeButton.visibility = state.isRemoveVisible.visibilityOf()
        binding.removeHint.visibility = state.isRemoveVisible.visibilityOf()
        binding.optionsView.setOptions(state.options, state.optionsEditable)

        // The posted block may run after the guard has been cleared at the end of this method. It
        // therefore sets the guard itself and then restores the value it found, so the text it
        // writes is never reported as a user edit.
        binding.nameLayout.postWhenLaidOut {
            val wasSet = changeGuard.isSet
            changeGuard.isSet = true
            binding.nameEdit.setTextIfChanged(state.name)
            changeGuard.isSet = wasSet
        }

        // A null error clears any message currently shown on the name layout.
        binding.nameLayout.error = when (state.nameError) {
            NameError.IS_EMPTY -> getString(R.string.field_not_be_empty2)
            NameError.DUPLICATE -> getString(R.string.exp)
            null -> null
        }

        binding.hint.visibility = state.isHintVisible.visibilityOf()

        // Discarding is blocked while a save is in progress.
        binding.discardButton.isEnabled = !state.isSaving
        changeGuard.isSet = false
    }
}

/*
 * Displays a form for creating a product category, with a name field, save and cancel buttons, a
 * loading overlay, a field error and dialogs, all driven by TradeItemsCreateCategoryViewModel.
 * After injection in onCreate, two coroutines collect the view model's uiState and events only
 * while the fragment is at least STARTED. State emissions rewrite the view, and button clicks and
 * name edits are forwarded back to the view model. The suppressTextCallback flag keeps
 * state-driven name updates from being reported back as user edits. Each dialog the fragment opens
 * is registered with the shared dialogHolder.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.TradeItemsCreateCategoryBinding
import com.valsalia.domain.ProductCategory
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogDisposables
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsCreateCategoryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import res.R

class TradeItemsCreateCategoryDialogFragment : BaseFragment<TradeItemsCreateCategoryBinding>(), FeatureToggle {

    /**
     * Returns false unconditionally, so any check through FeatureToggle sees this feature as off.
     */
    override fun isEnabled(): Boolean = false

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?): TradeItemsCreateCategoryBinding {
        // The inflater comes from the fragment's context rather than the inflater parameter, and
        // attachToRoot is false, so the parent adds the view itself.
        return TradeItemsCreateCategoryBinding.inflate(LayoutInflater.from(context), root, false)
    }

    override fun onBindingReady(binding: TradeItemsCreateCategoryBinding) {
        super.onBindingReady(binding)
        with(binding) {
            saveButton.setOnClickListener {
                viewModel.onSaveClick()
            }

            cancelButton.setOnClickListener {
                viewModel.onBackPressed()
            }

            nameInput.onTextChanged {
                // Edits are forwarded only outside runWithoutTextCallback, so the name the state
                // writes into the field is not sent back as a new user edit.
                if (suppressTextCallback.not()) viewModel.onNameChanged(it)
            }
        }
    }

    private val viewModel: TradeItemsCreateCategoryViewModel by diViewModels()
    /**
     * One tracker is shared by every dialog this fragment opens.
     */
    private val dialogHolder = DialogTracker()

    // Set while the name is filled in from the state, so the change is not reported back
    private var suppressTextCallback: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // Both collectors are launched from onCreate, and repeatOnLifecycle restarts them each
        // time the fragment returns to STARTED.
        listenToUiState()
        listenToActions()
    }

    private fun setCategory(productCategory: ProductCategory) {
        runWithoutTextCallback {
            setCategoryName(productCategory)
        }
    }

    private fun setCategoryName(productCategory: ProductCategory) {
        binding.nameInput.updateText(productCategory.name)
    }

    private fun listenToActions() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // With collectLatest, the arrival of a new event cancels any unfinished handling
                // of the previous one.
                viewModel.events.collectLatest {
                    when (it) {
                        TradeItemsCreateCategoryViewModel.ViewEvent.ShowUnSavedConfirmation -> {
                            // The positive button of this dialog is labelled with the leave
                            // string, and pressing it calls onCancelClick. Cancelling the dialog
                            // calls nothing on the view model.
                            showConfirmDialog(
                                onSaveConfirm = { viewModel.onCancelClick() },
                            )
                        }

                        TradeItemsCreateCategoryViewModel.ViewEvent.ShowCreateNotAllowedWhileImporting -> {
                            showErrorDialog()
                        }
                        TradeItemsCreateCategoryViewModel.ViewEvent.ShowNoInternet -> {
                            showWarningDialog()
                        }
                    }
                }
            }
        }
    }

    private fun listenToUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest {
                    // Every emission rewrites the name, the loading overlay, the field error and
                    // the save button, so the view always follows the whole latest state.
                    setCategory(it.category)
                    setLoadingVisible(it.showLoading)
                    showFieldError(it.errorField)
                    setSaveEnabled(it.saveEnabled)
                }
            }
        }
    }

    /**
     * The block runs synchronously, so the flag is true only while the block executes, including
     * for any text listener that fires inside it.
     */
    private fun runWithoutTextCallback(block: () -> Unit) {
        suppressTextCallback = true
        block()
        suppressTextCallback = false
    }

    private fun setSaveEnabled(saveEnabled: Boolean) {
        binding.saveButton.isEnabled = saveEnabled
    }

    private fun showErrorDialog() {
        val errorDialog = requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(R.string.item_not_allowed_while_importing),
            positiveButtonText = requireContext().resources.getString(R.string.dialog_ok)
        )
        // The dialog is passed with dialogHolder to DialogDisposables.disposeWith. The warning and
        // confirm dialogs below register the same way.
        DialogDisposables.disposeWith(errorDialog, dialogHolder)
    }

    private fun showFieldError(errorField: TradeItemsCreateCategoryViewModel.ErrorField?) {
        binding.nameLayout.error =
            when (errorField) {
                TradeItemsCreateCategoryViewModel.ErrorField.NO_NAME -> resources.getString(R.string.category_field_error_no_name)
                TradeItemsCreateCategoryViewModel.ErrorField.NAME_TOO_LONG -> resources.getString(R.string.category_field_error_name_too_long)
                TradeItemsCreateCategoryViewModel.ErrorField.NAME_ALREADY_EXISTS -> resources.getString(R.string.category_field_error_name_already_exists)
                else -> ""
            }
    }

    private fun setLoadingVisible(showLoading: Boolean) {
        binding.loading.root.visibility = showLoading.toVisibility()
    }

    private fun showWarningDialog() {
        val warningDialog = requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(R.string.pull_to_refresh_no_internet),
            positiveButtonText = requireContext().resources.getString(R.string.dialog_ok)
        )
        DialogDisposables.disposeWith(warningDialog, dialogHolder)
    }

    /**
     * This private member shares its name with the imported Context extension. The call inside
     * resolves to the extension because its receiver is the Context from requireContext().
     */
    private fun showConfirmDialog(
        onSaveConfirm: () -> Unit,
    ) {
        val destructiveDialog = requireContext().showConfirmDialog(
            title = getString(R.string.alert_title_unsaved_create),
            messageText = getString(R.string.alert_message_unsaved_create),
            positiveButtonText = getString(R.string.dialog_leave),
            onPositiveButtonClick = { onSaveConfirm.invoke() },
            negativeButtonText = getString(R.string.dialog_cancel),
        )
        DialogDisposables.disposeWith(destructiveDialog, dialogHolder)
    }
}

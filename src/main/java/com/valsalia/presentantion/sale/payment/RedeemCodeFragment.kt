/*
 * Renders a screen for entering and applying a redeem code: clicks, IME actions and text edits go
 * to RedeemCodeViewModel, and the fragment draws the view model's state and one-off events.
 * onCreate injects dependencies, then collects state and events while the fragment is started.
 * applyState rewrites the text, button, colours and subtitle, and drives two dialog switchers: a
 * loading dialog keyed on isProcessing, and an error dialog whose create lambda sees the whole
 * state. The parent DialogFragment's dialog is hidden whenever the code cannot be submitted. Each
 * error dialog's OK button calls resetProcessing.
 */
package com.valsalia.presentantion.sale.payment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.SnackbarDispatcher
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.dialogSwitcher
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.core.wrapBidi
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import app.ui.binding.EditTextBinding
import di.ComponentLocator
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.resources.ResourceIds2
import app.resources.StringIds

class RedeemCodeFragment :
    BaseFragment<EditTextBinding>(),
    BooleanSource {
    /**
     * The factory comes from the component found under PaymentFeatureComponent, and the cast
     * requires that component to be a PaymentComponent.
     */
    private val viewModel: RedeemCodeViewModel by diViewModels {
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent)
            .viewModelFactory
    }
    /**
     * Set by injectRedeemCode in onCreate. Its only reader is applyAction, which runs from
     * collection that starts after injection.
     */
    lateinit var formatterParser: FormatterParser
    /**
     * The Boolean given to create is the isProcessing flag passed to update in applyState; create
     * returns null when it is false.
     */
    private val confirmDialogWatcher =
        dialogSwitcher(
            this,
            create = { isLoading: Boolean ->
                createConfirmDialog(isLoading)
            }
        )
    /**
     * Only a change in the error field counts as a state change, so new code text or a new
     * canSubmit value does not count.
     */
    private val errorDialogWatcher =
        dialogSwitcher(
            this,
            isStateChanged = { before: RedeemCodeViewModel.State, after: RedeemCodeViewModel.State ->
                before.error != after.error
            },
            create = { showErrorFor(it) }
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent)
            .injectRedeemCode(this)
        lifecycleScope.launch {
            // Collection is cancelled when the fragment stops and restarts on start, so a restart
            // re-applies the latest state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EditTextBinding = EditTextBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: EditTextBinding) {
        super.onBindingReady(binding)
        binding.leftImage.setOnClickListener { viewModel.onCloseClick() }
        binding.button.setOnClickListener { viewModel.onApplyClick() }
        binding.rightImage.setOnClickListener { viewModel.onNextClick() }
        binding.editText.onTextChanged { viewModel.updateCode(it) }
        // The Done key acts like the apply button. Returning true consumes the action, and any
        // other action returns false so the default handling still runs.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.onApplyClick()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * Every call forwards a close click to the view model and reports true.
     */
    override fun isActive(): Boolean {
        viewModel.onCloseClick()
        return true
    }

    private fun applyAction(action: RedeemCodeViewModel.UiEvent) {
        when (action) {
            is RedeemCodeViewModel.UiEvent.ShowCodeApplied -> {
                // The amount is formatted by formatterParser and wrapped with wrapBidi before it
                // is put into the success string.
                SnackbarDispatcher.showText(
                    getString(
                        StringIds.p2_qa_RedeemCodeUi_string_400_redeem_code_success,
                        wrapBidi(formatterParser.formatMoneyAmount(action.amount, false, false))
                    ),
                    0
                )
            }
            RedeemCodeViewModel.UiEvent.ShowNoInternet -> {
                Toast.makeText(
                    requireContext(),
                    StringIds.p2_qa_RedeemCodeUi_string_351_disconnected,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Called on every emission, so each view property is set in both branches. Otherwise values
     * from an earlier state would remain.
     */
    private fun applyState(state: RedeemCodeViewModel.State) {
        // The code typed by the user returns here through updateCode and state.code, so the text
        // is set without moving the cursor.
        binding.editText.setTextPreservingSelection(state.code)
        binding.button.isEnabled = state.canSubmit
        val context = requireContext()
        val titleColor = ContextCompat.getColor(context, ResourceIds2.app_sale_dialogs_color_title)
        val errorColor = ContextCompat.getColor(context, ResourceIds2.app_sale_dialogs_color_error)
        // An invalid code turns the footer, divider and subtitle to the error colour and shows the
        // invalid-code message. A valid code restores the title colour and the normal prompt.
        if (!state.isValid) {
            binding.footerText.setTextColor(errorColor)
            binding.divider.setBackgroundColor(errorColor)
            binding.subtitleText.setTextColor(errorColor)
            binding.subtitleText.setText(StringIds.p2_qa_RedeemCodeUi_string_354_code_invalid)
        } else {
            binding.footerText.setTextColor(titleColor)
            binding.divider.setBackgroundColor(titleColor)
            binding.subtitleText.setTextColor(
                ContextCompat.getColor(
                    context,
                    ResourceIds2.app_sale_RedeemCode_color_subtitle
                )
            )
            binding.subtitleText.setText(StringIds.p2_qa_RedeemCodeUi_string_349_redeem_code)
        }
        // When the parent is not a DialogFragment, or has no dialog, both the hide and the show
        // below are skipped.
        val fragmentDialog = parentFragment as? DialogFragment
        val currentParentDialog = fragmentDialog?.dialog

        // The parent dialog is hidden before the loading and error dialogs are updated, and it is
        // shown again only after them, when canSubmit is true.
        if (!state.canSubmit && currentParentDialog != null) {
            currentParentDialog.hide()
        }

        confirmDialogWatcher.update(state.isProcessing)
        errorDialogWatcher.update(state)

        if (state.canSubmit && currentParentDialog != null) {
            currentParentDialog.show()
        }
    }

    private fun showErrorFor(state: RedeemCodeViewModel.State): Dialog? {
        // With no error this returns null, so errorDialogWatcher gets no dialog to show.
        val screenError = state.error ?: return null
        return showErrorDialog(screenError)
    }

    private fun createConfirmDialog(visible: Boolean): Dialog? {
        if (!visible) return null
        return requireContext().showLoadingDialog(
            getString(StringIds.p2_qa_COMMON_string_51_loading)
        )
    }

    private fun showErrorDialog(error: RedeemCodeViewModel.ScreenError): Dialog {
        val context = requireContext()
        // The when covers both ScreenError types. Each dialog's OK calls resetProcessing, which
        // lets the view model leave the processing state.
        return when (error) {
            is RedeemCodeViewModel.ScreenError.Declined -> {
                context.createRewardsErrorDialog(
                    e = error.error,
                    s = error.message,
                    onOkClick = viewModel::resetProcessing
                )
            }
            is RedeemCodeViewModel.ScreenError.FractionalQuantity -> {
                context.createItemDialog(
                    itemName = error.itemName,
                    onOkClick = viewModel::resetProcessing
                )
            }
        }
    }
}

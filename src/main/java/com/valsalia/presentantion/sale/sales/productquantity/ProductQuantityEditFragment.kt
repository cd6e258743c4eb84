/*
 * Shows a numeric keypad panel for editing a product quantity and passes each key press to the
 * injected view model. Digits, backspace, OK and cancel become view model calls. The screen is
 * redrawn only from the view model's uiState, which is collected from onCreate but applied only
 * while the fragment is resumed. The fragment keeps no state of its own.
 */
package com.valsalia.presentantion.sale.sales.productquantity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView
import app.resources.DrawableIds
import resources.StringIds
import app.ui.binding.KeypadPanelBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProductQuantityEditFragment : BaseFragment<KeypadPanelBinding>(), BooleanSource {

    private val viewModel: ProductQuantityEditViewModel by diViewModels()

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): KeypadPanelBinding = KeypadPanelBinding.inflate(
        layoutInflater, viewGroup, false
    )

    override fun onBindingReady(binding: KeypadPanelBinding) {

        binding.sku.setText(getText(StringIds.quantityEditTitle))

        // The float mode uses the view model's separator, so a value such as 1,5 can be typed when
        // that separator is a comma.
        binding.numberKeyboard.mode = IntNumberKeyBoardView.Companion.Mode.FLOAT
        binding.numberKeyboard.floatDelimiter = viewModel.decimalSeparator

        binding.numberKeyboard.onNumberClickListener = object : IntNumberKeyBoardView.Companion.NumberClickListener {
            override fun onNumber(text: String) {
                viewModel.onDigitClick(text)
            }
        }

        binding.numberKeyboard.onActionButtonClickListener = object : IntNumberKeyBoardView.Companion.ActionButtonClickListener {
            override fun onAction(buttonType: Int) {
                // Type 0 deletes and type 1 confirms; any other type is ignored.
                when (buttonType) {
                    0 -> { viewModel.onBackspaceClick() }
                    1 -> { viewModel.onOkButtonClick() }
                }
            }
        }
        // The right image is nullable in the binding, so its backspace listener is attached only
        // when that view exists.
        binding.actionImageRight?.setOnClickListener { viewModel.onBackspaceClick() }
        binding.actionImageLeft.setOnClickListener { viewModel.onCancelClick() }
    }

    /**
     * Each call cancels the edit through the view model and then reports true.
     */
    override fun isActive(): Boolean {
        viewModel.onCancelClick()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Collection stops on pause and restarts on each resume, so no state is applied while
            // the fragment is in the background.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collectLatest { applyState(it) }
            }
        }
    }

    private fun applyState(state: ProductQuantityEditViewModel.ProductQuantityEditState) {
        binding.titleText.setText(state.title)
        binding.subtitleText.setText(state.quantity)

        // This when covers both icons with no else branch, so a new BackIcon value will not
        // compile until it is mapped here.
        binding.actionImageLeft.setImageResource(
            when (state.backIcon) {
                ProductQuantityEditViewModel.BackIcon.Back -> DrawableIds.icBack
                ProductQuantityEditViewModel.BackIcon.Close -> DrawableIds.icClose
            }
        )
        // The word on the art follows it.
        ((binding.actionImageLeft.parent as ViewGroup).getChildAt(1) as android.widget.TextView).setText(
            if (state.backIcon == ProductQuantityEditViewModel.BackIcon.Back) com.valsalia.R.string.back else com.valsalia.R.string.close)
    }
}

/*
 * Shows a numeric keypad panel for editing a price and forwards every input to
 * ProductPriceEditViewModel, which owns the entered value. Digit keys append, action 0 and the
 * right image delete, action 1 confirms, and the left close image cancels. The view model's
 * uiState is collected only while the fragment is resumed, and each state's title and price are
 * written into the panel's text views.
 */
package com.valsalia.presentantion.sale.sales.productprice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.resources.DrawableIds
import app.resources.ResourceIds2
import app.ui.binding.KeypadPanelBinding
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProductPriceEditFragment : BaseFragment<KeypadPanelBinding>(), BooleanSource {

    private val viewModel by diViewModels<ProductPriceEditViewModel>()

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = KeypadPanelBinding.inflate(layoutInflater, container, false)

    override fun onBindingReady(binding: KeypadPanelBinding) {
        with(binding) {
            sku.text = getText(ResourceIds2.cash)
            actionImageLeft.setImageResource(DrawableIds.ic_close_red)

            numberKeyboard.onNumberClickListener = object : IntNumberKeyBoardView.Companion.NumberClickListener {
                override fun onNumber(text: String) {
                    viewModel.appendDigit(text)
                }
            }

            numberKeyboard.onActionButtonClickListener = object : IntNumberKeyBoardView.Companion.ActionButtonClickListener {
                override fun onAction(buttonType: Int) {
                    // 0 deletes the last digit, 1 confirms the entered price
                    when (buttonType) {
                        0 -> viewModel.deleteLastDigit()
                        1 -> viewModel.onOkButtonClick()
                    }
                }
            }

            // The right image is nullable in the binding, so the safe call skips wiring it when
            // absent.
            this.actionImageRight?.setOnClickListener {
                viewModel.deleteLastDigit()
            }

            this.actionImageLeft.setOnClickListener {
                viewModel.cancel()
            }
        }
    }

    /**
     * Each call cancels the edit through the view model and always reports true, so checking this
     * value triggers the cancel as a side effect.
     */
    override fun isActive(): Boolean {
        viewModel.cancel()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection restarts on every resume and stops on pause, so states are only applied
            // while the views are resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collectLatest { state ->
                    applyState(state)
                }
            }
        }
    }

    /**
     * Runs only inside the resumed collection, when binding is available.
     */
    private fun applyState(state: ProductPriceEditViewModel.ProductPriceEditState) {
        binding.titleText.text = state.title
        binding.subtitleText.text = state.price
    }
}

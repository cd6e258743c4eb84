/*
 * Shows an editor for a discount's value, driven by a numeric keyboard, and sends each edit to a
 * view model built for one discount id. Each keypress appends to the shown text. The text then
 * goes through the current strategy's parse, round and format steps before it is shown again and
 * passed to the view model. The view model's state flow sets the title, the confirm button's
 * enabled flag and the value. It also picks a percent or amount strategy from the discount type.
 * The strategy must exist before any input arrives, so the amount strategy is set when the binding
 * is ready.
 */
package com.valsalia.presentantion.sale.sales.discountvalue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.domain.Discount
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView
import databinding.CustomerBonusRedeemBinding
import resources.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class DiscountValueEditFragment :
    BaseFragment<CustomerBonusRedeemBinding>(), FeatureToggle {
    companion object {
        /**
         * Builds the fragment with the discount id stored under the same key that the view model
         * factory reads back.
         */
        fun format(
            discountId: Long
        ): Fragment = DiscountValueEditFragment()
            .apply {
                arguments = Bundle().apply {
                    putLong("discountId", discountId)
                }
            }
    }

    @Inject
    lateinit var factory: DiscountValueEditViewModel.DiscountValueEditViewModelFactory

    @Inject
    lateinit var parser: MoneyFormatter

    private val viewModel: DiscountValueEditViewModel by diViewModels {
        SingleViewModelFactory {
            // Throws if the fragment was created without arguments.
            factory.create(requireNotNull(arguments?.getLong("discountId")))
        }
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CustomerBonusRedeemBinding =
        CustomerBonusRedeemBinding.inflate(LayoutInflater.from(context), container, false)

    // Formats, parses and rounds the entered value according to the discount type.
    private sealed class DiscountValueStrategy {
        abstract fun format(value: Long): String
        abstract fun parse(value: String): Long
        abstract fun round(value: Long): Long

        // Handles values as money amounts, keeping them within the formatter's clampQuantity
        // limits.
        class AmountStrategy(val formatter: MoneyFormatter) : DiscountValueStrategy() {
            override fun format(value: Long): String = formatter.formatMoneyAmount(
                value,
                false,
                false
            )

            override fun parse(value: String): Long = formatter.parseMoneyAmountOrZero(value)

            override fun round(value: Long): Long = formatter.clampQuantity(value)
        }

        class PercentStrategy(val formatter: MoneyFormatter) : DiscountValueStrategy() {
            override fun format(
                value: Long
            ): String = formatter.formatDiscountPercentage(
                value,
                false,
                false,
                false
            )

            override fun parse(
                value: String
            ): Long = formatter.parseDiscount(value)

            override fun round(
                value: Long
            ): Long = formatter.clampDiscount(value)
        }
    }

    /**
     * Replaced on every rendered state, so text typed later uses the rules of the latest discount
     * type.
     */
    private lateinit var strategy: DiscountValueStrategy

    override fun onBindingReady(binding: CustomerBonusRedeemBinding) {
        super.onBindingReady(binding)

        // Acts as the default until the first state arrives, so keys pressed before then follow
        // amount rules.
        strategy = DiscountValueStrategy.AmountStrategy(parser)

        binding.textLabel.text = resources.getText(R.string.discount_value_label)

        binding.keyboard.onNumberClickListener = object :
            IntNumberKeyBoardView.Companion.NumberClickListener {
            // Appends the digit to the shown text and normalizes the result, so "12" plus "3" is
            // parsed as "123", clamped and reformatted before display.
            override fun onNumber(value: String) =
                updateValue(normalizeInput("${binding.textValue.text}$value"))
        }

        binding.keyboard.onActionButtonClickListener = object :
            IntNumberKeyBoardView.Companion.ActionButtonClickListener {
            override fun onAction(
                action: Int
            ) {
                // Action 0 deletes a digit and action 1 resets the value to zero; any other code
                // is ignored.
                when (action) {
                    0 -> {
                        removeLastDigit()
                    }

                    1 -> {
                        // Changes only the view model; the field shows zero once the resulting
                        // state is rendered.
                        viewModel.updateValue(0L)
                    }

                    else -> Unit
                }
            }
        }

        // The binding field is nullable, so no listener is set when the layout has no backspace
        // button.
        binding.buttonBackspace?.setOnClickListener {
            removeLastDigit()
        }

        binding.buttonConfirm.setImageResource(R.drawable.ic_dialog_confirm)
        binding.buttonConfirm.setOnClickListener {
            viewModel.onOkButtonClick()
        }
    }

    /**
     * Passes the text through parse, then round, then format, so the result has the form the
     * current strategy produces.
     */
    fun normalizeInput(
        v: String
    ): String = strategy.format(strategy.round(strategy.parse(v)))

    fun updateValue(v: String) {
        binding.textValue.text = v
        // The view model gets the parsed form of exactly the text just shown.
        viewModel.updateValue(strategy.parse(v))
    }

    /**
     * Each call triggers the same action as the confirm button and always returns true.
     */
    override fun isEnabled(): Boolean {
        viewModel.onOkButtonClick()
        return true
    }


    private fun renderState(state: DiscountValueEditViewModel.DiscountValueEditState) {
        binding.buttonConfirm.isEnabled = state.isButtonEnabled
        binding.textTitle.text = state.title
        strategy = when (state.discountType) {
            Discount.CalculationType.PERCENT -> DiscountValueStrategy.PercentStrategy(parser)
            Discount.CalculationType.AMOUNT -> DiscountValueStrategy.AmountStrategy(parser)
        }
        // Overwrites whatever was typed with the state's value, formatted for the new discount
        // type.
        binding.textValue.text = strategy.format(state.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        // Collects only while resumed and restarts on each resume; collectLatest drops an
        // unfinished render when a newer state arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest {
                    renderState(it)
                }
            }
        }
    }

    // Drops trailing non-digit characters, then removes the last digit.
    private fun removeLastDigit() = binding
        .textValue
        .text
        .dropLastWhile { !it.isDigit() }
        .trim()
        .dropLast(1)
        .toString()
        .let { updateValue(normalizeInput(it)) }
}

/*
 * Shows a keypad screen for entering the number of bonus points to redeem for one customer, whose
 * id travels in the fragment arguments. Key presses rebuild the amount from the text currently
 * displayed and pass it to the view model. The view model's state is collected while the fragment
 * is started and written back into the amount field, formatted. The field therefore changes only
 * through state. Injection in onAttach must happen before the lazily created view model is first
 * used.
 */
package com.valsalia.presentantion.sale.customer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fullstory.FS
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView
import databinding.CustomerBonusRedeemBinding
import di.CustomerComponentProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.DrawableRes2
import resources2.ResourceIds2
import strings.CodeLabelStrings
import javax.inject.Inject

class CustomerBonusRedeemFragment() : BaseFragment<CustomerBonusRedeemBinding>(), FeatureToggle {
    companion object {
        /**
         * The id is stored under "customerId", the key the view model factory reads back.
         */
        fun create(
            customerId: Long
        ) = CustomerBonusRedeemFragment().apply {
            arguments = bundleOf(
                "customerId" to customerId
            )
        }
    }

    @Inject
    lateinit var factory: CustomerBonusRedeemViewModel.Factory

    private val viewModel: CustomerBonusRedeemViewModel by diViewModels {
        SingleViewModelFactory {
            // requireNotNull fails only when arguments is null, because Bundle.getLong returns 0
            // for a missing key.
            factory.create(
                requireNotNull(arguments?.getLong("customerId"))
            )
        }
    }

    @Inject
    lateinit var parser: MoneyFormatter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CustomerBonusRedeemBinding {
        return CustomerBonusRedeemBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as CustomerComponentProvider).customerComponent().injectBonusRedeem(this)
    }

    override fun onBindingReady(binding: CustomerBonusRedeemBinding) {
        super.onBindingReady(binding)
        with(binding) {
            titleText.setText(resources.getText(CodeLabelStrings.redeemTitle))
            labelText.setText(
                resources.getText(
                    ResourceIds2.redeemLabel
                )
            )
            keyboard.onNumberClickListener = object : IntNumberKeyBoardView.Companion.NumberClickListener {
                override fun onNumber(number: String) {
                    // The pressed digit is appended to the displayed text before parsing, for
                    // example "12" plus "3" gives "123".
                    viewModel.setRedeemAmount(parser.parseMoneyAmountOrZero("${amountText.text}$number"))
                }
            }

            keyboard.onActionButtonClickListener = object : IntNumberKeyBoardView.Companion.ActionButtonClickListener {
                override fun onAction(action: Int) {
                    // Code 0 deletes the last digit and code 1 redeems. Any other code is ignored.
                    when (action) {
                        0 -> {
                            deleteLastDigit()
                        }
                        1 -> viewModel.redeemBonuses()
                    }
                }
            }

            // The safe call is needed because the binding exposes buttonBackspace as nullable, so
            // some layouts may not include it.
            buttonBackspace?.setOnClickListener { deleteLastDigit() }
            FS.Resources_setImageResource(backButton, DrawableRes2.icBack)
            backButton.setOnClickListener { viewModel.exit() }
        }
    }

    /**
     * Every call asks the view model to exit and returns true.
     */
    override fun isEnabled(): Boolean {
        viewModel.exit()
        return true
    }

    private fun deleteLastDigit() {
        // For example, "1 250 pts" loses its trailing non-digits to become "1 250", is trimmed,
        // then drops its last character to "1 25" before parsing.
        val digits = binding.amountText.text.dropLastWhile { !it.isDigit() }
        val lastDigitRemoved = digits.trim().dropLast(1)
        viewModel.setRedeemAmount(parser.parseMoneyAmountOrZero(lastDigitRemoved.toString()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // The flow is collected only while the fragment is at least STARTED: it is cancelled
            // on stop and restarted on start. collectLatest abandons a render in progress when a
            // newer state arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest {
                    renderState(it)
                }
            }
        }
    }

    private fun renderState(state: CustomerBonusRedeemViewModel.State) {
        // The amount is clamped by the parser before it is formatted as points.
        binding.amountText.setText(parser.formatPointsAmount(parser.clampQuantity(state.redeemAmount)))
    }
}

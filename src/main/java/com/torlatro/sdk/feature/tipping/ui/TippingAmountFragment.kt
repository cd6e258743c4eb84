/*
 * Runs a tip amount entry screen driven by a view model shared with the host activity.
 * onViewCreated binds the views, wires the keypad, toolbar and buttons to dispatch actions, then
 * observes the view model's state. Amount entry and amount error states are redrawn by their own
 * renderers, and every other state is ignored. Both renderers build currency formatters from the
 * state on each update.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.Discount as Discount2
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.Action
import keypad.KeypadKey
import com.torlatro.sdk.feature.tipping.ui.keypad.KeypadView
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeUtils
import java.util.Locale
import ui.ViewVisibility

class TippingAmountFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment reads and drives the same view model instance as
     * the rest of the tipping flow.
     */
    private val viewModel: TippingViewModel by activityViewModels()
    private lateinit var toolbar: Toolbar
    private lateinit var originalAmountText: TextView
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var errorText: TextView
    private lateinit var keyPadView: KeypadView
    private lateinit var payButton: Button
    private lateinit var skipButton: Button
    private lateinit var presentationArea: View

    companion object {
        /**
         * Takes no arguments because all amounts, currency and flags arrive through the shared
         * view model's state.
         */
        fun create(): TippingAmountFragment {
            return TippingAmountFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Layouts.tippingAmountFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every lateinit view must be bound before the observer at the end of this method is
        // registered, since both renderers write to these fields.
        toolbar = view.requireViewById(Ids.toolbar)
        originalAmountText = view.requireViewById(Ids.originalAmount)
        totalAmountComponent = view.requireViewById(Ids.totalAmount)
        errorText = view.requireViewById(Ids.errorText)
        keyPadView = view.requireViewById(Ids.keypad)
        payButton = view.requireViewById(Ids.payButton)
        skipButton = view.requireViewById(Ids.skipButton)
        presentationArea = view.requireViewById(Ids.presentationArea)

        // The visibility passed is true only when the current theme is not dark.
        ViewVisibility.setVisible(presentationArea, !ThemeUtils.isDarkTheme(requireContext().theme))

        toolbar.setNavigationOnClickListener(::onBackClick)
        keyPadView.setKeypadMode(KeypadView.Mode.DOUBLE_ZERO)
        keyPadView.setAction(KeypadView.Action.BACK)
        keyPadView.setKeyPadPressListener(::onKeyPadPress)
        payButton.setOnClickListener(::onPayClick)
        skipButton.setOnClickListener(::onSkipClick)

        // Tint the navigation icon from the theme attribute
        if (ThemeUtils.isDarkTheme(requireContext().theme)) {
            val navigationIconColor =
                ThemeAttributes.resolveColor(requireContext().theme, Attrs.navigationIconColor, 0)
            toolbar.navigationIcon?.setTint(navigationIconColor)
        }

        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // renderers never touch views from a destroyed view.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TippingViewModel.TippingState.AmountEntryState -> renderState(state)
                is TippingViewModel.TippingState.AmountErrorState -> renderErrorState(state)
                else -> Unit
            }
        }
    }

    private fun renderErrorState(state: TippingViewModel.TippingState.AmountErrorState) {
        val currencyFormatter = CurrencyFormatter.CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())
            .build()

        val ottoCurrencyFormatter = if (state.isWholeNumber) {
            CurrencyFormatter.CurrencyFormatterBuilder()
                .setCurrency(state.currency)
                .setLocale(Locale.getDefault())
                .build()
        } else {
            CurrencyFormatter.CurrencyFormatterBuilder()
                .setCurrency(state.currency)
                .setLocale(Locale.getDefault())
                .useMinorUnitsOnly()
                .build()
        }

        originalAmountText.text = currencyFormatter.formatAmount(state.originalAmount)
        totalAmountComponent.setOttoAmount(ottoCurrencyFormatter.formatAmountParts(state.totalAmount))

        // Results other than TooHigh and TooLow set no text, so errorText keeps whatever text it
        // already had while still being made visible below.
        when (state.result) {
            GratuityAmountValidator.Result.TooHigh -> errorText.setText(Strings.amountTooHighError)
            GratuityAmountValidator.Result.TooLow -> errorText.setText(Strings.amountTooLowError)
            else -> Unit
        }

        // An error state always offers pay and hides skip. isInvisible keeps the skip button's
        // space in the layout.
        errorText.isVisible = true
        payButton.isVisible = true
        skipButton.isInvisible = true
    }

    private fun renderState(state: TippingViewModel.TippingState.AmountEntryState) {

        val currencyFormatter = CurrencyFormatter.CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())
            .build()

        val ottoCurrencyFormatter = if (state.isWholeNumber) {
            CurrencyFormatter.CurrencyFormatterBuilder()
                .setCurrency(state.currency)
                .setLocale(Locale.getDefault())
                .build()
        } else {
            CurrencyFormatter.CurrencyFormatterBuilder()
                .setCurrency(state.currency)
                .setLocale(Locale.getDefault())
                .useMinorUnitsOnly()
                .build()
        }

        originalAmountText.text = currencyFormatter.formatAmount(state.amount)
        totalAmountComponent.setOttoAmount(ottoCurrencyFormatter.formatAmountParts(state.totalAmount))

        // This when is an expression with no else branch, so it has to cover every Discount
        // subtype. A new subtype will not compile until it is given a label here.
        totalAmountComponent.setSecondaryTextTop(
            getString(
                when (state.discount) {
                    is Discount2.TotalDiscount -> Strings.totalDiscountLabel
                    is Discount2.ExtraDiscount -> Strings.extraDiscountLabel
                    is Discount2.PercentDiscount -> Strings.percentDiscountLabel
                }
            )
        )

        errorText.isVisible = false
        // Only one of the two buttons shows at a time. The hidden one is made invisible rather
        // than gone, which keeps its space in the layout.
        if (state.isSkippable) {
            payButton.isInvisible = true
            skipButton.isVisible = true
        } else {
            payButton.isVisible = true
            skipButton.isInvisible = true
        }
    }

    private fun onPayClick(v: View) {
        viewModel.dispatch(Action.PayAction)
    }

    private fun onSkipClick(v: View) {
        viewModel.dispatch(Action.PayAction)
    }

    /**
     * Keys are forwarded unchanged. Building the amount from key presses is left to the view
     * model.
     */
    private fun onKeyPadPress(key: KeypadKey) {
        viewModel.dispatch(Action.KeyPressAction(key))
    }

    /**
     * Toolbar back goes through the view model as BackAction instead of being handled by the
     * fragment itself.
     */
    private fun onBackClick(v: View) {
        viewModel.dispatch(Action.BackAction)
    }
}

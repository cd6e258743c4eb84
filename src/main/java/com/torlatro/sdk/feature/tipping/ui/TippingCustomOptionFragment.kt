/*
 * Drives the custom tip entry screen: the tab bar, keypad, toolbar and pay button each send a user
 * action to a TippingViewModel shared with the host activity, and the screen is redrawn only from
 * the state that view model publishes. Each of the four render methods rebuilds its currency
 * formatters from the state's currency and the default locale. Each one then rewrites the original
 * amount, the tip field and the pay button label. Error states show a message and select a tab. A
 * small flag field keeps the accessibility helper's intro from repeating.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.components.totalamount.OttoTotalAmountCurrencyPosition
import com.zalsavel.ui.text.CurrencyFormatter.CurrencyFormatterBuilder
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.TippingState
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.TippingState.AmountState
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.TippingState.PercentErrorState
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.TippingState.PercentState
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.TippingState.TipState
import com.torlatro.sdk.feature.tipping.ui.TippingViewModel.Action as UserAction
import com.torlatro.sdk.feature.tipping.ui.keypad.KeypadView
import com.torlatro.sdk.feature.tipping.ui.utils.SeeingImpairedHelperView
import com.torlatro.sdk.feature.tipping.ui.utils.applyAmountColors
import com.torlatro.sdk.feature.tipping.ui.utils.formatAmountText
import com.torlatro.sdk.feature.tipping.ui.utils.getColor
import com.torlatro.sdk.feature.tipping.ui.utils.getColorOrNull
import com.torlatro.sdk.feature.tipping.ui.utils.isDarkTheme
import com.torlatro.sdk.feature.tipping.ui.utils.seeingImpaired
import keypad.KeypadKey
import java.util.Locale
import ui.setVisible

class TippingCustomOptionFragment : Fragment() {
    /**
     * Scoped to the activity, so this fragment reads and writes the same view model instance as
     * the other fragments of that activity.
     */
    private val viewModel by activityViewModels<TippingViewModel>()
    private lateinit var tabLayout: TabLayout
    private lateinit var originalAmountText: TextView
    private lateinit var totalAmountComponent: OttoTotalAmountComponent
    private lateinit var errorText: TextView
    private lateinit var payButton: Button
    private lateinit var presentationArea: View
    private lateinit var toolbar: Toolbar
    private lateinit var helperView: SeeingImpairedHelperView
    /**
     * Set after the helper has shown its intro once, so later amount states show amounts instead.
     * It is a plain field that is not saved to the instance state bundle, so a newly created
     * fragment shows the intro again.
     */
    private var helperShown = false

    /**
     * Keeps each tab's content description in step with its selection so screen readers announce
     * which tab is active. Selection also tells the view model which mode was chosen. A null tab
     * or a position other than 0 or 1 is ignored.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        // The render methods call selectTab on every state. Selecting the tab that is already
        // current arrives here and does nothing, so no extra action is dispatched.
        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            when (tab?.position) {
                0 -> tab!!.view.contentDescription = getString(Strings.amountTab)
                1 -> tab!!.view.contentDescription = getString(Strings.percentTab)
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A programmatic selectTab from a render method also lands here when the tab changes.
            // In that case the matching tab action is dispatched back to the view model.
            when (tab?.position) {
                0 -> {
                    tab!!.view.contentDescription = getString(Strings.amountTabSelected)
                    viewModel.dispatch(UserAction.AmountTabAction)
                }
                1 -> {
                    tab!!.view.contentDescription = getString(Strings.percentTabSelected)
                    viewModel.dispatch(UserAction.PercentTabAction)
                }
            }
        }

    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(Layouts.tippingCustomOption, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.requireViewById(Ids.tabLayout)
        originalAmountText = view.requireViewById(Ids.originalAmount)
        totalAmountComponent = view.requireViewById(Ids.totalAmount)
        errorText = view.requireViewById(Ids.errorText)
        toolbar = view.requireViewById(Ids.toolbar)
        presentationArea = view.requireViewById(Ids.presentationArea)
        val darkTheme = requireContext().theme.isDarkTheme()
        // The presentation area is shown only under a light theme.
        presentationArea.setVisible(!darkTheme)
        helperView = view.requireViewById(Ids.helperView)
        val percentButton: View = view.requireViewById(Ids.percentButton)
        val amountButton = view.requireViewById<View>(Ids.amountButton)
        payButton = view.requireViewById(Ids.payButton)
        val keypad = view.requireViewById<KeypadView>(Ids.keypad)
        view.requireViewById<Toolbar>(Ids.toolbar).setNavigationOnClickListener { onBackClicked(it) }
        // The keypad is configured before its listener is set. Each key press is forwarded
        // unchanged as a KeyPressAction.
        keypad.setKeypadMode(KeypadView.Mode.DOUBLE_ZERO)
        keypad.setAction(KeypadView.Action.BACK)
        keypad.setKeyPadPressListener(this::onKeyPressed)
        payButton.setOnClickListener(::onPayClicked)
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        percentButton.setOnClickListener(::onPercentageClicked)
        amountButton.setOnClickListener(::onAmountClicked)

        val iconColor = requireContext().theme.getColor(android.R.attr.textColorPrimary, 0)
        // Tints the back icon with the theme's primary text color. The call is null-safe because
        // the toolbar may have no navigation icon.
        toolbar.navigationIcon?.setTint(iconColor)

        val startColor = requireContext().theme.getColorOrNull(Attrs.startColor)
        val endColor = requireContext().theme.getColorOrNull(Attrs.endColor)
        // The gradient is applied only when both theme attributes resolve. If either one is
        // missing, the component keeps its own default colors.
        if (startColor != null && endColor != null)
            totalAmountComponent.applyAmountColors(darkTheme, startColor, endColor)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // lateinit views are never touched after that. States other than the four listed are
        // ignored.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is TippingState.AmountState -> renderAmountState(it)
                is TippingState.PercentErrorState -> renderPercentErrorState(it)
                is TippingState.PercentState -> renderPercentState(it)
                is TippingState.TipState -> renderTipState(it)
                else -> Unit
            }
        }
    }

    /**
     * Shows the entered value as a percentage, e.g. an amount of 15 is shown as "15" with "%"
     * placed after it. The pay button shows the state's totalAmount in currency. The error message
     * and tab reset happen only for TooHigh or TooLow; any other result leaves the error text as
     * it already was.
     */
    private fun renderPercentErrorState(state: PercentErrorState) {
        val formatter = CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())
            .build()

        originalAmountText.text = formatAmountText(formatter.formatAmountParts(state.originalAmount))
        // The content description gets the same formatted text as the label, so screen readers
        // read the formatted amount.
        originalAmountText.contentDescription = formatAmountText(formatter.formatAmountParts(state.originalAmount))

        totalAmountComponent.setTotalAmountValue(state.amount.toString())
        totalAmountComponent.setAmountCurrencySymbol("%")
        totalAmountComponent.setAmountCurrencyPosition(OttoTotalAmountCurrencyPosition.END)

        val formattedTotalAmount = formatter.formatAmount(state.totalAmount).toString()
        payButton.text = getString(Strings.payWithAmount, formattedTotalAmount)
        payButton.contentDescription = getString(Strings.payWithAmount, formattedTotalAmount)

        val message = when (state.result) {
            // The percent is quoted with a literal "%" appended, e.g. a percent of 30 yields "30%"
            // in the message.
            GratuityAmountValidator.Result.TooHigh -> getString(Strings.tooHighPercent, "${state.percent}%")
            GratuityAmountValidator.Result.TooLow -> getString(Strings.tooLow)
            else -> null
        }

        if (message != null) {
            errorText.text = message
            errorText.visibility = View.VISIBLE
            // Moves the selection to tab 0. If that changes the tab, the tab listener dispatches
            // AmountTabAction.
            tabLayout.selectTab(tabLayout.getTabAt(0))
            if (seeingImpaired(state.accessibility)) helperView.show(state.originalAmount, message)
        }
    }

    /**
     * Uses two formatters. One formats the original amount and the total. The other formats the
     * tip amount and the maximum tip, and switches to minor units only when the state disallows
     * decimals.
     */
    private fun renderTipState(state: TipState) {
        val formatter = CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())
            .build()

        val builder = CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())

        // The builder is built exactly once, with or without the minor-units option.
        val tipFormatter = (if (!state.allowsDecimals) builder.useMinorUnitsOnly() else builder).build()

        originalAmountText.text = formatAmountText(formatter.formatAmountParts(state.originalAmount))

        totalAmountComponent.setOttoAmount(tipFormatter.formatAmountParts(state.tipAmount))

        val message = when (state.result) {
            // The limit in the message is formatted with the tip formatter, so it matches how the
            // tip field itself is shown.
            GratuityAmountValidator.Result.TooHigh -> getString(Strings.tooHighAmount, tipFormatter.formatAmount(state.maxTip))
            GratuityAmountValidator.Result.TooLow -> getString(Strings.tooLow)
            else -> null
        }

        if (message != null) {
            errorText.text = message
            errorText.visibility = View.VISIBLE
            // Errors here move the selection to tab 1. If that changes the tab, the listener
            // dispatches PercentTabAction.
            tabLayout.selectTab(tabLayout.getTabAt(1))
            if (seeingImpaired(state.accessibility)) helperView.show(state.originalAmount, message)
        }

        val formattedTotalAmount = formatter.formatAmount(state.totalAmount).toString()
        payButton.text = getString(Strings.payWithAmount, formattedTotalAmount)
        payButton.contentDescription = getString(Strings.payWithAmount, formattedTotalAmount)
    }

    /**
     * Unlike the error renderers, this always hides the error text and selects tab 0. It also
     * shows or hides the helper view on each call, according to the accessibility setting.
     */
    private fun renderAmountState(state: AmountState) {
        val formatter = CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())
            .build()

        helperView.setVisible(seeingImpaired(state.accessibility))

        originalAmountText.text = formatAmountText(formatter.formatAmountParts(state.originalAmount))
        originalAmountText.contentDescription = formatAmountText(formatter.formatAmountParts(state.originalAmount))

        totalAmountComponent.setTotalAmountValue(state.amount.toString())
        totalAmountComponent.setAmountCurrencySymbol("%")
        totalAmountComponent.setAmountCurrencyPosition(OttoTotalAmountCurrencyPosition.END)
        errorText.visibility = View.GONE
        tabLayout.selectTab(tabLayout.getTabAt(0))

        val formattedTotalAmount = formatter.formatAmount(state.totalAmount).toString()
        payButton.text = getString(Strings.payWithAmount, formattedTotalAmount)
        payButton.contentDescription = getString(Strings.payWithAmount, formattedTotalAmount)

        // On the first qualifying state the helper speaks an intro. Every later one speaks the
        // entered amount phrase and the formatted total.
        if (seeingImpaired(state.accessibility)) {
            when {
                !helperShown -> {
                    helperView.show(state.originalAmount, getString(Strings.helperIntro))
                    helperShown = true
                }
                else -> helperView.show(state.originalAmount, getString(Strings.helperWithAmounts, getString(Strings.amountPhrase, "${state.amount}"), formattedTotalAmount))
            }
        }
    }

    /**
     * Formats state.percent through the tip formatter as currency parts for the tip field. It
     * always hides the error text and selects tab 1.
     */
    private fun renderPercentState(state: PercentState) {
        val formatter = CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())
            .build()

        val builder = CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())

        val tipFormatter = (if (!state.allowsDecimals) builder.useMinorUnitsOnly() else builder).build()

        helperView.setVisible(seeingImpaired(state.accessibility))

        originalAmountText.text = formatAmountText(formatter.formatAmountParts(state.originalAmount))

        totalAmountComponent.setOttoAmount(tipFormatter.formatAmountParts(state.percent))
        errorText.visibility = View.GONE
        tabLayout.selectTab(tabLayout.getTabAt(1))

        val formattedTotalAmount = formatter.formatAmount(state.totalAmount).toString()
        payButton.text = getString(Strings.payWithAmount, formattedTotalAmount)
        payButton.contentDescription = getString(Strings.payWithAmount, formattedTotalAmount)

        if (seeingImpaired(state.accessibility)) {
            // Each call with accessibility on refreshes the helper text. The same tip formatting
            // is used as in the field, together with the formatted total.
            helperView.show(state.originalAmount, getString(Strings.helperWithAmounts, formatAmountText(tipFormatter.formatAmountParts(state.percent)), formattedTotalAmount))
        }
    }

    /**
     * The view arguments are ignored. Each handler maps one control to exactly one view model
     * action.
     */
    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) = viewModel.dispatch(UserAction.BackAction)
    private fun onKeyPressed(key: KeypadKey) = viewModel.dispatch(UserAction.KeyPressAction(key))
    private fun onPayClicked(@Suppress("UNUSED_PARAMETER") view: View) = viewModel.dispatch(UserAction.PayAction)
    private fun onPercentageClicked(@Suppress("UNUSED_PARAMETER") view: View) = viewModel.dispatch(UserAction.PercentButtonAction)
    private fun onAmountClicked(@Suppress("UNUSED_PARAMETER") view: View) = viewModel.dispatch(UserAction.AmountButtonAction)

    companion object {
        // Takes no arguments; all the screen's data arrives through the shared view model's state.
        fun newInstance() = TippingCustomOptionFragment()
    }
}

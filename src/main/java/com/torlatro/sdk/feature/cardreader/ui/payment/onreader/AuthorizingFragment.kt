/*
 * Displays the authorizing screen of an on-reader payment: the formatted amount, installments
 * text, low-battery icon, a status line and, for US dollar payments, a terms footer. onViewCreated
 * binds the views and applies theme colours, dark-theme icon hiding and an optional guideline
 * position. The enter transition is postponed in onCreate. It is released by whichever state
 * callback, onDismiss2 or onSwipeCard, first fills the screen with state data.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline

import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.ui.AttrIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DimenIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.view.ContrastSpinnerView
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeUtils

import fl.AmountMapper
import fl.CardReaderInfo
import fl.PaymentAmount

import zl.ContactlessStrings

import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit

class AuthorizingFragment : OnReaderPaymentFragment() {

    private lateinit var root: ViewGroup
    private lateinit var spinner: ContrastSpinnerView
    private lateinit var amountView: OttoTotalAmountComponent
    private lateinit var installmentsOptionView: TextView
    private lateinit var statusText: TextView
    private lateinit var lowBatteryIcon: ImageView
    private lateinit var termsFooter: TextView
    private lateinit var methodsIconHeader: ConstraintLayout
    private lateinit var methodsIconFooter: ConstraintLayout

    /**
     * Passed as the formatter to setInstallmentsText and delegates to formatLineItem unchanged.
     */
    private fun formatInstallments(info: PaymentAmount): String? {
        return formatLineItem(info)
    }

    private fun showTermsForUsd(currency: Currency?) {
        // Only a currency whose code is exactly USD shows the terms. A null or any other currency
        // leaves the footer and icons as they are. Showing the header icons here undoes the
        // dark-theme hiding done in onViewCreated.
        if (currency?.currencyCode == "USD") {
            termsFooter.visibility = View.VISIBLE
            termsFooter.text = getString(CardReaderStringIds.usdTermsFooter, getString(CardReaderStringIds.usdTermsLink))
            methodsIconHeader.visibility = View.VISIBLE
            methodsIconFooter.visibility = View.GONE
        }
    }

    /**
     * Applies the top margin dimension to the amount view by cloning root's constraints, editing
     * that one margin and applying them back. Root must be a ConstraintLayout or the casts throw.
     */
    private fun adjustAmountLayout() {
        val layoutParams = (amountView.layoutParams as ConstraintLayout.LayoutParams)
        val constraintSet = ConstraintSet()
        constraintSet.clone(root as ConstraintLayout)
        val topMargin = requireContext().resources.getDimensionPixelSize(DimenIds.topMargin)
        constraintSet.setMargin(amountView.id, ConstraintSet.TOP, topMargin)
        constraintSet.applyTo(root as ConstraintLayout)
        amountView.layoutParams = layoutParams
    }

    private fun showAuthorizing(info: PaymentAmount, cardReaderInfo: CardReaderInfo) {
        setLowBatteryIcon(lowBatteryIcon, cardReaderInfo)
        setInstallmentsText(installmentsOptionView, info, this::formatInstallments)
        // The currency comes from the payment, while separators and symbol placement follow the
        // device's default locale.
        amountView.setOttoAmount(
            CurrencyFormatter.CurrencyFormatterBuilder()
                .setCurrency(info.currency)
                .setLocale(Locale.getDefault())
                .build()
                .formatAmountParts(
                    AmountMapper.toAmount(info),
                ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Delays the enter animation until a state callback calls startPostponedEnterTransition,
        // so the screen does not animate in empty. If no callback arrives within one second, the
        // transition starts anyway.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(CardReaderLayoutIds.authorizingLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.requireViewById(ViewIds.root)
        spinner = view.requireViewById(ViewIds.spinner)
        amountView = view.requireViewById(ViewIds.amountView)
        installmentsOptionView = view.requireViewById(ViewIds.installmentsOption)
        lowBatteryIcon = view.requireViewById(ViewIds.lowBatteryIcon)
        statusText = view.requireViewById(ViewIds.statusText)
        termsFooter = view.requireViewById(ViewIds.termsFooter)
        methodsIconHeader = view.requireViewById(ViewIds.methodsIconHeader)
        methodsIconFooter = view.requireViewById(ViewIds.methodsIconFooter)

        // Text colour is applied only when the theme defines the amount colour attribute. A null
        // result keeps the component's own colour.
        val isDarkTheme = ThemeUtils.isDarkTheme(requireContext().theme)
        val textColor: Int? = ThemeAttributes.resolveColor(requireContext().theme, AttrIds.amountTextColor)
        if (textColor != null) {
            ThemeUtils.applyTextColor(amountView, isDarkTheme, textColor)
        }
        // Dark themes hide both payment-method icon rows and move the amount down by the top
        // margin.
        if (isDarkTheme) {
            methodsIconHeader.visibility = View.GONE
            methodsIconFooter.visibility = View.GONE
            adjustAmountLayout()
        }

        // -1f is the fallback meaning no percent was given, and then the guideline keeps its
        // layout value. A result such as 0.4f moves the guideline to 40 percent of the parent.
        val linePercent = getGuideLinePercent(this, -1f)
        if (linePercent == -1f) return

        // Update the guideline's percent.
        view.requireViewById<Guideline>(ViewIds.guideline).setGuidelinePercent(linePercent)
    }

    override fun onDismiss2(state: PaymentViewModel.State.EntryState) {
        showAuthorizing(state.amount, state.paymentInfo)
        // Always shows the generic authorizing status. Unlike onSwipeCard, it never shows the USD
        // terms.
        statusText.setText(CardReaderStringIds.authorizingStatus)
        startPostponedEnterTransition()
    }

    override fun onSwipeCard(state: PaymentViewModel.State.EntryModeState) {
        showAuthorizing(state.amount, state.paymentInfo)
        // Contactless entries get their own status text. Every other entry mode shows the generic
        // authorizing text.
        if (state.entryMode == CardEntryMode.Contactless) {
            statusText.setText(ContactlessStrings.contactlessStatus)
        } else {
            statusText.setText(CardReaderStringIds.authorizingStatus)
        }
        startPostponedEnterTransition()

        // Runs after the status update, so a USD payment also gets the terms footer and header
        // icons, even in a dark theme.
        showTermsForUsd(state.amount.currency)
    }

    /**
     * The companion is a no-argument factory for the fragment, and TAG identifies it.
     */
    companion object : () -> PaymentFragment {
        const val TAG = "AuthorizingFragment"

        override fun invoke(): PaymentFragment {
            return AuthorizingFragment()
        }
    }
}

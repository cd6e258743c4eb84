/*
 * Shows the insert-card payment screen and fills it from the reader states that the base fragment
 * passes to its callbacks. onViewCreated looks up the views, starts the theme's card animation and
 * chooses between the standard and high contrast layouts. onReaderConnected and onSwipeCard bind
 * the amount, gratuity, installments, battery and status only for the PresentChip or ScaChallenge
 * entry statuses, then release the postponed enter transition. lastPaymentState holds the previous
 * high contrast state, so a change in it swaps in a fresh instance instead of rebinding this one.
 * The accessibility button dispatches a request for modes, onRetry shows the mode sheet for a
 * ListState, and the sheet reports back through the ModeListener methods as dispatched actions.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.zalsavel.ui.text.CurrencyFormatter
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.Action2 as Action
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.payment.HighContrastState
import fl.PaymentAmount as TransactionInfo
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.ui.AttrIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DimenIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import com.torlatro.sdk.feature.tipping.ui.AccessibilityBottomSheet
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeUtils
import fl.AmountMapper
import fl.cardEntryStatus
import fl.highContrastState
import fl.ReaderInfo as CardReaderInfo
import app.ui.support.CompoundTouchDelegate
import touch.forView
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class InsertFragment : OnReaderPaymentFragment(), AccessibilityBottomSheet.ModeListener {

    private lateinit var root: ViewGroup
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var gratuitySubtotal: TextView
    private lateinit var gratuityTip: TextView
    private lateinit var installmentsOptionView: TextView
    private lateinit var statusText: TextView
    private lateinit var lowBatteryIcon: ImageView
    private lateinit var animationView: ImageView
    private lateinit var cancelButton: View
    private lateinit var accessibilityButton: View
    private lateinit var termsFooter: TextView
    private lateinit var methodsIconHeader: ConstraintLayout
    private lateinit var methodsIconFooter: ConstraintLayout
    private lateinit var footerBarrier: Barrier

    /**
     * Stays null when the theme does not resolve insertCardAnimation, so the start and stop calls
     * do nothing.
     */
    private var animation: Animatable? = null
    /**
     * Null until the first onReaderConnected, so the first call always takes the binding branch.
     */
    private var lastPaymentState: HighContrastState? = null

    /**
     * Changes the layout only for a GratuityInfo.Value whose amount is above zero, for example
     * 150L. Then the cancel and accessibility buttons lose their top constraints and are pinned
     * above the footer barrier with the buttonSpacing margin. A zero tip or any other gratuity
     * type leaves the inflated layout as it is. The root must be a ConstraintLayout for the casts
     * to succeed.
     */
    private fun constrainButtons(root: View, cancel: View, accb: View, barrier: Barrier, state: TransactionInfo) {
        // Constraint buttons in case of tipping
        (state.gratuity as? GratuityInfo.Value)?.let { tip ->
            if (tip.amount > 0L) {
                val cs = ConstraintSet().apply {
                    // Cloning copies the root's current constraints, so applying the set changes
                    // only the constraints cleared and connected here.
                    clone(root as ConstraintLayout)
                    clear(cancel.id, ConstraintSet.TOP)
                    clear(accb.id, ConstraintSet.TOP)
                    val margin = requireContext().resources.getDimensionPixelSize(DimenIds.buttonSpacing)
                    connect(cancel.id, ConstraintSet.BOTTOM, barrier.id, ConstraintSet.TOP, margin)
                    connect(accb.id, ConstraintSet.BOTTOM, barrier.id, ConstraintSet.TOP, margin)
                }
                cs.applyTo(root as ConstraintLayout)
            }
        }
    }

    /**
     * A USD currency shows the formatted terms footer and places the method icons in the header.
     * Any other currency, including a null one, puts the icons in the footer and leaves
     * termsFooter's visibility unchanged. High contrast hides whichever icon row would otherwise
     * show.
     */
    private fun updateTermsFooter(currency: Currency?, isHighContrast: Boolean) {
        if (currency?.currencyCode == "USD") {
            termsFooter.visibility = View.VISIBLE
            termsFooter.text = getString(
                CardReaderStringIds.termsFooterFormat,
                getString(CardReaderStringIds.termsFooterPlaceholder)
            )
            methodsIconHeader.visibility = if (isHighContrast) View.GONE else View.VISIBLE
            methodsIconFooter.visibility = View.GONE
        } else {
            methodsIconHeader.visibility = View.GONE
            methodsIconFooter.visibility = if (isHighContrast) View.GONE else View.VISIBLE
        }
    }

    private fun bindPresentCard(state: TransactionInfo, cardReaderInfo: CardReaderInfo) {
        // Any other entry status returns before touching a view, so the screen keeps whatever was
        // bound last.
        if (state.cardEntryStatus !== CardEntryStatus.PresentChip && state.cardEntryStatus !== CardEntryStatus.ScaChallenge) return
        setLowBatteryIcon(lowBatteryIcon, cardReaderInfo)
        setGratuityViews(gratuitySubtotal, gratuityTip, state)
        setInstallmentsText(installmentsOptionView, state, ::formatInstallments)
        setStatusText(statusText, cardReaderInfo, state)
        constrainButtons(root, cancelButton, accessibilityButton, footerBarrier, state)
        // The total comes from AmountMapper.totalAmount. It is formatted with the state's currency
        // and the device default locale, then split into parts for the amount component.
        viewAmount.setOttoAmount(CurrencyFormatter.CurrencyFormatterBuilder()
            .setCurrency(state.currency)
            .setLocale(Locale.getDefault())
            .build().formatAmountParts(
                AmountMapper.totalAmount(state)
            ))
    }

    override fun onReaderConnected(state: State.SignatureState) {
        val paymentState = state.amount.highContrastState
        val isHighContrast = ThemeUtils.isHighContrast(state.amount.highContrastState)
        // The first call only records the state. A later call whose high contrast state differs
        // replaces this fragment in its container with a new instance, which starts with a null
        // lastPaymentState and so binds normally. commit is asynchronous, which is why the two
        // lines after the if still run on this instance.
        if (lastPaymentState != null && paymentState != lastPaymentState) {
            // For the high contrast mode variations handling we perform payment state re-creation
            parentFragmentManager.beginTransaction().replace(id, invoke()).commit()
        } else {
            bindPresentCard(state.amount, state.paymentInfo)

            // Shown only when the state reports accessibility as available and the screen is not
            // in high contrast.
            accessibilityButton.visibility =
                if (state.isAccessibilityAvailable && !isHighContrast) View.VISIBLE else View.GONE
            startPostponedEnterTransition()
        }
        lastPaymentState = paymentState
        updateTermsFooter(state.amount.currency, isHighContrast)
    }

    /**
     * Uses the same status guard as onReaderConnected but leaves the accessibility button and
     * terms footer untouched.
     */
    override fun onSwipeCard(state: State.EntryModeState) {
        bindPresentCard(state.amount, state.paymentInfo)
        startPostponedEnterTransition()
    }

    override fun onRetry(state: State.ListState) {
        // Items that are not an AccessibilityModeType are dropped before the sheet is built.
        AccessibilityBottomSheet.newInstance(state.items.filterIsInstance<AccessibilityModeType>()).apply {
            setListener(this@InsertFragment)
        }.show(parentFragmentManager, AccessibilityBottomSheet.TAG)
    }

    override fun onModeSelected(mode: AccessibilityModeType) {
        dispatchIntent(Action.SelectAccessibilityMode(mode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition starts after one second at the latest. A reader callback that calls
        // startPostponedEnterTransition releases it sooner.
        postponeEnterTransition(1L, TimeUnit.SECONDS) // Delay animations until reader provides payment details data
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(CardReaderLayoutIds.fragmentInsert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        root = view.requireViewById(ViewIds.insertRoot)
        viewAmount = view.requireViewById(ViewIds.insertTotalAmount)
        gratuitySubtotal = view.requireViewById(ViewIds.insertGratuitySubtotal)
        gratuityTip = view.requireViewById(ViewIds.insertGratuityTip)
        installmentsOptionView = view.requireViewById(ViewIds.insertInstallmentsOption)
        lowBatteryIcon = view.requireViewById(ViewIds.insertLowBatteryIcon)
        statusText = view.requireViewById(ViewIds.insertStatusText)
        animationView = view.requireViewById(ViewIds.insertAnimation)
        cancelButton = view.requireViewById(ViewIds.insertCancelButton)
        accessibilityButton = view.requireViewById(ViewIds.insertAccessibilityButton)
        termsFooter = view.requireViewById(ViewIds.termsFooter)
        methodsIconHeader = view.requireViewById(ViewIds.insertMethodsIconHeader)
        methodsIconFooter = view.requireViewById(ViewIds.insertMethodsIconFooter)
        footerBarrier = view.requireViewById(ViewIds.insertFooterBarrier)

        // The animation is created only when the theme defines the insertCardAnimation attribute.
        val animId = ThemeAttributes.resolveResourceId(requireContext().theme, AttrIds.insertCardAnimation)
        animId?.let {
            animation = RepeatableAnimatedVectorDrawable(animationView, it)
        }
        animation?.start()

        // High contrast is read from the theme here, while onReaderConnected reads it from the
        // payment state.
        val isHighContrast = ThemeUtils.isHighContrastTheme(requireContext().theme)
        ThemeAttributes.resolveResourceId(requireContext().theme, AttrIds.totalAmountStyle)?.let {
            ThemeUtils.applyHighContrastStyle(
                viewAmount,
                isHighContrast,
                it
            )
        }

        cancelButton.setOnClickListener(::onCancelClicked)
        view.requireViewById<View>(ViewIds.insertBackButton).setOnClickListener(::onBackClicked)
        // Exactly one of the high contrast and standard view groups is visible.
        view.requireViewById<View>(ViewIds.insertHighContrastView).isVisible = isHighContrast
        view.requireViewById<View>(ViewIds.insertStandardView).isVisible = !isHighContrast

        accessibilityButton.setOnClickListener(::onAccessibilityClicked)
        // Posted to the root's message queue, so the delegate is built after the buttons have been
        // laid out and have bounds.
        root.post { installTouchDelegate() }
        // -1f marks "no percent supplied", in which case the guideline keeps the position set in
        // the layout.
        getGuideLinePercent(this, -1f).takeIf { it != -1f }
            ?.let { view.requireViewById<Guideline>(ViewIds.guideline).setGuidelinePercent(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the repeating animation together with the view. The field is not cleared, so a
        // recreated view assigns it again.
        animation?.stop()
    }

    /**
     * Cancel and back both go through the activity's back press handling.
     */
    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.onBackPressed()
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.onBackPressed()
    }

    private fun onAccessibilityClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dispatchIntent(Action.ShowAvailableAccessibilityModes)
    }

    /**
     * Called when the accessibility sheet is dismissed.
     */
    override fun onDismiss() {
        dispatchIntent(Action.HideAvailableAccessibilityModes)
    }

    /**
     * Replaces any earlier delegate on the root with one that forwards touches to both the cancel
     * and accessibility buttons.
     */
    private fun installTouchDelegate() {
        root.touchDelegate = CompoundTouchDelegate(
            root,
            cancelButton.forView(),
            accessibilityButton.forView()
        )
    }

    /**
     * The installments line is the text produced by the base class's formatLineItem.
     */
    private fun formatInstallments(info: TransactionInfo): String? = formatLineItem(info)

    /**
     * The companion is the () -> PaymentFragment factory, which lets it be passed where a fragment
     * creator is needed. onReaderConnected calls invoke() on it to rebuild the screen.
     */
    companion object : () -> PaymentFragment {
        const val TAG = "InsertFragment"

        override fun invoke(): PaymentFragment = InsertFragment()
    }
}

/*
 * Shows the "present card" payment screen and keeps it in step with the payment view model.
 * onViewCreated binds every view, starts the looping animation and applies theme colours and
 * backgrounds, so it must run before any reader callback touches the lateinit views. Each
 * onReaderConnected call either fills in amount, gratuity, installments, status and footer, or
 * rebuilds the fragment when the reader's high contrast state has changed since the last call. The
 * accessibility button dispatches a request for modes; onRetry then shows a bottom sheet whose
 * choice or dismissal is sent back as view model actions.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.graphics.PorterDuff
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
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.payment.HighContrastState
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.ui.AttrIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DimenIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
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
import fl.PaymentAmount as TransactionInfo
import app.ui.support.CompoundTouchDelegate as TouchDelegateGroup
import touch.TouchDelegateHelper
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements ModeListener so the accessibility bottom sheet opened in onRetry can report the
 * chosen mode or a dismissal back to this fragment.
 */
class PresentCardFragment : OnReaderPaymentFragment(), AccessibilityBottomSheet.ModeListener {

    /**
     * The companion is itself a factory function, so it can be passed where a () ->
     * PaymentFragment is expected; onReaderConnected calls it to build a fresh replacement
     * instance.
     */
    companion object : () -> PaymentFragment {
        const val TAG = "PresentCardFragment"

        override fun invoke(): PaymentFragment = PresentCardFragment()
    }

    private lateinit var rootView: ViewGroup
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
     * Kept so the looping animation can be stopped in onDestroy.
     */
    private var animation: Animatable? = null
    /**
     * Null until the first onReaderConnected call; a later call with a different value triggers a
     * full rebuild of the fragment.
     */
    private var lastReaderState: HighContrastState? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds.fragmentPresentCard, container, false)

    override fun onDestroy() {
        super.onDestroy()
        animation?.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits at most one second; onReaderConnected ends the wait earlier
        // through startPostponedEnterTransition.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view.requireViewById(ViewIds.presentCardRoot)
        viewAmount = view.requireViewById(ViewIds.presentCardAmount)
        gratuitySubtotal = view.requireViewById(ViewIds.presentCardGratuitySubtotal)
        gratuityTip = view.requireViewById(ViewIds.presentCardGratuityTip)
        installmentsOptionView = view.requireViewById(ViewIds.presentCardInstallments)
        lowBatteryIcon = view.requireViewById(ViewIds.presentCardLowBattery)
        statusText = view.requireViewById(ViewIds.presentCardStatus)
        animationView = view.requireViewById(ViewIds.presentCardAnimation)
        cancelButton = view.requireViewById(ViewIds.presentCardCancel)
        accessibilityButton = view.requireViewById(ViewIds.presentCardAccessibility)
        termsFooter = view.requireViewById(ViewIds.termsFooter)
        methodsIconHeader = view.requireViewById(ViewIds.methodsIconHeader)
        methodsIconFooter = view.requireViewById(ViewIds.methodsIconFooter)
        footerBarrier = view.requireViewById(ViewIds.presentCardFooterBarrier)

        animation = RepeatableAnimatedVectorDrawable(animationView, DrawableIds.presentCardAnimation)

        // Tinting is skipped when the fragment has no context; if the attribute does not resolve,
        // colour 0 is used, and SRC_ATOP tints only the drawable's drawn pixels.
        context?.theme?.let { theme ->
            val imageColor = ThemeAttributes.resolveColor(theme, AttrIds.presentCardAnimationColor, 0)
            animationView.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP)
        }
        animation?.start()

        val isDark = ThemeUtils.isDark(requireContext().theme)
        // The amount component is restyled only when the theme defines the total amount style
        // attribute.
        ThemeAttributes.resolveResourceId(requireContext().theme, AttrIds.totalAmountStyle)
            ?.let { theme -> ThemeUtils.applyTheme(viewAmount, isDark, theme) }
        cancelButton.setOnClickListener(::onCancelClick)
        view.requireViewById<View>(ViewIds.presentCardSecondaryCancel).setOnClickListener(::onSecondaryCancelClick)
        accessibilityButton.setOnClickListener(::onAccessibilityButtonClick)
        // Posted to the root's message queue, so the touch delegate is built after onViewCreated
        // returns rather than during it.
        rootView.post { setupTouchDelegate() }
        // Exactly one of the dark and light backgrounds is visible, chosen by the same isDark flag
        // used for the amount style.
        view.requireViewById<View>(ViewIds.presentCardDarkBackground)
            .let { background -> background.visibility = if (isDark) View.VISIBLE else View.GONE }
        view.requireViewById<View>(ViewIds.presentCardLightBackground)
            .let { background -> background.visibility = if (isDark) View.GONE else View.VISIBLE }

        // -1f is the default passed in and doubles as a "no value" marker; in that case the
        // guideline keeps the percentage from the layout. The early return is safe only because
        // this is the last step.
        val percentage = getGuideLinePercent(this, -1f)
        if (percentage == -1f) {
            return
        }
        view.requireViewById<Guideline>(ViewIds.guideline).let { guideline ->
            guideline.setGuidelinePercent(percentage)
        }
    }

    private fun setupTouchDelegate() {
        // A view holds a single touchDelegate, so both buttons are wrapped in one group delegate
        // on the root.
        rootView.touchDelegate =
            TouchDelegateGroup(
                rootView,
                TouchDelegateHelper.create(cancelButton),
                TouchDelegateHelper.create(accessibilityButton)
            )
    }

    /**
     * Example: the first call sees lastReaderState null and takes the else branch; a second call
     * whose high contrast state differs replaces this fragment in its own container id with a new
     * instance. The footer update and the lastReaderState assignment run in both branches.
     */
    override fun onReaderConnected(state: PaymentViewModel.State.SignatureState) = with(state) {
        val currentReaderState = amount.highContrastState
        val isHighContrast = ThemeUtils.isHighContrast(currentReaderState)
        if (lastReaderState != null && currentReaderState != lastReaderState) {
            // the state changed while on this screen, reload the fragment to rebuild the whole ui
            parentFragmentManager.beginTransaction()
                .replace(id, Companion.invoke())
                .commit()
        } else {
            showPresentCard(amount, paymentInfo)
            // The accessibility button is hidden in high contrast even when accessibility is
            // available.
            accessibilityButton.isVisible = isAccessibilityAvailable && !isHighContrast
            startPostponedEnterTransition()
        }
        lastReaderState = currentReaderState
        updateFooterViews(amount.currency, isHighContrast)
    }

    override fun onRetry(state: PaymentViewModel.State.ListState) {
        val modes = state.items
        // Items that are not AccessibilityModeType are dropped before the sheet is built.
        val accessibilityBottomSheet = AccessibilityBottomSheet.newInstance(modes.filterIsInstance<AccessibilityModeType>())
        accessibilityBottomSheet.setListener(this)
        accessibilityBottomSheet.show(parentFragmentManager, AccessibilityBottomSheet.TAG)
    }

    override fun onModeSelected(mode: AccessibilityModeType) {
        dispatchIntent(PaymentViewModel.Action2.SelectAccessibilityMode(mode))
    }

    override fun onDismiss() {
        dispatchIntent(PaymentViewModel.Action2.HideAvailableAccessibilityModes)
    }

    private fun updateFooterViews(currency: Currency?, isHighContrastEnabled: Boolean) {
        // For USD the terms footer is shown and the icons sit in the header; for any other
        // currency, including a null one, the icons move to the footer and the terms footer's
        // visibility is left unchanged. High contrast hides the icons in both cases.
        if (currency?.currencyCode == "USD") {
            termsFooter.visibility = View.VISIBLE
            termsFooter.text =
                getString(
                    CardReaderStringIds.termsFooterText,
                    getString(CardReaderStringIds.termsFooterArgument)
                )
            methodsIconHeader.visibility = if (isHighContrastEnabled) View.GONE else View.VISIBLE
            methodsIconFooter.visibility = View.GONE
        } else {
            methodsIconHeader.visibility = View.GONE
            methodsIconFooter.visibility = if (isHighContrastEnabled) View.GONE else View.VISIBLE
        }
    }

    /**
     * For the ScaChallenge and PresentChip entry statuses the method returns without touching any
     * view, so whatever was shown before stays on screen.
     */
    private fun showPresentCard(info: TransactionInfo, cardReaderInfo: CardReaderInfo) {
        if (info.cardEntryStatus == CardEntryStatus.ScaChallenge) {
            return
        }

        if (info.cardEntryStatus == CardEntryStatus.PresentChip) {
            return
        }

        setLowBatteryIcon(lowBatteryIcon, cardReaderInfo)

        setGratuityViews(gratuitySubtotal, gratuityTip, info)
        // The formatter is passed as a function reference, so formatting of the installment line
        // stays inside this fragment.
        setInstallmentsText(installmentsOptionView, info, ::formatInstallments)
        setStatusText(statusText, cardReaderInfo, info)

        constrainCancelButtons(rootView, cancelButton, accessibilityButton, footerBarrier, info)
        // The amount is converted to minor units and formatted for the payment currency and the
        // device's default locale. The component receives the formatted parts, not a single
        // string.
        viewAmount.setOttoAmount(
            CurrencyFormatter.CurrencyFormatterBuilder()
                .setCurrency(info.currency)
                .setLocale(Locale.getDefault())
                .build()
                .formatAmountParts(AmountMapper.toMinorUnits(info))
        )
    }

    private fun formatInstallments(info: TransactionInfo): String? = formatLineItem(info)

    /**
     * Moves both buttons only when the gratuity is a Value with an amount above zero; otherwise
     * the layout's constraints stay as inflated. Root must be a ConstraintLayout, or the cast
     * fails.
     */
    private fun constrainCancelButtons(
        root: ViewGroup,
        cancel: View,
        accb: View,
        barrier: Barrier,
        info: TransactionInfo,
    ) {
        val gratuity = info.gratuity
        if (gratuity is GratuityInfo.Value && gratuity.amount > 0) {
            val layout = root as ConstraintLayout
            // Cloning copies the layout's current constraints, so applyTo changes only the edges
            // edited below.
            val constraints = ConstraintSet().apply { clone(layout) }

            // clear prior constraint sets
            constraints.clear(cancel.id, ConstraintSet.TOP)
            constraints.clear(accb.id, ConstraintSet.TOP)

            // connect the buttons relative to the barrier
            val topMargin =
                requireContext()
                    .resources
                    .getDimensionPixelSize(com.torlatro.sdk.feature.cardreader.ui.DimenIds.footerButtonMargin)
            // Both buttons are anchored by their bottom edge to the top of the footer barrier,
            // with the same pixel margin.
            constraints.connect(cancel.id, ConstraintSet.BOTTOM, barrier.id, ConstraintSet.TOP, topMargin)
            constraints.connect(accb.id, ConstraintSet.BOTTOM, barrier.id, ConstraintSet.TOP, topMargin)
            constraints.applyTo(layout)
        }
    }

    /**
     * Both cancel controls dispatch the same Cancel action, so the view model sees no difference
     * between them.
     */
    private fun onSecondaryCancelClick(view: View) {
        dispatchIntent(PaymentViewModel.Action2.Cancel)
    }

    private fun onCancelClick(view: View) {
        dispatchIntent(PaymentViewModel.Action2.Cancel)
    }

    /**
     * This only asks for the mode list; the bottom sheet opens later, when onRetry receives the
     * list state.
     */
    private fun onAccessibilityButtonClick(view: View) {
        dispatchIntent(PaymentViewModel.Action2.ShowAvailableAccessibilityModes)
    }
}

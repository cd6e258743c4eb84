/*
 * Draws a card reader update screen from payment states emitted by a view model shared with the
 * host activity. onViewCreated binds the views, wires the cancel and alternate-payments buttons to
 * send Cancel, reads whether the activity's action offers alternatives, and then observes
 * paymentStateFlow. dispatchState sends each state to one of the view setups: ErrorState drives
 * the percent display, PinState the idle look and ReadyState the error look. The firstState and
 * lastShownPercent fields carry over between emissions, and a view tag records which tint the
 * progress bar already has.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.Action2
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State as State2
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State.ErrorState
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State.PinState
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State.ReadyState
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction.PaymentAction as ActionWithAlternatives
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction.PaymentAction as ActionWithOptions
import com.torlatro.sdk.feature.cardreader.ui.CardReaderColorIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.ui.ActivityActions
import app.util.AccessibilityAnnouncer
import drawables.DrawableTintUtils
import images.ReaderImages
import java.util.concurrent.TimeUnit

internal class UpdatingReaderFragment : PaymentFragment() {

    /**
     * Scoped to the host activity, so this fragment reads the same instance as any other fragment
     * of that activity.
     */
    private val viewModel: CardPaymentViewModel by activityViewModels()

    private lateinit var readerImage: ImageView
    private lateinit var progressText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var titleText: TextView
    private lateinit var statusText: TextView
    private lateinit var alternatePaymentsButton: View
    private lateinit var alternatePaymentsLabel: View
    /**
     * Set once in onViewCreated; every view setup reads it to show or hide both the
     * alternate-payments button and its label together.
     */
    private var alternatePaymentsEnabled = false

    /**
     * Stays true until the first ErrorState arrives, which gets the full setup; later ErrorStates
     * take the incremental path. onViewCreated does not reset it.
     */
    private var firstState: Boolean = true
    /**
     * Last percent that triggered a restyle and announcement; starts at 0, and showInitialProgress
     * leaves it unchanged.
     */
    private var lastShownPercent = 0

    /**
     * Held in a field so the same observer instance is registered; it forwards every emitted state
     * to dispatchState.
     */
    private val stateObserver2 = Observer<State2> { state -> dispatchState(state) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(CardReaderLayoutIds.updatingReaderFragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the enter transition for at most one second; onViewCreated releases it once the
        // views are bound.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readerImage = view.requireViewById(ViewIds.readerImage)
        progressBar = view.requireViewById(ViewIds.progressBar)
        progressText = view.requireViewById(ViewIds.progressText)
        titleText = view.requireViewById(ViewIds.titleText)
        statusText = view.requireViewById(ViewIds.statusText)
        alternatePaymentsLabel = view.requireViewById(ViewIds.alternatePaymentsLabel)
        // The alternate-payments button sends the same Cancel action as the cancel button.
        alternatePaymentsButton = view.requireViewById<View>(ViewIds.alternatePaymentsButton).apply {
            setOnClickListener {
                dispatchIntent(Action2.Cancel)
            }
        }

        view.requireViewById<View>(ViewIds.cancelButton).setOnClickListener {
            dispatchIntent(Action2.Cancel)
        }

        // Yields null when the activity's action is not a PaymentAction, which leaves alternatives
        // disabled.
        val options = (ActivityActions.actionOf(requireActivity()) as? ActionWithAlternatives) ?: (ActivityActions.actionOf(requireActivity()) as? ActionWithOptions)

        // Comparing with true turns a null options value into false.
        alternatePaymentsEnabled = options?.hasAlternatives == true

        // Tied to the view lifecycle, so states stop arriving after the view is destroyed and
        // never touch stale view references.
        viewModel.paymentStateFlow.observe(viewLifecycleOwner, stateObserver2)
        startPostponedEnterTransition()
    }

    /**
     * Used for ReadyState: an indeterminate bar with active tint and the error status text.
     * isInvisible hides the percent text but keeps its layout space.
     */
    private fun showErrorState(readyState: ReadyState) {
        readerImage.setImageResource(ReaderImages.forModel(readyState.paymentInfo.model, readyState.paymentInfo.color).imageRes)
        progressBar.isIndeterminate = true
        progressBar.progress = 0
        tintProgressBar(progressBar, CardReaderColorIds.activeProgressTint)

        progressText.isInvisible = true
        statusText.setText(CardReaderStringIds.errorStatus)
        statusText.setTextColor(ContextCompat.getColor(requireContext(), CardReaderColorIds.activeStatusText))
        if (alternatePaymentsEnabled) {
            alternatePaymentsButton.isVisible = true
            alternatePaymentsLabel.isVisible = true
        } else {
            alternatePaymentsButton.isVisible = false
            alternatePaymentsLabel.isVisible = false
        }
    }

    private fun tintProgressBar(progressBar: ProgressBar, colorRes: Int) {
        // The applied colour is remembered in a tag so the drawables are only tinted on a change.
        if (progressBar.getTag(ViewIds.progressTintTag) == colorRes) return
        val color = ContextCompat.getColor(progressBar.context, colorRes)
        // Both the determinate and the indeterminate drawables are tinted, so the colour holds in
        // either bar mode.
        val backgroundDrawable = DrawableTintUtils.wrap(progressBar.progressDrawable)
        val foregroundDrawable = DrawableTintUtils.wrap(progressBar.indeterminateDrawable)
        DrawableTintUtils.setTint(backgroundDrawable, color)
        DrawableTintUtils.setTint(foregroundDrawable, color)
        progressBar.setTag(ViewIds.progressTintTag, colorRes)
    }

    /**
     * The bar and the percent text follow every value, but the restyle and spoken announcement run
     * only when the percent is a nonzero multiple of 5 that differs from the last one shown. For
     * example, after 35, a value of 37 updates only the bar, 40 restyles and announces, and a
     * repeated 40 is skipped.
     */
    private fun updateProgress(errorState: ErrorState) {
        progressBar.progress = errorState.progress()
        progressText.text = getString(CardReaderStringIds.updateProgressPercent, errorState.progress())
        if (errorState.progress() % 5 == 0 && errorState.progress() != lastShownPercent)
            if (errorState.progress() != 0) {
                lastShownPercent = errorState.progress()
                readerImage.setImageResource(ReaderImages.forModel(errorState.paymentInfo.model, errorState.paymentInfo.color).imageRes)
                progressBar.isIndeterminate = false
                tintProgressBar(progressBar, CardReaderColorIds.activeProgressTint)
                progressText.isVisible = true
                statusText.setText(CardReaderStringIds.updatingStatus)
                statusText.setTextColor(ContextCompat.getColor(requireContext(), CardReaderColorIds.activeStatusText))
                if (alternatePaymentsEnabled) {
                    alternatePaymentsButton.isVisible = true
                    alternatePaymentsLabel.isVisible = true
                } else {
                    alternatePaymentsButton.isVisible = false
                    alternatePaymentsLabel.isVisible = false
                }
                AccessibilityAnnouncer.announce(
                    AccessibilityAnnouncer.from(requireContext()),
                    getString(CardReaderStringIds.updateProgressPercent, errorState.progress())
                )
            }
    }

    /**
     * Used for PinState: the same layout as the error look, but with the idle tint, the idle
     * status text and its colour.
     */
    private fun showIdleState(idleState: PinState) {

        readerImage.setImageResource(ReaderImages.forModel(idleState.paymentInfo.model, idleState.paymentInfo.color).imageRes)
        progressBar.isIndeterminate = true
        progressBar.progress = 0
        // The idle tint differs from the active one, so here tintProgressBar actually repaints the
        // drawables.
        tintProgressBar(progressBar, CardReaderColorIds.idleProgressTint)
        progressText.isInvisible = true
        statusText.setText(CardReaderStringIds.idleStatus)
        statusText.setTextColor(ContextCompat.getColor(requireContext(), CardReaderColorIds.idleStatusText))
        if (alternatePaymentsEnabled) {
            alternatePaymentsButton.isVisible = true
            alternatePaymentsLabel.isVisible = true
        } else {
            alternatePaymentsButton.isVisible = false
            alternatePaymentsLabel.isVisible = false
        }
    }

    /**
     * Applies the whole updating look without the multiple-of-5 filter, so the first value shows
     * at once. Because lastShownPercent is not set here, a first value of 10 followed by another
     * 10 still announces on the second one.
     */
    private fun showInitialProgress(errorState: ErrorState) {
        progressBar.progress = errorState.progress()
        progressText.text = getString(
            CardReaderStringIds.updateProgressPercent,
            errorState.progress()
        )
        readerImage.setImageResource(ReaderImages.forModel(errorState.paymentInfo.model, errorState.paymentInfo.color).imageRes)
        progressBar.isIndeterminate = false
        tintProgressBar(progressBar, CardReaderColorIds.activeProgressTint)
        progressText.isVisible = true
        statusText.setText(CardReaderStringIds.updatingStatus)
        statusText.setTextColor(ContextCompat.getColor(requireContext(), CardReaderColorIds.activeStatusText))
        if (alternatePaymentsEnabled) {
            alternatePaymentsButton.isVisible = true
            alternatePaymentsLabel.isVisible = true
        } else {
            alternatePaymentsButton.isVisible = false
            alternatePaymentsLabel.isVisible = false
        }
        // Moves accessibility focus to the title so a screen reader starts reading there when the
        // update screen first appears.
        titleText.performAccessibilityAction(ACTION_ACCESSIBILITY_FOCUS, null)
        titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
    }


    /**
     * Only the three listed state types change the screen; any other state leaves the views as
     * they were last set.
     */
    private fun dispatchState(state: State2) {
        when (state) {
            is ErrorState -> {
                if (firstState) {
                    firstState = false
                    showInitialProgress(state)
                } else
                    updateProgress(state)
            }

            is PinState -> {
                showIdleState(state)
            }

            is ReadyState -> {
                showErrorState(state)
            }

            else -> {

            }
        }
    }


    /**
     * The companion is itself a no-argument factory function, so CREATOR can be passed wherever a
     * () -> UpdatingReaderFragment is expected, and each call returns a new instance.
     */
    companion object CREATOR : () -> UpdatingReaderFragment {
        override fun invoke() = UpdatingReaderFragment()
    }
}

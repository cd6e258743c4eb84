/*
 * Shows the failed-payment screen. It fills a title, message and icon from the failure reason,
 * then lets the user leave, which reports the failed transaction and closes the activity. Views
 * are looked up in onViewCreated, so onAuthorized must run after the view exists. The enter
 * transition is postponed in onCreate and released in onAuthorized once the text is set. The
 * dismiss button and the back button both lead to finishPayment, whose flag lets only the first
 * call take effect.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import payment.failure.FailureReason
import com.torlatro.sdk.feature.cardreader.ui.AttrIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import java.util.concurrent.TimeUnit
import format.AmountFormatter

internal class PaymentFailedFragment : PaymentFragment() {

    // Factory that creates new instances of this screen
    companion object CREATOR : () -> PaymentFailedFragment {
        override fun invoke(): PaymentFailedFragment = PaymentFailedFragment()
    }

    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var errorViewGradient: ImageView
    private lateinit var errorIcon: ImageView
    private lateinit var failureDismissButton: Button
    /**
     * Set on the first finishPayment call and never reset, so the completion action and the finish
     * happen once per fragment instance.
     */
    private var paymentFinished = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorTitle = view.requireViewById(ViewIds.errorTitle)
        errorMessage = view.requireViewById(ViewIds.errorMessage)
        errorViewGradient = view.requireViewById(ViewIds.errorViewGradient)
        errorIcon = view.requireViewById(ViewIds.errorIcon)

        failureDismissButton = view.requireViewById(ViewIds.failureDismissButton)

        failureDismissButton.setOnClickListener { finishPayment() }

        // Enabled from the start, so it takes over back presses while the view exists, and
        // registering with viewLifecycleOwner removes it when the view is destroyed. The finish
        // happens one second after the press.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Handler(Looper.getMainLooper()).postDelayed({
                    finishPayment()
                }, TimeUnit.SECONDS.toMillis(1L))
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits for onAuthorized to fill the content, but for at most one
        // second, after which it starts anyway.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(CardReaderLayoutIds.payment_failure, container, false)

    override fun onAuthorized(state: PaymentViewModel.State.ReasonState) {
        val reason = state.reason

        // Only NoAmountReason shows the gradient and warning icon. Every other reason hides the
        // gradient and uses the drawable resolved from the theme's tint attribute, and leaves the
        // icon unchanged when there is no context.
        if (reason is FailureReason.NoAmountReason) {
            errorViewGradient.visibility = View.VISIBLE
            FS.Resources_setImageResource(errorIcon, DrawableIds.ic_warning)
        } else {
            errorViewGradient.visibility = View.GONE
            context?.theme?.let { ThemeAttributes.resolveResourceId(it, AttrIds.tint) }?.let {
                FS.Resources_setImageResource(errorIcon, it)
            }
        }

        // For an AmountReason, every %@ in the message becomes the formatted amount. For example,
        // "Charge of %@ failed" with a formatted amount of 12.50 shows "Charge of 12.50 failed".
        val message = when (reason) {
            is FailureReason.AmountReason -> {
                val amount = AmountFormatter.format(reason.amount(), reason.currency()).toString()
                reason.message().replace("%@", amount)
            }
            else -> reason.message()
        }

        errorTitle.setText(reason.title())
        errorMessage.setText(message)

        // The dismiss button appears one second after the text is set.
        Handler(Looper.getMainLooper()).postDelayed({
            failureDismissButton.visibility = View.VISIBLE
        }, TimeUnit.SECONDS.toMillis(1))

        startPostponedEnterTransition()
    }

    /**
     * Dispatches the failed completion before finishing the activity. If no activity is attached,
     * only the dispatch happens.
     */
    private fun finishPayment() {
        if (paymentFinished) return
        paymentFinished = true
        dispatchIntent(PaymentViewModel.Action2.CompleteFailedTransaction)
        activity?.finish()
    }
}

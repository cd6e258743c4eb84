/*
 * Shows the failure screen for an on-reader payment, filling the title, message and icon from the
 * failure reason that onAuthorized receives. The enter transition is held back in onCreate and
 * released only once onAuthorized has set the views, or after one second at most. When the
 * launching intent carries a payment action whose reference has a "customer_facing_transaction"
 * extra, the close button is hidden. In that case a delayed message on a main-looper handler
 * finishes the activity after 3000 ms, and onDestroyView cancels that message.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import payment.failure.FailureReason
import com.torlatro.sdk.feature.cardreader.ui.AttrIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderAction
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import java.util.concurrent.TimeUnit
import format.AmountFormatter

class OnReaderPaymentFailedFragment : PaymentFragment() {

    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var errorViewGradient: ImageView
    private lateinit var errorIcon: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen waits for onAuthorized to fill in its text before animating in, so it never
        // slides in empty; the one-second limit keeps it from waiting forever if no state arrives.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(CardReaderLayoutIds.fragmentOnReaderPaymentFailed, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        errorTitle = view.requireViewById(ViewIds.errorTitle)
        errorMessage = view.requireViewById(ViewIds.errorMessage)
        errorViewGradient = view.requireViewById(ViewIds.errorViewGradient)
        errorIcon = view.requireViewById(ViewIds.errorIcon)
        view.requireViewById<Button>(ViewIds.closeButton).apply {
            setOnClickListener { onCloseClick(it) }
            // Each call to hasCustomerFacingReference reads the activity intent again, so the
            // button and the auto-close below agree only while the intent stays the same.
            visibility = if (hasCustomerFacingReference()) View.GONE else View.VISIBLE
        }

        if (hasCustomerFacingReference()) {
            // With a customer-facing reference there is no close button, so the screen closes
            // itself: the handler receives MSG_CLOSE after 3000 ms and finishes the activity.
            handler.sendEmptyMessageDelayed(MSG_CLOSE, 3000)
        }
    }

    override fun onDestroyView() {
        // Cancels the pending close so that it cannot fire after the view is gone, when
        // requireActivity may throw because the fragment is detached.
        handler.removeMessages(MSG_CLOSE)
        super.onDestroyView()
    }

    override fun onAuthorized(state: PaymentViewModel.State.ReasonState) {
        state.reason.run {
            // The message may contain a "%@" placeholder for the formatted amount
            val text = if (this is FailureReason.AmountReason) {
                // String.replace substitutes every "%@" in the message, not only the first.
                message().replace("%@", AmountFormatter.format(currency(), amount()).toString())
            } else {
                message()
            }

            // NoAmountReason gets the gradient backdrop and its gradient icon, while every other
            // reason hides the gradient and takes the icon from the theme's errorIcon attribute.
            // If the context is null or the attribute does not resolve, the icon is left as it
            // was.
            if (this is FailureReason.NoAmountReason) {
                errorViewGradient.visibility = View.VISIBLE
                errorIcon.setImageResource(DrawableIds.gradientErrorIcon)
            } else {
                errorViewGradient.visibility = View.GONE
                context?.theme?.let { theme ->
                    ThemeAttributes.resolveResourceId(theme, AttrIds.errorIcon)?.let { drawableId ->
                        errorIcon.setImageResource(drawableId)
                    }
                }
            }

            errorTitle.setText(title())
            errorMessage.setText(text)
        }

        // This is the release for the transition postponed in onCreate, and it runs only after all
        // four views have their content.
        startPostponedEnterTransition()
    }

    private fun onCloseClick(v: View) {
        requireActivity().finish()
    }

    /**
     * This returns true only when the action extra is a CardReaderAction.PaymentAction and its
     * reference has a non-null "customer_facing_transaction" extra. Any other action type, a
     * missing reference or a missing extra gives false.
     */
    private fun hasCustomerFacingReference(): Boolean =
        (requireActivity().intent.getParcelableExtra<Parcelable>("TorlatroSDKActivity::Action") as? CardReaderAction.PaymentAction)?.reference?.getExtra(
            "customer_facing_transaction"
        ) != null

    // Closes the activity when the delayed close message arrives
    private val handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == MSG_CLOSE) {
            requireActivity().finish()
            return@Handler true
        }

        // Messages other than MSG_CLOSE are also reported as handled, but nothing is done with
        // them.
        return@Handler true
    }

    /**
     * Because the companion is a () -> OnReaderPaymentFailedFragment, it can be passed anywhere a
     * factory function of that type is expected.
     */
    companion object : () -> OnReaderPaymentFailedFragment {
        const val TAG = "OnReaderPaymentFailedFragment"

        override operator fun invoke() = OnReaderPaymentFailedFragment()

        private const val MSG_CLOSE = 1
    }
}

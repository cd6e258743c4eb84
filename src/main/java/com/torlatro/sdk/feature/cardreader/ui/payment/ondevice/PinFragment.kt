/*
 * Renders the on-reader PIN entry screen from payment progress states: the amount, an optional
 * line item, a PIN bypass hint and six PIN dots. onViewCreated binds the views, builds the bypass
 * hint with an inline icon, preloads two animated dot drawables and wires cancel to dispatch
 * Cancel. Each state passed to onError rebuilds the amount text only when amount or bypass
 * availability changes, then redraws every dot and animates the dot for the newest digit. onCreate
 * postpones the enter transition and sets enterTransitionPending; the first rendered state starts
 * that transition instead of running any dot animation.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import fl.toMinorUnits
import androidx.core.text.HtmlCompat
import format.AmountFormatter
import java.util.concurrent.TimeUnit

internal class PinFragment : PaymentFragment() {

    // The companion doubles as the factory that creates new instances.
    companion object : () -> PinFragment {
        /**
         * Lets callers create the fragment by invoking the companion, as PinFragment().
         */
        override fun invoke(): PinFragment = PinFragment()
    }

    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var installmentsOptionView: TextView
    private lateinit var pinByPass: TextView
    /**
     * Holds dot1 to dot6 in that order; index i shows as filled while i is less than pinLength.
     */
    private lateinit var pinDots: Array<ImageView>
    private lateinit var pinBullets: ViewGroup

    /**
     * One instance of each animation exists, so setting it on the newest dot moves it away from
     * any dot it was shown on before.
     */
    private var shortDotAnimation: AnimatedVectorDrawableCompat? = null
    private var longDotAnimation: AnimatedVectorDrawableCompat? = null
    private lateinit var paymentPinView: View

    /**
     * Starts at -1 so the first state normally differs from it and triggers the amount rebuild.
     */
    private var lastAmount: Long = -1
    private var lastBypassAvailable = false
    /**
     * Parses the PIN hint string resource as HTML, with the icon hint string resource inserted
     * into it, for use in the spoken description.
     */
    private fun createPinHint() = SpannableString(
        HtmlCompat.fromHtml(
            getString(R.string.zsdk_reader_pin_hint, getString(R.string.zsdk_reader_funds_card_hint_icon)),
            63,
        )
    )

    override fun onError(state: PaymentViewModel.State.ProgressState) {
        val amount = state.amount
        val minorUnits = amount.toMinorUnits()
        // Rebuilds the amount text and descriptions only when the amount or bypass availability
        // changes, not on every digit.
        if (lastAmount != minorUnits || lastBypassAvailable != state.isBypassAvailable) {
            viewAmount.setOttoAmount(AmountFormatter.toOttoAmount(amount.currency, minorUnits))
            // For example, 1250 minor units become 12.5, so the text reads 12.5 followed by the
            // currency.
            val mainContent = minorUnits.toDouble() / 100.0
            val formattedContent = "$mainContent ${amount.currency}"
            // Joins the amount, the amount label and, only when bypass is available, the PIN hint,
            // separated by commas.
            val fullContentDescription = formattedContent +
                " , " +
                this.getString(R.string.payment_card_amount_cd) +
                " , " +
                (if (state.isBypassAvailable) createPinHint() else "")

            viewAmount.setAmountGroupContentDescription(fullContentDescription)

            paymentPinView.contentDescription = fullContentDescription
            lastAmount = minorUnits
            lastBypassAvailable = state.isBypassAvailable
        }

        // A null line item hides the view with GONE, so it takes no space.
        formatLineItem(amount)?.let {
            installmentsOptionView.text = it
            installmentsOptionView.visibility = View.VISIBLE
        } ?: run {
            installmentsOptionView.visibility = View.GONE
        }

        // INVISIBLE keeps the bypass view's space, so the layout does not shift when availability
        // changes.
        pinByPass.visibility = if (state.isBypassAvailable) View.VISIBLE else View.INVISIBLE

        // Once pinLength passes 4, the fifth and sixth dots become visible, so the change in
        // bounds and the fade are animated, targeting only the dots. This is skipped on the first
        // render while the enter transition is still postponed.
        if (!enterTransitionPending && state.pinLength > 4) {
            val transition = TransitionSet().apply {
                addTransition(Fade())
                addTransition(ChangeBounds())

                duration = resources.getInteger(R.integer.zsdk_transition_duration).toLong()

                pinDots.forEach { imgView ->
                    addTarget(imgView)
                }
            }
            TransitionManager.beginDelayedTransition(pinBullets, transition)
        }

        // For example, with pinLength 2, dots 0 and 1 are filled, 2 and 3 are blank and visible,
        // and 4 and 5 are hidden. With pinLength 5, dots 0 to 4 are filled and dot 5 is blank and
        // hidden.
        pinDots.forEachIndexed { filledDotIdx, iconView ->
            val drawableRes = if (filledDotIdx < state.pinLength) {
                R.drawable.zsdk_ic_pin_dot_filled
            } else {
                R.drawable.zsdk_ic_pin_dot_blank
            }

            // Disable the dot altogether if we know we will never have this many dots.
            val hide = (filledDotIdx >= 4 && filledDotIdx >= state.pinLength)

            // A fresh static drawable is set on every dot, replacing the animation drawable the
            // previous render left on the newest dot.
            iconView.setImageDrawable(
                VectorDrawableCompat.create(
                    resources,
                    drawableRes,
                    null,
                ),
            )

            iconView.visibility = if (hide) View.GONE else View.VISIBLE
        }

        // The first render only reveals the screen; the flag makes later renders animate instead.
        if (enterTransitionPending) {
            startPostponedEnterTransition()
            enterTransitionPending = false
        } else {
            // The bounds check skips animation when pinLength is 0 or above the six dots. The
            // first four digits use the short animation and the fifth and sixth use the long one;
            // for example, pinLength 5 puts the long animation on pinDots[4].
            if (state.pinLength > 0 && state.pinLength <= pinDots.size) {
                val animationDrawable = if (state.pinLength < 5) {
                    shortDotAnimation
                } else {
                    longDotAnimation
                }

                pinDots[state.pinLength - 1].setImageDrawable(animationDrawable)
                animationDrawable?.start()
            }
        }
    }

    /**
     * Formats the hint with a placeholder character, parses it as HTML, finds that character and
     * covers it with an ImageSpan of the icon scaled to the text view's line height.
     */
    private fun setHintWithIcon(textView: TextView) {
        val text = getString(
            R.string.zsdk_reader_pin_hint,
            "\uf041",
        )
        val richHint = SpannableString(
            HtmlCompat.fromHtml(
                text,
                63,
            ),
        )
        val start = richHint.indexOf("\uf041")
        val end = start + 1
        requireContext().let {
            ContextCompat.getDrawable(it, R.drawable.onboarding_funds_card)?.also { drawable ->
                val textSize = textView.lineHeight
                // Keeps the icon's aspect ratio in integer math: for example, an icon 48 wide and
                // 32 high with a line height of 20 gets bounds of 30 by 20.
                drawable.setBounds(
                    0, 0,
                    drawable.intrinsicWidth * textSize / drawable.intrinsicHeight,
                    textSize,
                )
                richHint.setSpan(
                    ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }
        }
        textView.text = richHint
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reader_payment_pin, container, false)

    /**
     * Every lateinit view is assigned here, so onError must not run before this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewAmount = view.requireViewById(R.id.amount_row)
        installmentsOptionView = view.requireViewById(R.id.installments_option)
        pinByPass = view.requireViewById(R.id.pin_by_pass)
        paymentPinView = view.requireViewById(R.id.payment_pin_view)
        setHintWithIcon(pinByPass)

        pinBullets = view.requireViewById(R.id.list_dynamic)
        pinDots = arrayOf(
            view.requireViewById(R.id.dot1),
            view.requireViewById(R.id.dot2),
            view.requireViewById(R.id.dot3),
            view.requireViewById(R.id.dot4),
            view.requireViewById(R.id.dot5),
            view.requireViewById(R.id.dot6),
        )

        // create may return null, which is why the animations are nullable and are started with ?.
        shortDotAnimation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ic_pin_dot_animation)
        longDotAnimation = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ic_pin_long_dot_animation)
        view.requireViewById<ImageView>(R.id.cancel_action).setOnClickListener { onPinViewClick(it) }
    }

    /**
     * Set in onCreate and cleared by the first onError, which then calls
     * startPostponedEnterTransition.
     */
    private var enterTransitionPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Holds the enter transition until the first state is drawn, or for at most one second.
        postponeEnterTransition(1, TimeUnit.SECONDS)
        enterTransitionPending = true
    }

    /**
     * Any tap on the cancel view dispatches Cancel; the clicked view is not used.
     */
    private fun onPinViewClick(view: View) {
        dispatchIntent(PaymentViewModel.Action2.Cancel)
    }
}

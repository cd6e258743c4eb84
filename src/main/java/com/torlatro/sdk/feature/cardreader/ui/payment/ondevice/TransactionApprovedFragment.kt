/*
 * Shows a card-payment approval screen, then switches it to a finished screen. onStart picks an
 * approval icon from the activity theme, using a tip variant when the gratuity is positive. It
 * animates that icon unless animations are disabled, and sets the title and tip subtitle. The
 * stopped and animationEnded flags are shared by onStop and the animation-end callback; on the
 * animated path, whichever of the two comes second calls showFinishedState. onReset and
 * onDestroyView detach the callbacks and stop the drawable.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.ui.AttrIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import com.torlatro.sdk.feature.cardreader.ui.util.RepeatableAnimatedVectorDrawable
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeUtils
import java.util.concurrent.TimeUnit
import ui.ViewVisibility

class TransactionApprovedFragment : PaymentFragment() {

    /**
     * Set by onStop and never cleared; the animation-end callback reads it to decide whether to
     * show the finished state.
     */
    private var stopped = false
    /**
     * Becomes true when the approval animation ends, or at once in onStart when animations are
     * disabled; onStop checks it.
     */
    private var animationEnded = false

    private lateinit var rootView: ViewGroup
    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    /**
     * Assigned only on the animated path, so it stays null when animations are disabled or the
     * theme gives no icon; stopAnimation uses safe calls for that reason.
     */
    private var animatedDrawable: AnimatedVectorDrawableCompat? = null


    /**
     * Adapts a plain lambda to the callback type; the super call runs before the supplied action.
     */
    private class AnimationEndCallback(private val onEnd: () -> Unit) : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)
            onEnd()
        }
    }

    /**
     * Every call registers one more callback, and clearAnimationCallbacks in stopAnimation removes
     * all of them together.
     */
    private fun AnimatedVectorDrawableCompat.doOnAnimationEnd(onEnd: () -> Unit) {
        registerAnimationCallback(AnimationEndCallback(onEnd))
    }

    override fun onReset() {
        super.onReset()
        stopAnimation()
    }

    /**
     * stopState is unused; only when this call arrives relative to the animation end matters.
     */
    override fun onStop(stopState: PaymentViewModel.State.StopState) {
        stopped = true
        if (animationEnded) {
            showFinishedState()
        }
    }

    /**
     * The companion implements a no-argument function type, so Factory itself can be passed
     * wherever a () -> TransactionApprovedFragment is expected.
     */
    companion object Factory : (() -> TransactionApprovedFragment) {
        override fun invoke() = TransactionApprovedFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The enter transition waits until onStart calls startPostponedEnterTransition, or for one
        // second at most.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(CardReaderLayoutIds.fragmentTransactionApproved, container, false)
    }

    override fun onDestroyView() {
        // Clearing callbacks first means the end callback can no longer fire and call
        // showFinishedState once the views are being torn down.
        stopAnimation()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view.requireViewById(ViewIds.transactionApprovedRoot)
        icon = view.requireViewById(ViewIds.transactionApprovedIcon)
        title = view.requireViewById(ViewIds.transactionApprovedTitle)
        subTitle = view.requireViewById(ViewIds.transactionApprovedSubtitle)
    }

    @SuppressLint("RestrictedApi")
    override fun onStart(state: PaymentViewModel.State.BaseState) {
        // Returning here also skips startPostponedEnterTransition, so the one-second timeout from
        // onCreate releases the transition.
        val context = context ?: return
        // Only a GratuityInfo.Value counts as a tip; any other gratuity gives tipAmount 0.
        val tip = state.amount.gratuity as? GratuityInfo.Value

        val tipAmount = tip?.amount ?: 0L

        val activityTheme = activity?.theme

        @DrawableRes
        val iconResource = activityTheme?.let {
            ThemeAttributes.resolveResourceId(
                it,
                if (tipAmount > 0) AttrIds.approvedWithTipIcon else AttrIds.approvedIcon
            )
        }

        if (iconResource != null) {
            // With animations disabled a static drawable is shown and no end callback is
            // registered, so showFinishedState is reached only from onStop.
            if (ThemeUtils.isAnimationDisabled(context.theme)) {
                icon.setImageDrawable(ResourcesCompat.getDrawable(resources, iconResource, activity?.theme))
                animationEnded = true
            } else {

                // create can return null, leaving no icon and animationEnded false.
                animatedDrawable = AnimatedVectorDrawableCompat.create(context, iconResource)
                animatedDrawable?.let { animatedDrawable ->

                    animatedDrawable.doOnAnimationEnd {
                        // Here the finished state is shown only if onStop ran before the approval
                        // animation ended. The flag is never reset.
                        animationEnded = true
                        if (stopped) {
                            showFinishedState()
                        }
                    }

                    icon.setImageDrawable(animatedDrawable)

                    // The drawable shows its first frame for 400 ms before the animation starts.
                    icon.postDelayed({
                        animatedDrawable.start()
                    }, 400)
                }
            }

        }
        title.text = getString(CardReaderStringIds.approvedMessage)
        // The subtitle is visible only with a positive tip, though its text is set in both cases.
        ViewVisibility.setVisible(subTitle, tipAmount > 0)
        subTitle.text = getString(CardReaderStringIds.tipMessage)

        startPostponedEnterTransition()
    }

    private fun stopAnimation() {
        animatedDrawable?.clearAnimationCallbacks()
        animatedDrawable?.stop()
    }

    // Runs once both the approval animation has ended and the payment has stopped.
    private fun showFinishedState() {
        val context = context ?: return

        // Records the current layout so the icon and text changes that follow animate with the
        // inflated transition.
        TransitionManager.beginDelayedTransition(
            rootView, TransitionInflater.from(context).inflateTransition(TransitionIds.transactionApprovedChange)
        )

        @DrawableRes
        val iconResource = DrawableIds.transactionApprovedLoop

        RepeatableAnimatedVectorDrawable(icon, iconResource).start()
        title.text = getString(CardReaderStringIds.finishedTitle)
        // Forced visible even without a tip, because the subtitle now holds the approved message
        // under the finished title.
        subTitle.visibility = View.VISIBLE
        subTitle.text = getString(CardReaderStringIds.approvedMessage)
    }
}

/*
 * Shows the screen used when the reader cannot take a tip: a reader image, a back button that
 * cancels the payment, a button that dispatches CancelGratuity, and a looping progress animation.
 * Entry is postponed in onCreate and released in onCancelled once the reader image is bound.
 * onCardTap starts the animation straight away, and onReset or view destruction stops it.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.Action2 as Action
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State.ActiveState
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State.ConfirmState
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import images.ReaderImages
import java.util.concurrent.TimeUnit

class TippingNotSupportedFragment : PaymentFragment() {

    private lateinit var readerImage: ImageView
    private lateinit var cancelTippingButton: View
    private lateinit var backButton: View
    private lateinit var progress: ImageView

    /**
     * A new drawable is created on each onCardTap; stopProgress stops it but keeps the reference.
     */
    private var progressDrawable: AnimatedVectorDrawableCompat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entry is held until onCancelled binds the reader image. The fragment library starts it
        // anyway after one second.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(CardReaderLayoutIds.fragment_tipping_not_supported, container, false)
    }

    override fun onDestroyView() {
        stopProgress()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readerImage = view.requireViewById(ViewIds.reader_image)
        backButton = view.requireViewById(ViewIds.back_button)
        cancelTippingButton = view.requireViewById(ViewIds.cancel_tipping_button)
        progress = view.requireViewById(ViewIds.tipping_progress)

        backButton.setOnClickListener(::onBackClick)
        cancelTippingButton.setOnClickListener(::onCancelTippingClick)
    }

    private fun onBackClick(view: View) {
        dispatchIntent(Action.Cancel)
    }

    /**
     * Dispatches CancelGratuity, an action distinct from the Cancel sent by the back button.
     */
    private fun onCancelTippingClick(view: View) {
        dispatchIntent(Action.CancelGratuity)
    }

    /**
     * Callbacks are removed before stopping so the restart callback cannot start the drawable
     * again; then the image is cleared.
     */
    private fun stopProgress() {
        progressDrawable?.clearAnimationCallbacks()
        progressDrawable?.stop()
        progress.setImageDrawable(null)
    }

    override fun onReset() {
        super.onReset()
        stopProgress()
    }

    override fun onCardTap(state: ActiveState) {
        super.onCardTap(state)

        // Makes the progress view visible and starts the looping animation immediately. Unlike the
        // tipping screen, this one does not wait for the enter transition to end.
        progressDrawable = AnimatedVectorDrawableCompat.create(requireContext(), DrawableIds.tipping_progress_animation)
        progress.visibility = View.VISIBLE
        progress.setImageDrawable(progressDrawable)
        // Restart the animation each time it ends so it keeps looping.
        progressDrawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                // Restarts on the next animation frame, which keeps the loop going until
                // stopProgress removes this callback.
                progress.postOnAnimation {
                    progressDrawable?.start()
                }
            }
        })
        progressDrawable?.start()
    }

    override fun onCancelled(state: ConfirmState) {
        super.onCancelled(state)
        readerImage.setImageResource(ReaderImages.forModel(state.paymentInfo.model, state.paymentInfo.color).imageRes)
        // Releases the entry postponed in onCreate, now that the reader image is set.
        startPostponedEnterTransition()
    }

    // Factory creating new instances of this fragment.
    companion object : () -> TippingNotSupportedFragment {
        /**
         * Because the companion is a () -> TippingNotSupportedFragment, it can be passed as a
         * factory of that type; each call returns a new instance.
         */
        override fun invoke(): TippingNotSupportedFragment = TippingNotSupportedFragment()
    }

}

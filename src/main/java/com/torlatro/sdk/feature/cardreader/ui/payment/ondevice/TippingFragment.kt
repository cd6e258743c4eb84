/*
 * Shows the on-reader tipping screen during a payment: a reader image, the amount, tipping text
 * and a looping progress animation, plus an error panel with an overlay when a card tap fails. The
 * base class drives it through onPromptRemove, onTapCard and onReset. Entry is postponed in
 * onCreate until the first of those state callbacks calls startPostponedEnterTransition. Later
 * callbacks animate between panels with TransitionManager instead. The progress animation waits in
 * pendingEnterAction and starts only once the enter transition has ended, and stopProgress clears
 * both the queued action and the running drawable.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.discount.Discount2 as Discount
import com.zalsavel.ui.components.totalamount.OttoTotalAmountComponent
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.Action2 as Action
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State.FailedState
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel.State.TransactionState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import images.ReaderImages
import fl.AmountMapper
import java.util.concurrent.TimeUnit
import format.AmountFormatter

internal class TippingFragment : PaymentFragment() {

    private lateinit var rootView: ViewGroup
    private lateinit var rootTipping: View
    private lateinit var rootTippingError: View
    private lateinit var rootOverlay: View
    private lateinit var viewAmount: OttoTotalAmountComponent
    private lateinit var tippingTitle: TextView
    private lateinit var tippingDescription: TextView
    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var readerImage: ImageView
    private lateinit var tippingBackground: ImageView
    private lateinit var tippingProgress: ImageView
    private lateinit var readerPreviousBackground: ImageView
    private lateinit var amountErrorBackButton: View

    /**
     * Looping progress drawable, created by the queued enter action. stopProgress stops it and
     * removes its callbacks but leaves the reference set.
     */
    private var progressDrawable: AnimatedVectorDrawableCompat? = null

    // Runs once the enter transition has ended.
    private var pendingEnterAction: (() -> Unit)? = null

    // True once the enter transition has ended, after which actions run at once.
    private var enterTransitionEnded = false

    /**
     * True from onCreate until the first onPromptRemove or onTapCard starts the postponed
     * transition. It decides whether a state change releases the entry or animates an in-place
     * switch between panels.
     */
    private var enterTransitionPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (enterTransition as Transition?)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                enterTransitionEnded = true
                pendingEnterAction?.invoke()
                pendingEnterAction = null
            }
        })
        // Entry is held until a state callback has bound the content. If none arrives within one
        // second, the fragment library starts the transition itself.
        postponeEnterTransition(1, TimeUnit.SECONDS)
        enterTransitionPending = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(CardReaderLayoutIds.fragment_tipping, container, false)
    }

    override fun onDestroyView() {
        stopProgress()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view.requireViewById(ViewIds.root_view)
        rootTipping = view.requireViewById(ViewIds.root_tipping)
        rootTippingError = view.requireViewById(ViewIds.root_tipping_error)
        rootOverlay = view.requireViewById(ViewIds.root_overlay)
        readerImage = view.requireViewById(ViewIds.reader_image)
        viewAmount = view.requireViewById(ViewIds.view_amount)
        tippingProgress = view.requireViewById(ViewIds.tipping_progress)
        tippingTitle = view.requireViewById(ViewIds.tipping_title)
        tippingDescription = view.requireViewById(ViewIds.tipping_description)
        errorTitle = view.requireViewById(ViewIds.error_title)
        errorMessage = view.requireViewById(ViewIds.error_message)
        tippingBackground = view.requireViewById(ViewIds.tipping_background)
        readerPreviousBackground = view.requireViewById(ViewIds.reader_previous_background)

        // A value of 1 selects the variant background drawable; any other value selects the
        // default one.
        val resId = if (readPreviousBackground() == 1) {
            DrawableIds.reader_previous_background_variant
        } else {
            DrawableIds.reader_previous_background_default
        }

        val background = VectorDrawableCompat.create(resources, resId, null)
        readerPreviousBackground.setImageDrawable(background)

        view.requireViewById<View>(ViewIds.back_button)
            .setOnClickListener(::onBackButtonClick)

        amountErrorBackButton = view.requireViewById(ViewIds.amount_error_back_button)
    }

    /**
     * Stops and drops the progress animation, including one still queued for the end of the enter
     * transition.
     */
    override fun onReset() {
        super.onReset()
        stopProgress()
    }

    override fun onPromptRemove(state: TransactionState) {
        // The reader image, amount and texts are bound before any transition starts, so the
        // entering screen already shows them.
        readerImage.setImageResource(ReaderImages.forModel(state.paymentInfo.model, state.paymentInfo.color).imageRes)

        readerPreviousBackground.visibility = View.VISIBLE

        viewAmount.setOttoAmount(AmountFormatter.toOttoAmount(state.amount.currency, AmountMapper.map(state.amount)))

        // A TotalDiscount gratuity switches both the title and the description to their
        // total-discount strings; every other gratuity uses the standard pair.
        if (state.gratuity is Discount.TotalDiscount) {
            tippingTitle.setText(CardReaderStringIds.tipping_title_total_discount)
            tippingDescription.setText(CardReaderStringIds.tipping_description_total_discount)
        } else {
            tippingTitle.setText(CardReaderStringIds.tipping_title)
            tippingDescription.setText(CardReaderStringIds.tipping_description)
        }

        // The progress animation is stored here rather than started. It runs when the
        // enter-transition listener fires, or at once if that transition has already ended, so it
        // does not compete with the enter animation.
        pendingEnterAction = {
            progressDrawable = AnimatedVectorDrawableCompat.create(requireContext(), DrawableIds.tipping_progress_animation)
            tippingProgress.setImageDrawable(progressDrawable)
            // Restart the animation each time it ends so it keeps looping.
            progressDrawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    // Restarts on the next animation frame rather than inside the end callback
                    // itself.
                    tippingProgress.postOnAnimation {
                        progressDrawable?.start()
                    }
                }
            })
            progressDrawable?.start()
        }
        // If the enter transition has already finished, no listener call will follow, so the
        // queued action runs here at once.
        if (enterTransitionEnded) {
            pendingEnterAction?.invoke()
            pendingEnterAction = null
        }

        // The first state to arrive releases the postponed entry; later calls animate from the
        // current panel to the tipping panel.
        if (enterTransitionPending) {
            startPostponedEnterTransition()
            enterTransitionPending = false
        } else {
            // Hides the back button that onTapCard may have shown for the MirivoV3 reader.
            if (amountErrorBackButton.visibility == View.VISIBLE) {
                amountErrorBackButton.visibility = View.INVISIBLE
            }
            val transition = TransitionInflater.from(requireContext()).inflateTransition(TransitionIds.show_tipping)
            // beginDelayedTransition must come before the visibility changes below, so that those
            // changes are captured and animated.
            TransitionManager.beginDelayedTransition(rootView, transition)
        }
        // Hides the error panel and the overlay that onTapCard may have shown.
        rootTippingError.visibility = View.INVISIBLE
        rootOverlay.visibility = View.INVISIBLE
    }

    /**
     * Binds the error texts, then either releases the postponed entry or animates the switch to
     * the error panel, and finally shows that panel and the overlay. The visibility changes come
     * after beginDelayedTransition so that they animate.
     */
    override fun onTapCard(state: FailedState) {
        errorTitle.setText(state.error.title)
        errorMessage.setText(state.error.message)

        if (enterTransitionPending) {
            startPostponedEnterTransition()
            enterTransitionPending = false
        } else {
            val transition = TransitionInflater
                .from(requireContext())
                .inflateTransition(TransitionIds.show_tipping_error)
            TransitionManager.beginDelayedTransition(rootView, transition)
        }

        // Only the MirivoV3 reader gets this extra back button, which cancels the payment.
        if (state.paymentInfo.model == ReaderModel.MirivoV3) {
            amountErrorBackButton.visibility = View.VISIBLE
            amountErrorBackButton.setOnClickListener(::onErrorBackClick)
        }

        rootTippingError.visibility = View.VISIBLE
        rootOverlay.visibility = View.VISIBLE

    }

    /**
     * Both back buttons dispatch the same Cancel action through the base class.
     */
    private fun onBackButtonClick(view: View) {
        dispatchIntent(Action.Cancel)
    }

    private fun onErrorBackClick(view: View) {
        dispatchIntent(Action.Cancel)
    }

    /**
     * Clearing the queued action means a reset before the enter transition ends will not start the
     * animation later. Callbacks are removed before stop, so the restart callback cannot start the
     * drawable again, and the image is cleared so the view no longer holds the drawable.
     */
    private fun stopProgress() {
        pendingEnterAction = null
        progressDrawable?.clearAnimationCallbacks()
        progressDrawable?.stop()
        tippingProgress.setImageDrawable(null)
    }

    // Factory creating new instances of this fragment.
    companion object : () -> TippingFragment {
        /**
         * Because the companion is a () -> TippingFragment, it can be passed wherever a factory of
         * that type is expected; each call returns a new instance.
         */
        override fun invoke(): TippingFragment = TippingFragment()
    }

    override val background: Int get() = 3

}

/*
 * Shows progress while connecting to, configuring or waking a card reader, with the reader's
 * image, its name and a looping pulse animation. The first state after onCreate starts the
 * postponed enter transition, and the pulse starts when that transition ends. Later states animate
 * their view changes with a delayed transition instead. onPinEntered shows the connecting text and
 * onWaiting shows the waking-up text, and onDestroyView tears the pulse down.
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
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import images.ReaderImages
import fl.CardReaderInfo
import fl.PaymentAmount
import java.util.concurrent.TimeUnit

class ConnectingToReaderFragment : PaymentFragment() {
    companion object : () -> ConnectingToReaderFragment {
        override fun invoke() = ConnectingToReaderFragment()
    }

    /**
     * These view references are set in onViewCreated and must not be used before it.
     */
    private lateinit var pulseAnimationImage: ImageView
    private lateinit var paymentRootView: ViewGroup
    private lateinit var readerImage: ImageView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var connectingDescription: TextView
    private lateinit var wakingUpDescription: TextView
    private lateinit var readerPreviousBackground: ImageView
    private lateinit var presentCardAnimationHelper: View

    /**
     * Non-null only while the pulse runs, which lets startPulseAnimation avoid creating a second
     * drawable.
     */
    private var pulseAnimationDrawable: AnimatedVectorDrawableCompat? = null
    /**
     * True from onCreate until the first state is handled, which then starts the postponed enter
     * transition rather than a delayed one.
     */
    private var enterTransitionPending = false
    /**
     * Runs when the enter transition ends; both state handlers set it to startPulseAnimation, and
     * stopPulseAnimation clears it.
     */
    private var pendingAnimationAction: (() -> Unit)? = null

    /**
     * When configuring, the title says so and the subtitle is blank; otherwise the subtitle shows
     * the reader's display name. The image is chosen by the reader's model and color.
     */
    private fun bindReaderInfo(cardReaderInfo: CardReaderInfo, configuring: Boolean) {
        FS.Resources_setImageResource(readerImage, ReaderImages.forModel(cardReaderInfo.model, cardReaderInfo.color).imageRes)
        title.visibility = View.VISIBLE

        if (configuring) {
            title.setText(CardReaderStringIds.configuringReaderTitle)
            subtitle.text = ""
        } else {
            title.setText(CardReaderStringIds.connectingReaderTitle)
            subtitle.text = cardReaderInfo.displayName
        }
        // Putting a space at every position makes a screen reader spell the name one character at
        // a time, so "AB" becomes " A B ".
        subtitle.contentDescription = cardReaderInfo.displayName.replace("", " ")
    }

    private fun updatePreviousBackground(info: PaymentAmount) {
        // The stored previous background picks the drawable: 3 gives the reader background, 4
        // gives the SCA or card background by entry status, and any other value gives none.
        val drawableId = when (readPreviousBackground()) {
            3 -> DrawableIds.readerBackground
            4 -> when (info.entryStatus) {
                CardEntryStatus.ScaChallenge -> DrawableIds.readerScaBackground
                else -> DrawableIds.readerCardBackground
            }
            else -> null
        }
        val previousBackground = drawableId?.let {
            VectorDrawableCompat.create(resources, it, null)
        }
        readerPreviousBackground.setImageDrawable(previousBackground)
        // INVISIBLE rather than GONE keeps the view's layout space when there is no drawable.
        readerPreviousBackground.visibility = if (previousBackground != null) View.VISIBLE else View.INVISIBLE

        // Outside an SCA challenge the helper view loses its id, so lookups by that id no longer
        // find it.
        if (info.entryStatus != CardEntryStatus.ScaChallenge)
            presentCardAnimationHelper.id = View.NO_ID
    }

    private fun startPulseAnimation() {
        if (pulseAnimationDrawable == null) {
            pulseAnimationDrawable = AnimatedVectorDrawableCompat.create(requireContext(), DrawableIds.pulseAnimation)
            pulseAnimationImage.setImageDrawable(pulseAnimationDrawable)
            // Restart the pulse each time the drawable reports back
            pulseAnimationDrawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    // Posting to the next animation frame restarts the loop outside the end
                    // callback.
                    pulseAnimationImage.postOnAnimation { pulseAnimationDrawable?.start() }
                }
            })
            pulseAnimationDrawable?.start()
        }
    }

    private fun stopPulseAnimation() {
        pulseAnimationDrawable?.apply {
            // Callbacks are cleared before stop so the end callback cannot post another restart.
            clearAnimationCallbacks()
            stop()
        }
        pulseAnimationDrawable = null
        pulseAnimationImage.setImageDrawable(null)
        // Clearing this keeps a later enter-transition end from restarting the pulse after
        // teardown.
        pendingAnimationAction = null
    }

    override fun onPinEntered(state: PaymentViewModel.State.ApprovedState) {
        bindReaderInfo(state.paymentInfo, state.configuring())
        pendingAnimationAction = ::startPulseAnimation
        // On the first state the postponed enter transition starts and the pulse waits for it to
        // end. On later states the view changes animate with the connecting transition, and any
        // running transition is ended first.
        if (enterTransitionPending) {
            updatePreviousBackground(state.amount)
            startPostponedEnterTransition()

            enterTransitionPending = false

        } else {
            val transition = TransitionInflater.from(requireContext()).inflateTransition(TransitionIds.connectingToReaderTransition)
            TransitionManager.endTransitions(paymentRootView)
            TransitionManager.beginDelayedTransition(paymentRootView, transition)
        }
        connectingDescription.visibility = View.VISIBLE
        wakingUpDescription.visibility = View.INVISIBLE
    }

    override fun onWaiting(state: PaymentViewModel.State.InstallmentState) {
        // Without reader info, the previously bound name and image stay in place.
        state.paymentInfo?.let { bindReaderInfo(it, false) }
        if (enterTransitionPending) {
            updatePreviousBackground(state.amount)
            startPostponedEnterTransition()

            enterTransitionPending = false

        } else {
            val transition = TransitionInflater.from(requireContext()).inflateTransition(TransitionIds.connectingToReaderTransition)
            TransitionManager.endTransitions(paymentRootView)
            TransitionManager.beginDelayedTransition(paymentRootView, transition)
        }
        // Unlike onPinEntered, this shows the waking-up text and hides the connecting text.
        connectingDescription.visibility = View.INVISIBLE
        wakingUpDescription.visibility = View.VISIBLE
        pendingAnimationAction = ::startPulseAnimation
        startPostponedEnterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no state arrives, the postponement is lifted after one second so the screen still
        // appears.
        postponeEnterTransition(1L, TimeUnit.SECONDS)
        (enterTransition as Transition?)?.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                pendingAnimationAction?.invoke()
            }
        })
        enterTransitionPending = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(CardReaderLayoutIds.fragmentConnectingToReader, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pulse must stop here because its callback posts to pulseAnimationImage, which
        // belongs to the destroyed view.
        stopPulseAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentRootView = view.requireViewById(ViewIds.paymentRootView)
        readerImage = view.requireViewById(ViewIds.readerImage)
        pulseAnimationImage = view.requireViewById(ViewIds.pulseAnimationImage)
        title = view.requireViewById(ViewIds.readerTitle)
        subtitle = view.requireViewById(ViewIds.readerSubtitle)
        connectingDescription = view.requireViewById(ViewIds.connectingDescription)
        wakingUpDescription = view.requireViewById(ViewIds.wakingUpDescription)
        readerPreviousBackground = view.requireViewById(ViewIds.readerPreviousBackground)
        presentCardAnimationHelper = view.requireViewById(ViewIds.presentCardAnimationHelper)
        view.requireViewById<View>(ViewIds.cancelButton).setOnClickListener(::onCancelButtonClick)
    }

    override val background: Int get() = 1

    private fun onCancelButtonClick(view: View) {
        dispatchIntent(PaymentViewModel.Action2.Cancel)
    }
}

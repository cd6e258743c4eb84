/*
 * Shows a screen asking the user to power on an external card reader, with the reader's image and
 * a model-specific power-on animation. Each ready state passed to onReaderReady sets the image,
 * stops and replaces the animation drawable and shows it in either the top slot or the V3 slot.
 * The animation starts only after the enter transition has begun, either directly when
 * enterTransitionStarted is already set or from the listener added in onCreate. The enter
 * transition is postponed for at most one second and is started by onReaderReady; the two internal
 * reader models throw.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.ondevice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.R
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import images.ReaderImages
import java.util.concurrent.TimeUnit

@Suppress("LargeClass")
internal class PowerOnReaderFragment :
    PaymentFragment() {
    /**
     * The drawable for the current model; it is replaced on every ready state.
     */
    private var animationDrawable: AnimatedVectorDrawableCompat? = null
    private var enterTransitionStarted = false
    private lateinit var readerImage: ImageView
    private lateinit var powerOnContainer: View
    private lateinit var powerOnAnimationTop: ImageView
    private lateinit var powerOnAnimationSide: ImageView
    private lateinit var powerOnAnimationV3: ImageView

    // The companion doubles as the factory that creates new instances.
    companion object : () -> PowerOnReaderFragment {
        /**
         * Lets callers create the fragment by invoking the companion.
         */
        override fun invoke(): PowerOnReaderFragment = PowerOnReaderFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_reader_on_reader, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readerImage = view.requireViewById(R.id.reader_image)
        powerOnContainer = view.requireViewById(R.id.power_on_container)
        powerOnAnimationTop = view.requireViewById(R.id.power_on_animation_top)
        powerOnAnimationSide = view.requireViewById(R.id.power_on_animation_side)
        powerOnAnimationV3 = view.requireViewById(R.id.power_on_animation_v3)
        view.requireViewById<View>(R.id.cancel_action).setOnClickListener(::onReaderClick)
    }

    override fun onReaderReady(state: PaymentViewModel.State.ReviewState) {
        readerImage.setImageResource(ReaderImages.forModel(state.paymentInfo.model, state.paymentInfo.color).imageRes)
        val animationDesign = when (state.paymentInfo.model) {
            ReaderModel.MirivoV1 -> R.drawable.zds_ic_mirivo_touch_power_on_animation
            ReaderModel.MirivoV2 -> R.drawable.zds_ic_mirivo_pro_power_on_animation
            ReaderModel.MirivoV3 -> R.drawable.zds_ic_datecsv3_power_on_animation
            // Reaching this screen with the terminal or touch model throws IllegalStateException,
            // so no drawable is built for them.
            ReaderModel.MirivoTerminal2 -> throw IllegalStateException("Internal reader should not be navigated to power on flow")
            ReaderModel.MirivoTouchV1 -> throw IllegalStateException("Internal reader should not be navigated to power on flow")
        }
        // Stops the previous animation before it is replaced, so an earlier drawable does not keep
        // running.
        animationDrawable?.stop()
        animationDrawable = AnimatedVectorDrawableCompat.create(requireContext(), animationDesign)
        // V1 and V2 use the top slot and V3 uses its own slot. The side slot is hidden in both
        // branches.
        when (state.paymentInfo.model) {
            ReaderModel.MirivoV1,
            ReaderModel.MirivoV2,
            ReaderModel.MirivoTerminal2,
            ReaderModel.MirivoTouchV1
            -> {
                powerOnAnimationV3.visibility = View.INVISIBLE
                powerOnAnimationSide.visibility = View.INVISIBLE
                powerOnAnimationTop.visibility = View.VISIBLE
                powerOnAnimationTop.setImageDrawable(animationDrawable)
            }
            ReaderModel.MirivoV3 -> {
                powerOnAnimationV3.visibility = View.VISIBLE
                powerOnAnimationSide.visibility = View.INVISIBLE
                powerOnAnimationTop.visibility = View.INVISIBLE
                powerOnAnimationV3.setImageDrawable(animationDrawable)
            }
        }
        // If the transition has not begun yet, the listener from onCreate starts the new drawable
        // later; startPostponedEnterTransition runs on every ready state.
        if (enterTransitionStarted) animationDrawable?.start()
        startPostponedEnterTransition()
    }

    private fun onReaderClick(view: View) {
        dispatchIntent(PaymentViewModel.Action2.Cancel)
    }

    override val background: Int
        get() = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (enterTransition as? Transition)?.addListener(
            object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    enterTransitionStarted = true
                    animationDrawable?.start()
                }
            },
        )

        // Delays the enter transition until onReaderReady starts it, or for at most one second.
        postponeEnterTransition(1, TimeUnit.SECONDS)
    }
}

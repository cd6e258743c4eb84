package com.torlatro.sdk.feature.cardreader.ui.readers

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds

import kotlin.coroutines.resume


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fragment that shows instructions for connecting a card reader via USB.
 * Displays an animation of the USB cable being plugged into the reader, followed by
 * the paired animation: progress and status text ➔ delay ➔ checkmark animates ➔
 * success message ➔ wait.
 */
class ConnectWithUsbInstructionsFragment : Fragment() {
    companion object {

        fun newInstance(): Fragment = ConnectWithUsbInstructionsFragment()
    }

    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main) + Job()

    private val log = Log.get("ConnectWithUsbInstructionsFragment")

    /**
     * Suspends until the provided [AnimatorSet] finishes (normal end only).
     */
    private suspend fun awaitAnimationEnd(set: AnimatorSet) {
        // Coroutine cancellation cancels the set and ends the wait. Android also reports an end
        // after a cancel, which is ignored once the wait is cancelled.
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { set.cancel() }
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    cont.resume(Unit)
                }
            })
        }
    }

    /**
     * Converts density-independent pixels (dp) to pixels (px).
     */
    private fun dpToPx(
        context: Context,
        dp: Float
    ): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * Converts scale-independent pixels (sp) to pixels (px).
     */
    private fun spToPx(
        context: Context,
        sp: Float
    ): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()

    /**
     * Handles back navigation when the toolbar navigation icon is clicked.
     */
    private fun goBack(view: View) {
        // Does nothing once the fragment is detached from its activity.
        activity?.onBackPressed()
    }

    /**
     * Opens the given URL in an external browser.
     */
    private fun openUrl(url: String, view: View) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // Without a handler for the URL, the click is only logged.
            log.e("Error, no activity found to handle $url", e)
        }
    }

    /**
     * Plays the connected reader animation sequence:
     * - Show spinner and status text
     * - Wait, then start the checkmark animation
     * - Swap the spinner for the checkmark and show the success message
     * - Wait before ending
     */
    private suspend fun playReaderPairedAnim(
        vr: ReaderViews,
        approvedVd: AnimatedVectorDrawableCompat
    ) {
        vr.progressIndicator.isVisible = true
        vr.statusText.isVisible = true
        vr.statusText.setText(CardReaderStringIds.readerConnecting)
        // The spinner shows for 1.2 s, then the success state shows for 2 s.
        delay(1200L) // wait 1.2 s before starting check animation

        // Start the "checkmark" animation.
        approvedVd.start()

        // Swap the spinner with the now-visible checkmark.
        vr.progressIndicator.isVisible = false
        vr.approvedImage.isVisible = true
        vr.statusText.setText(CardReaderStringIds.readerPaired)

        delay(2000L) // keep success visible 2 s
    }

    /**
     * Configures and runs the USB connection animation sequence:
     * reset ➔ delay ➔ scale up reader ➔ move cable in ➔ paired animation.
     */
    private fun setupAnimation(vr: ReaderViews) {
        // UNDISPATCHED runs everything up to the first suspension right inside the pre-draw
        // callback, so widths are read and the reset state is applied before this frame is drawn.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Load the approved animation drawable
            val approvedVd = AnimatedVectorDrawableCompat.create(requireContext(), DrawableIds.readerApprovedAnimation)!!

            // Target X for the cable: left edge of the centred, scaled reader minus the cable width
            val scaleFactor = 1.6f
            val scaledReaderWidth = vr.readerImage.width * scaleFactor

            // Assumes the reader is centred horizontally in root. Example: root 1080, reader 200
            // scaled to 320, cable 150 gives (1080 - 320) / 2 - 150 = 230.
            val finalX = (vr.root.width - scaledReaderWidth) / 2f - vr.usbCable.width

            // Extra offset in DP for the cable's end position
            val extraOffsetPx = dpToPx(requireContext(), 17f)

            // ObjectAnimator for reader scale-up
            val scaleUpX = ObjectAnimator.ofFloat(vr.readerImage, "scaleX", 1f, scaleFactor)
            val scaleUpY = ObjectAnimator.ofFloat(vr.readerImage, "scaleY", 1f, scaleFactor)

            // ObjectAnimator for USB cable connection into reader
            val connectCable = ObjectAnimator.ofFloat(
                vr.usbCable,
                "x",
                -vr.usbCable.width.toFloat(),
                finalX + extraOffsetPx
            ).apply {
                // Decelerate towards the end position
                interpolator = DecelerateInterpolator()
            }

            fun resetViewStates() {
                // Reset UI: hide checkmark, progress and status, start cable off-screen left,
                // and reset the reader's scale with its pivot at the top centre
                approvedVd.stop()
                vr.approvedImage.isVisible = false
                vr.progressIndicator.isVisible = false
                vr.statusText.isVisible = false
                // x is relative to the parent, so minus the width puts the cable fully past the
                // left edge. This matches the start value of connectCable.
                vr.usbCable.x = -vr.usbCable.width.toFloat()
                vr.readerImage.scaleX = 1f
                vr.readerImage.scaleY = 1f
                // The pivot at top centre keeps the scaled reader horizontally centred, which
                // finalX relies on, and makes it grow only downward.
                vr.readerImage.pivotX = vr.readerImage.width * 0.5f
                vr.readerImage.pivotY = 0f
            }

            // Combine scale-up animations
            val scaleStep = AnimatorSet().apply {
                playTogether(scaleUpX, scaleUpY)
                duration = 1000L // 1 second for scale-up
            }

            // Sequence: scale-up step then cable movement
            val connectionSequence = AnimatorSet().apply {
                startDelay = 500L // 0.5 s start delay
                playSequentially(scaleStep, connectCable)
                // A duration set on an AnimatorSet overrides its children, so the scale step and
                // the cable move each take 1000 ms. The sequence lasts 500 + 1000 + 1000 = 2500
                // ms.
                duration = 1000L // each step takes 1 second
            }

            vr.approvedImage.setImageDrawable(approvedVd)

            resetViewStates()
            connectionSequence.start()

            try {
                awaitAnimationEnd(connectionSequence)

                playReaderPairedAnim(vr, approvedVd)
            } finally {
                approvedVd.stop()
                connectionSequence.cancel()
            }
        }
    }

    /**
     * Applies proper line height for message descriptions on Android 9+.
     */
    private fun applyMessageLineHeight(vr: ReaderViews) {
        // TextView.setLineHeight exists only from API 28; older versions keep the layout's
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Truncated to Int. For example, 20 sp at a scale of 2.625 is 52.5, which becomes 52
            // px.
            val lineHeightPx: Int = spToPx(requireContext(), 20f)
            vr.messageComponent.messageDescriptionView.lineHeight = lineHeightPx
        }
    }

    /**
     * Configures the help link based on localized text and visibility.
     */
    private fun setupHelpLink(vr: ReaderViews) {
        val helpTxt = CardReaderLocator.instance().translations.getString(
            Translations.LocaleSource.Account,
            CardReaderStringIds.usbHelpUrl
        )
        // The translated string is used as the URL. A blank value hides the link.
        if (helpTxt.isBlank()) {
            vr.helpLink.isVisible = false
        } else {
            vr.helpLink.isVisible = true
            vr.helpLink.setOnClickListener { view -> openUrl(helpTxt, view) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(CardReaderLayoutIds.fragmentConnectWithUsbInstructions, container, false)

    override fun onDestroyView() {
        // Cancelled before super so the running sequence stops touching this view's widgets.
        scope.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A cancelled scope cannot launch again, so each new view gets a fresh scope. The one
        // created at declaration is replaced here before any use.
        scope = CoroutineScope(Dispatchers.Main) + Job()

        val toolbar = ViewCompat.requireViewById<Toolbar>(view, ViewIds.toolbar).apply {
            setNavigationOnClickListener(::goBack)
            title = getString(CardReaderStringIds.connectWithUsbTitle)
        }

        val readerViews = ReaderViews(
            ViewCompat.requireViewById(view, ViewIds.usbInstructionsContainer),
            ViewCompat.requireViewById(view, ViewIds.readerImage),
            ViewCompat.requireViewById(view, ViewIds.usbCableImage),
            ViewCompat.requireViewById(view, ViewIds.approvedImage),
            ViewCompat.requireViewById(view, ViewIds.connectingProgress),
            ViewCompat.requireViewById(view, ViewIds.connectingStatus),
            ViewCompat.requireViewById(view, ViewIds.usbInstructionsMessage),
            ViewCompat.requireViewById(view, ViewIds.helpButton),
        )
        // Widths are zero until layout, and the animation targets depend on measured sizes.
        view.doOnPreDraw {
            setupAnimation(readerViews)
        }
        setupHelpLink(readerViews)

        // ── Apply proper line height for the connection instructions ──
        applyMessageLineHeight(readerViews)
    }
}

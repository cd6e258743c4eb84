/*
 * Shows a card reader's pairing code and keeps its reveal in step with the screen's enter
 * transitions. Once the view exists, the fragment observes the activity-scoped BondingViewModel.
 * ConfirmCode and ConfirmOnReader states fill in the code, title, reader image and overlay; every
 * other state is ignored. While an enter or shared-element transition is pending, showing the
 * description is stored in pendingAction and run when that transition ends or is cancelled. Views
 * and animators are bound in onViewCreated before the observer is registered, and the animators
 * are cancelled in onDestroyView.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.animation.Animator
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.vectordrawable.graphics.drawable.AnimatorInflaterCompat
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderAction
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.R
import app.util.AccessibilityAnnouncer
import app.util.AccessibilityAnnouncer.announce
import converters.asLiveData
import images.ReaderImages
import java.util.concurrent.TimeUnit

/**
 * Implements NavigationHost by supplying readerTransitionNames and by overriding
 * onPrepareSharedEnter and hideReaderViews, which both call their super versions first.
 */
internal class BondingCodeFragment : Fragment(), NavigationHost {

    companion object Factory {

        fun newInstance(): Fragment = BondingCodeFragment()
    }

    private val viewModel: BondingViewModel by activityViewModels()
    /**
     * A LinkedHashSet keeps names in insertion order and stores a repeated name only once.
     */
    override val readerTransitionNames: MutableSet<String> = LinkedHashSet()

    private lateinit var contentRoot: ViewGroup
    private lateinit var readerImage: ImageView
    private lateinit var readerOverlayImage: ImageView
    private lateinit var codeText: TextView
    private lateinit var v3CodeText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var confirmCodeText: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var readerConfirmImage: ImageView
    private lateinit var v3ReaderOnScreenConfirmImage: ImageView
    private var readerConfirmAnimator: Animator? = null
    private var readerOverlayAnimator: Animator? = null

    /**
     * True from onCreate or onPrepareSharedEnter until the transition listener clears it; while
     * true, confirm steps are deferred rather than run.
     */
    private var confirmPending = false
    /**
     * Holds a single deferred step, so a later state replaces an earlier one that has not run yet
     * and only the last one runs.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Attached to both the enter and the shared-element enter transitions; whichever finishes or
     * is cancelled first runs the deferred step, and a later call finds pendingAction already null
     * and does nothing more.
     */
    private val transitionListener: Transition.TransitionListener = object : TransitionListenerAdapter() {
        private fun clearPending() {
            pendingAction?.invoke()
            pendingAction = null
            confirmPending = false
        }

        override fun onTransitionCancel(transition: Transition) {
            super.onTransitionCancel(transition)
            clearPending()
        }

        override fun onTransitionEnd(transition: Transition) {
            super.onTransitionEnd(transition)
            clearPending()
        }
    }

    private val stateObserver = Observer<ReaderState> { handleState(it) }

    private fun handleState(state: ReaderState) {
        // Any state other than these two leaves the screen unchanged.
        if (state is ReaderState.ConfirmCode) handleConfirmCodeState(state)
        if (state is ReaderState.ConfirmOnReader) handleConfirmOnReaderState(state)
    }

    private fun handleConfirmCodeState(state: ReaderState.ConfirmCode) = onConfirmCode(state)

    private fun handleConfirmOnReaderState(state: ReaderState.ConfirmOnReader) = onConfirmCodeOnReader(state)

    private fun onConfirmCode(state: ReaderState.ConfirmCode) {
        if (confirmPending) pendingAction = ::performConfirmCode else performConfirmCode()

        // Only the ConfirmCode path dispatches to the view model; ConfirmOnReader updates the
        // views without dispatching.
        viewModel.dispatch(ReaderAction.ConfirmCode)

        showCode(state.model, state.code, state.reader.color)
        updateReaderImage(state.reader.address, state.model, state.reader.color)
    }

    private fun onConfirmCodeOnReader(state: ReaderState.ConfirmOnReader) {
        if (confirmPending) pendingAction = ::performConfirmCodeOnReader else performConfirmCodeOnReader()

        showCode(state.model, state.code, state.reader.color)
        updateReaderImage(state.reader.address, state.model, state.reader.color)
    }

    private fun onNavigationClick(view: View) {
        // Does nothing when the fragment is no longer attached, because activity is then null.
        activity?.onBackPressed()
    }

    private fun performConfirmCode() {
        descriptionText.isVisible = true
    }

    private fun performConfirmCodeOnReader() {
        descriptionText.isVisible = true
    }

    private fun updateReaderImage(address: String, model: ReaderModel, color: ReaderColor) {
        // The name is keyed by reader address; for example, address "A1" gives "readerImage-A1".
        val id = "readerImage-$address"
        ViewCompat.setTransitionName(readerImage, id)
        transitionNames.add(id)
    }

    private fun showCode(model: ReaderModel, code: String, color: ReaderColor) {
        // MirivoV3 gets the device confirm icon, and every other model gets the sun icon.
        val animatedDrawableId = when (model) {
            ReaderModel.MirivoV3 -> R.drawable.ic_dl_device_icon_confirm
            else -> R.drawable.ic_sun_confirm_icon
        }

        FS.Resources_setImageResource(readerConfirmImage, animatedDrawableId)
        readerConfirmAnimator?.setTarget(readerConfirmImage)
        readerConfirmAnimator?.start()

        val readerImages = ReaderImages.forModel(model, color)
        toolbar.setTitle(readerImages.titleRes)

        // Converts 18dp to pixels, for example 36px at density 2.0, and applies that value as PX,
        // so the user's font scale does not change the size.
        val textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            18F,
            resources.displayMetrics
        )

        codeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        codeText.text = code

        v3CodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        v3CodeText.text = code

        // Posting queues the start until after this method returns, so the reader and overlay
        // images set below are in place before the postponed enter transition starts.
        contentRoot.post { startEnterTransition() }

        FS.Resources_setImageResource(readerImage, readerImages.imageRes)

        val imageId = overlayImageFor(color, model)
        FS.Resources_setImageResource(readerOverlayImage, imageId)
        // The overlay is described by the model's title string, not by its colour.
        readerOverlayImage.contentDescription = getString(readerImages.titleRes)

        readerOverlayAnimator?.setTarget(readerOverlayImage)
        readerOverlayAnimator?.start()

        // Exactly one of the two code views is shown. MirivoV3 also shows the on-screen confirm
        // preview.
        if (model == ReaderModel.MirivoV3) {
            codeText.isVisible = false
            v3CodeText.isVisible = true
            v3ReaderOnScreenConfirmImage.isVisible = true
        } else {
            codeText.isVisible = true
            v3CodeText.isVisible = false
            v3ReaderOnScreenConfirmImage.isVisible = false
        }

        // Put a space after every character of the code
        val digitCode = code.replace(".".toRegex(), "$0 ")
        // The spaced code is used, for example "1234" becomes "1 2 3 4 " with a trailing space, so
        // screen readers read the digits one at a time.
        val accessibilityMessage = String.format(getString(R.string.t_torlatro_bonding_code_description_screen_reader_announcement), digitCode)

        confirmCodeText.contentDescription = accessibilityMessage
        // The same message is also announced immediately, not only set as the content description.
        announce(AccessibilityAnnouncer.from(requireContext()), accessibilityMessage)

        // Only MirivoV3 replaces the description text; other models keep whatever text the view
        // already holds.
        if (model == ReaderModel.MirivoV3) {
            descriptionText.setText(R.string.torlatro_bonding_datecsv3_device_description)
        }
    }

    private fun startEnterTransition() {
        startPostponedEnterTransition()
    }

    /**
     * Chooses by model first and then by colour; for example, MirivoV3 with Ocean falls to the v3
     * default because the v3 table has no Ocean entry.
     */
    private fun overlayImageFor(color: ReaderColor, model: ReaderModel): Int =
        when (model) {
            ReaderModel.MirivoV3 -> v3OverlayImageFor(color)
            else -> readerOverlayImageFor(color)
        }

    private fun readerOverlayImageFor(color: ReaderColor): Int =
        when (color) {
            ReaderColor.Black -> R.drawable.reader_overlay_black
            ReaderColor.Ocean -> R.drawable.reader_overlay_ocean
            else -> R.drawable.reader_overlay_default
        }

    private fun v3OverlayImageFor(color: ReaderColor): Int =
        when (color) {
            ReaderColor.Black -> R.drawable.v3_reader_overlay_black
            else -> R.drawable.v3_reader_overlay_default
        }

    /**
     * Replaces the shared-element enter transition and sets confirmPending again, so states that
     * arrive during this transition are deferred until it finishes.
     */
    override fun onPrepareSharedEnter(origin: Class<*>) {
        super.onPrepareSharedEnter(origin)

        val transition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.reader_confirm_shared_enter_transition)
            .addListener(transitionListener)

        sharedElementEnterTransition = transition
        confirmPending = true
    }

    /**
     * isInvisible keeps the views' layout space, so the layout does not shift while the screen is
     * being left.
     */
    override fun hideReaderViews(destination: Class<*>) {
        super.hideReaderViews(destination)
        readerConfirmImage.isInvisible = true
        readerOverlayImage.isInvisible = true
        codeText.isInvisible = true
        v3CodeText.isInvisible = true
        v3ReaderOnScreenConfirmImage.isInvisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transitionInflater = TransitionInflater.from(requireContext())
        val transition = transitionInflater.inflateTransition(R.transition.reader_confirm_enter_transition)

        // Only the enter transition gets the listener; the exit transition never clears pending
        // steps.
        enterTransition = transition.addListener(transitionListener)
        exitTransition = transitionInflater.inflateTransition(R.transition.reader_confirm_exit_transition)

        // Set before any view or state exists, so the first code state waits for the enter
        // transition.
        confirmPending = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.torlatro_reader_bonding_code, container, false)

    /**
     * Listeners are removed before cancel so that cancelling does not notify them once the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        readerConfirmAnimator?.removeAllListeners()
        readerConfirmAnimator?.cancel()
        readerOverlayAnimator?.removeAllListeners()
        readerOverlayAnimator?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // postpone the enter transition for at most one second
        postponeEnterTransition(1L, TimeUnit.SECONDS)

        contentRoot = view.findViewById(R.id.content_root)!!
        readerImage = view.findViewById(R.id.reader_image)!!
        readerOverlayImage = view.findViewById(R.id.reader_overlay_image)!!
        // The overlay starts fully transparent, so it is not visible before the first code state
        // arrives.
        readerOverlayImage.alpha = 0F

        codeText = view.findViewById(R.id.code)!!
        v3CodeText = view.findViewById(R.id.v3_code)!!
        descriptionText = view.findViewById(R.id.description)!!
        confirmCodeText = view.findViewById(R.id.confirm_code)!!

        readerConfirmImage = view.findViewById(R.id.confirm_ready_reader)!!
        // The confirm image also starts fully transparent, for the same reason as the overlay.
        readerConfirmImage.alpha = 0F

        readerConfirmAnimator = AnimatorInflaterCompat.loadAnimator(
            requireContext(),
            R.animator.reader_confirm_code_confirm_animator
        )

        readerOverlayAnimator = AnimatorInflaterCompat.loadAnimator(
            requireContext(),
            R.animator.reader_confirm_code_overlay_animator
        )

        v3ReaderOnScreenConfirmImage = view.findViewById(R.id.confirm_on_screen_preview)!!
        toolbar = view.findViewById(R.id.toolbar)!!
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        // Registered last because handleState writes to the lateinit views above; tying it to
        // viewLifecycleOwner stops updates when the view is destroyed.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)
    }
}

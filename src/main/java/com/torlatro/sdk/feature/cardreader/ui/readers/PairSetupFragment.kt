/*
 * Drives a two-step card reader setup screen, a power-on step and a pair-mode step, from
 * ReaderState values emitted by an activity-scoped BondingViewModel. onCreate inflates the
 * transitions, and onViewCreated binds views, builds both scenes and animations, hides the
 * animated images and starts observing state. dispatchState sends PowerOn and PairMode states to
 * their show methods, which swap scenes in sceneContainer, start or stop vector animations, and
 * install enter actions that wire the done button to dispatch DoneAction. The shared-element enter
 * transition stays postponed until a state has been shown or one second passes. Only the MirivoV1
 * model is handled; any other model throws AssertionError.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import accessibility.announceForAccessibility
import app.util.AccessibilityAnnouncer
import android.animation.Animator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.Scene
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import androidx.transition.Transition
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.AnimatorInflaterCompat
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderAction
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderIntegers
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.DrawableIds
import com.torlatro.sdk.feature.cardreader.ui.ServiceConfig
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import images.ReaderImages
import androidx.core.text.HtmlCompat
import converters.asLiveData
import java.util.concurrent.TimeUnit

internal class PairSetupFragment : Fragment(), NavigationHost {

    /**
     * Gains one "readerImage-<model>" entry each time a state is shown; being a set, repeated
     * states for the same model add nothing.
     */
    override val readerTransitionNames = mutableSetOf<String>()

    private lateinit var readerImage: ImageView
    private lateinit var toolbar: Toolbar
    private lateinit var powerOnAnimTop: ImageView
    private lateinit var powerOnAnimSide: ImageView
    private lateinit var readerImageOverlay: ImageView
    private lateinit var readerImageBluetoothIcon: ImageView
    private lateinit var sceneContainer: ViewGroup

    /**
     * Both scenes use sceneContainer as their root, so each scene's sceneRoot is the same
     * container, holding whichever layout was entered last.
     */
    private lateinit var scenePowerOn: Scene
    private lateinit var scenePairMode: Scene
    private lateinit var powerOnTransition: Transition
    private lateinit var pairModeTransition: Transition

    /**
     * Scoped to the host activity, so this fragment shares the view model instance with the
     * activity and its other fragments.
     */
    private val viewModel by activityViewModels<BondingViewModel>()

    private var animator: Animator? = null

    private var overlayAnimation: AnimatedVectorDrawableCompat? = null
    private var powerOnAnimation: AnimatedVectorDrawableCompat? = null

    /**
     * Kept as a field so the same observer instance is registered for each view lifecycle.
     */
    private val stateObserver = Observer<ReaderState> { dispatchState(it) }

    /**
     * Transitions are inflated once per fragment instance; the shared-element enter transition
     * must be set before the fragment enters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitionInflater = TransitionInflater.from(requireContext())
        sharedElementEnterTransition =
            transitionInflater.inflateTransition(TransitionIds.sharedReaderImage)
        powerOnTransition =
            transitionInflater.inflateTransition(TransitionIds.powerOnTransition)
        pairModeTransition =
            transitionInflater.inflateTransition(TransitionIds.pairModeTransition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(CardReaderLayoutIds.fragmentPairSetup, container, false)

    /**
     * Stops the running vector drawables once the views that display them are gone; both helpers
     * are null-safe if onViewCreated never ran.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopPowerOnImageAnimations()
        stopPowerOnAnimations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition waits for readerImage.post in a show method, or starts anyway after
        // one second if no state arrives.
        postponeEnterTransition(1, TimeUnit.SECONDS)
        readerImage = view.findViewById(ViewIds.readerImage)!!
        readerImageOverlay = view.findViewById(ViewIds.readerImageOverlay)!!
        readerImageBluetoothIcon = view.findViewById(ViewIds.readerImageBluetoothIcon)!!
        toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)!!.apply {
            setNavigationOnClickListener { this@PairSetupFragment.onNavigateBack(it) }
        }
        powerOnAnimTop = view.findViewById(ViewIds.powerOnAnimTop)!!
        powerOnAnimSide = view.findViewById(ViewIds.powerOnAnimSide)!!
        sceneContainer = view.findViewById(ViewIds.sceneContainer)!!
        layoutInflater.inflate(
            CardReaderLayoutIds.scenePowerOn,
            sceneContainer,
            false
        ).findViewById<Button>(ViewIds.doneButton)!!
            .setOnClickListener { onPairClickFirstLayout(it) }

        layoutInflater.inflate(
            CardReaderLayoutIds.scenePairMode,
            sceneContainer,
            false
        ).findViewById<Button>(ViewIds.doneButton)!!
            .setOnClickListener { onPairClickSecondLayout(it) }

        // Scenes are inflated into sceneContainer only when entered, which is why button wiring
        // happens in enter actions and not here.
        scenePowerOn = Scene.getSceneForLayout(
            sceneContainer,
            CardReaderLayoutIds.scenePowerOn,
            requireContext()
        )
        scenePairMode = Scene.getSceneForLayout(
            sceneContainer,
            CardReaderLayoutIds.scenePairMode,
            requireContext()
        )

        animator =
            AnimatorInflaterCompat.loadAnimator(requireContext(), ServiceConfig.readerAnimator)
        overlayAnimation =
            AnimatedVectorDrawableCompat.create(
                requireContext(),
                DrawableIds.readerOverlayAnimation
            )
        powerOnAnimation =
            AnimatedVectorDrawableCompat.create(
                requireContext(),
                DrawableIds.powerOnAnimation
            )

        // Starting fully transparent lets the animate().alpha(1f) calls fade these views in.
        powerOnAnimTop.alpha = 0f
        powerOnAnimSide.alpha = 0f
        readerImageOverlay.alpha = 0f
        readerImageBluetoothIcon.alpha = 0f

        // Tied to viewLifecycleOwner, so observation ends with the view and restarts with a new
        // one.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)
    }

    /**
     * Shows the bluetooth overlay and icon; each fades in after a delay of duration and over
     * duration, so a duration of 300 ms gives full opacity at 600 ms.
     */
    private fun startBluetoothAnimation(duration: Long) {
        readerImageOverlay.setImageDrawable(overlayAnimation)
        FS.Resources_setImageResource(
            readerImageBluetoothIcon,
            DrawableIds.bluetoothIcon
        )
        // Skips start while already running, so repeated PairMode states do not restart the
        // drawable.
        overlayAnimation?.takeUnless { it.isRunning }?.start()
        readerImageBluetoothIcon.animate().alpha(1f).setStartDelay(duration).setDuration(duration)
        readerImageOverlay.animate().alpha(1f).setStartDelay(duration).setDuration(duration)
    }

    /**
     * Counterpart for the power-on step; only the top image fades in, the side image keeps alpha
     * 0.
     */
    private fun startPowerOnAnimation(duration: Long) {
        powerOnAnimTop.setImageDrawable(powerOnAnimation)
        powerOnAnimation?.takeUnless { it.isRunning }?.start()
        powerOnAnimTop.animate().alpha(1f).setStartDelay(duration).setDuration(duration)
    }

    /**
     * Shows the pair-mode step, moving from the power-on scene with pairModeTransition when that
     * scene is current.
     */
    private fun showPairModeState(state: ReaderState.PairMode) {
        val transitionName = "readerImage-${state.model}"
        readerTransitionNames.add(transitionName)
        ViewCompat.setTransitionName(readerImage, transitionName)

        val duration = resources.getInteger(CardReaderIntegers.animationDuration).toLong()
        val info = ReaderImages.forModel(state.model, ReaderColor.Unknown)

        when (state.model) {
            ReaderModel.MirivoV1 -> {
                startBluetoothAnimation(duration)
                stopPowerOnAnimations()
                // Cancels a pending fade-in from startPowerOnAnimation; without it the top image
                // could turn visible again after the alpha reset below.
                powerOnAnimTop.animate().cancel()
                powerOnAnimTop.alpha = 0f
                powerOnAnimSide.alpha = 0f
                toolbar.setTitle(info.titleRes)
                FS.Resources_setImageResource(readerImage, info.imageRes)
                readerImage.setContentDescription(getString(info.titleRes))
                // Posted so the postponed enter transition starts after the new image is set and
                // laid out.
                readerImage.post { startPostponedEnterPairMode() }
                // Runs when the scene is entered by TransitionManager.go, after its layout is in
                // the container.
                scenePairMode.setEnterAction { setupPairModeButton(state) }
                // From power-on it animates, re-entering pair mode uses no transition, and with no
                // current scene go(scene) uses the default transition.
                when (Scene.getCurrentScene(sceneContainer)) {
                    scenePowerOn -> {
                        TransitionManager.go(scenePairMode, pairModeTransition)
                    }
                    scenePairMode -> {
                        TransitionManager.go(scenePairMode, null)
                    }
                    else -> {
                        TransitionManager.go(scenePairMode)
                    }
                }
            }
            else -> throw AssertionError("Not supported model ${state.model}")
        }
    }

    private fun startPostponedEnterPairMode() {
        startPostponedEnterTransition()
    }

    /**
     * Looks up views through scenePowerOn.sceneRoot, which is the same container and now holds the
     * pair-mode layout.
     */
    private fun setupPairModeButton(state: ReaderState.PairMode) {
        val bluetoothIcon = scenePowerOn.sceneRoot
            .findViewById<TextView>(ViewIds.sceneText)!!
        when (state.model) {
            ReaderModel.MirivoV1 -> {
                // Puts the instruction text with its inline icon into the scene's text view.
                bluetoothIcon.setBluetoothIconText()
                scenePowerOn.sceneRoot
                    .findViewById<View>(ViewIds.announcedView)!!
                    .announceForAccessibility(false)
                // Rebinds the done button in the freshly entered layout so it dispatches
                // DoneAction.
                scenePairMode.sceneRoot.findViewById<Button>(ViewIds.doneButton)!!
                    .setOnClickListener { onPairModeClick(it) }
            }
            else -> throw AssertionError("Not supported model ${state.model}")
        }
    }

    private fun onPairModeClick(view: View) {
        viewModel.dispatch(ReaderAction.DoneAction)
    }

    /**
     * Mirror of showPairModeState: it stops the overlay animation, hides overlay and icon, and
     * moves from pair mode with powerOnTransition.
     */
    private fun showPowerOnState(state: ReaderState.PowerOn) {
        val transitionName = "readerImage-${state.model}"
        readerTransitionNames.add(transitionName)
        ViewCompat.setTransitionName(readerImage, transitionName)

        val duration = resources.getInteger(CardReaderIntegers.animationDuration).toLong()
        val info = ReaderImages.forModel(state.model, ReaderColor.Unknown)

        when (state.model) {
            ReaderModel.MirivoV1 -> {
                startPowerOnAnimation(duration)
                stopPowerOnImageAnimations()
                readerImageOverlay.alpha = 0f
                readerImageBluetoothIcon.alpha = 0f
                toolbar.setTitle(info.titleRes)
                FS.Resources_setImageResource(readerImage, info.imageRes)
                readerImage.setContentDescription(getString(info.titleRes))
                readerImage.post { startPostponedEnterPowerOn() }
                // Runs each time the power-on scene is entered, rewiring the button of the newly
                // inflated layout.
                scenePowerOn.setEnterAction { setupPowerOnButton() }

                // Same choice as in pair mode, with the two scenes swapped.
                when (Scene.getCurrentScene(sceneContainer)) {
                    scenePairMode -> {
                        TransitionManager.go(scenePowerOn, powerOnTransition)
                    }
                    scenePowerOn -> {
                        TransitionManager.go(scenePowerOn, null)
                    }
                    else -> {
                        TransitionManager.go(scenePowerOn)
                    }
                }
            }
            else -> throw AssertionError("Not supported model ${state.model}")
        }
    }

    private fun startPostponedEnterPowerOn() {
        startPostponedEnterTransition()
    }

    /**
     * INVISIBLE hides the status text but keeps its space in the layout.
     */
    private fun setupPowerOnButton() {
        val powerONStatus = scenePowerOn.sceneRoot
            .findViewById<TextView>(ViewIds.sceneText)!!
        powerONStatus.setVisibility(View.INVISIBLE)
        powerONStatus.announceForAccessibility(false)
        scenePowerOn.sceneRoot
            .findViewById<Button>(ViewIds.doneButton)!!
            .setOnClickListener { onPowerOnClick(it) }
    }

    private fun onPowerOnClick(view: View) {
        viewModel.dispatch(ReaderAction.DoneAction)
    }

    /**
     * Does nothing when the fragment is detached and activity is null.
     */
    private fun onNavigateBack(view: View) {
        activity?.onBackPressed()
    }

    private fun onPairClickFirstLayout(view: View) {
        viewModel.dispatch(ReaderAction.DoneAction)
    }

    private fun onPairClickSecondLayout(view: View) {
        viewModel.dispatch(ReaderAction.DoneAction)
    }

    companion object {
        /**
         * Takes no arguments; all content comes from the observed state.
         */
        fun newInstance(): Fragment =
            PairSetupFragment()
    }

    // The placeholder glyph in the text is replaced by the icon, scaled to the line height.
    private fun TextView.setBluetoothIconText() {
        // The glyph is passed as the format argument so its position in the formatted, HTML-parsed
        // text can be found again.
        val text = getString(CardReaderStringIds.pairModeInstruction, "\uf041")
        val builder = SpannableString(
            HtmlCompat.fromHtml(
                text,
                63
            )
        )

        // The string resource must contain the glyph; if it does not, from is -1 and setSpan
        // rejects the range.
        val from = builder.indexOf("\uf041")
        val to = from + 1

        // If the drawable cannot be loaded, the text is set with the bare glyph and no icon.
        ContextCompat.getDrawable(requireContext(), DrawableIds.instructionIcon)
            ?.run {
                val newHeight = lineHeight
                // Keeps the aspect ratio with integer math: a 48×32 drawable at a 20 px line
                // height gets width 48*20/32 = 30; a zero intrinsic height would divide by zero.
                val newWidth = intrinsicWidth * newHeight / intrinsicHeight
                setBounds(0, 0, newWidth, newHeight)
                // ALIGN_BASELINE seats the icon on the text baseline, and the span covers exactly
                // the one glyph character.
                builder.setSpan(
                    ImageSpan(this, ImageSpan.ALIGN_BASELINE),
                    from,
                    to,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

        this.text = builder
    }

    /**
     * Cancels the animator and the overlay drawable, clearing their listeners and callbacks so
     * none fire after stopping.
     */
    private fun stopPowerOnImageAnimations() {
        animator?.cancel()
        animator?.removeAllListeners()
        overlayAnimation?.clearAnimationCallbacks()
        overlayAnimation?.stop()
    }

    private fun stopPowerOnAnimations() {
        powerOnAnimation?.clearAnimationCallbacks()
        powerOnAnimation?.stop()
    }

    /**
     * Any state other than PowerOn or PairMode leaves the screen unchanged.
     */
    private fun dispatchState(state: ReaderState) {
        if (state is ReaderState.PowerOn) {
            showPowerOnState(state)
        }
        if (state is ReaderState.PairMode) {
            showPairModeState(state)
        }
    }
}

/*
 * Shows a card reader's pairing progress. It switches between connecting, finalizing and
 * stop-advertising panels as reader states arrive from a view model scoped to the activity. Each
 * state passes from the state stream through stateObserver to dispatchState, which calls one show
 * method. That method either changes the panels now or, while a shared-element enter transition is
 * running, stores the change in pendingAction so the transition listener runs it at end or cancel.
 * bindReader gives both reader views transition names built from the reader's address, reported
 * through getTransitionNames, and then resumes the enter transition postponed in onViewCreated.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.fullstory.FS
import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.TransitionIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import app.util.AccessibilityAnnouncer
import images.ReaderImages
import converters.asLiveData
import java.util.concurrent.TimeUnit

class BondingFragment : Fragment(), NavigationHost {

    /**
     * activityViewModels returns the instance held by the host activity, so fragments of the same
     * activity see the same state stream.
     */
    private val viewModel: BondingViewModel by activityViewModels()
    private lateinit var contentRoot: ConstraintLayout
    private lateinit var animatedBackground: View
    private lateinit var readerImage: ImageView
    private lateinit var doneButton: Button
    private lateinit var toolbar: Toolbar

    private lateinit var connectingGroup: Group
    private lateinit var finalizingGroup: Group
    private lateinit var stopAdvertiseGroup: Group

    private lateinit var connectingTransition: Transition
    private lateinit var finalizingTransition: Transition
    private lateinit var finalizingReverseTransition: Transition
    private lateinit var stopAdvertiseTransition: Transition

    /**
     * The set only grows and never holds duplicates; a reader with address A1 adds readerImage-A1
     * and readerItemContainer-A1, and binding it again changes nothing.
     */
    private val transitionNames: MutableSet<String> = mutableSetOf()

    /**
     * True from onTransitionEntering until the shared enter transition ends or is cancelled; while
     * true, panel changes are deferred rather than animated at once.
     */
    private var entering = false
    /**
     * Holds only the latest deferred panel change, so a second state arriving during the enter
     * transition replaces the first.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * States other than the three pairing states leave the screen unchanged.
     */
    private fun dispatchState(it: ReadersSettingsViewModel.ReaderState) {
        when (it) {
            is ReadersSettingsViewModel.ReaderState.BondingState -> showBonding(it)
            is ReadersSettingsViewModel.ReaderState.FinalizingState -> showFinalizing(it)
            is ReadersSettingsViewModel.ReaderState.StopAdvertisingState -> showStopAdvertising(it)
            else -> {
                // Other states are ignored here.
            }
        }
    }

    private fun showStopAdvertising(state: ReadersSettingsViewModel.ReaderState.StopAdvertisingState) {
        if (entering) {
            pendingAction = { showStopAdvertisingUi() }
        } else {
            showStopAdvertisingUi()
        }

        // The reader is bound even when the panel change is deferred, so the title and image are
        // in place before the postponed enter transition resumes.
        bindReader(address = state.reader().address(), model = state.model(), color = state.reader().color())
    }

    private fun showBonding(state: ReadersSettingsViewModel.ReaderState.BondingState) {
        if (entering) {
            pendingAction = { showConnectingUi() }
        } else {
            showConnectingUi()
        }

        bindReader(address = state.reader().address(), model = state.model(), color = state.reader().color())
    }

    /**
     * Only the deferred path uses the reverse finalizing transition; a finalizing state arriving
     * after entry animates forward.
     */
    private fun showFinalizing(state: ReadersSettingsViewModel.ReaderState.FinalizingState) {
        if (entering) {
            pendingAction = { showFinalizingUi(true) }
        } else {
            showFinalizingUi(false)
        }

        bindReader(address = state.reader().address(), model = state.model(), color = state.reader().color())
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onDoneClicked(view: View) {
        viewModel.onAction(ReadersSettingsViewModel.ReaderAction.DoneAction)
    }

    private val stateObserver = Observer<ReadersSettingsViewModel.ReaderState> {
        dispatchState(it)
    }

    private fun showStopAdvertisingUi() {
        // Ending any running panel transition first keeps two delayed transitions from animating
        // the same root at once.
        TransitionManager.endTransitions(contentRoot)
        TransitionManager.beginDelayedTransition(contentRoot, stopAdvertiseTransition)
        connectingGroup.setVisibility(INVISIBLE)
        finalizingGroup.setVisibility(INVISIBLE)
        stopAdvertiseGroup.setVisibility(VISIBLE)
        // The done button is enabled only here; the connecting and finalizing panels disable it.
        doneButton.isEnabled = true
        AccessibilityAnnouncer.announce(AccessibilityAnnouncer.from(requireContext()), getString(CardReaderStringIds.stopAdvertiseAnnouncement))
        // Called after the visibility changes so the groups re-apply their state to the views they
        // reference.
        updateGroupConstraints()
    }

    private fun showConnectingUi() {
        TransitionManager.endTransitions(contentRoot)
        TransitionManager.beginDelayedTransition(contentRoot, connectingTransition)
        connectingGroup.setVisibility(VISIBLE)
        finalizingGroup.setVisibility(INVISIBLE)
        stopAdvertiseGroup.setVisibility(INVISIBLE)
        doneButton.isEnabled = false
        AccessibilityAnnouncer.announce(AccessibilityAnnouncer.from(requireContext()), getString(CardReaderStringIds.connectingAnnouncement))
        updateGroupConstraints()
    }

    private fun showFinalizingUi(reverse: Boolean = false) {
        val transition = if (reverse) finalizingReverseTransition else finalizingTransition
        TransitionManager.endTransitions(contentRoot)
        TransitionManager.beginDelayedTransition(contentRoot, transition)
        connectingGroup.setVisibility(INVISIBLE)
        finalizingGroup.setVisibility(VISIBLE)
        stopAdvertiseGroup.setVisibility(INVISIBLE)
        doneButton.isEnabled = false
        AccessibilityAnnouncer.announce(AccessibilityAnnouncer.from(requireContext()), getString(CardReaderStringIds.finalizingAnnouncement))
        updateGroupConstraints()
    }

    /**
     * Runs on every pairing state, so the names, title and image follow whichever reader the
     * latest state carries.
     */
    private fun bindReader(address: String, model: ReaderModel, color: ReaderColor) {
        val info = ReaderImages.forModel(model, color)
        val idImg = "readerImage-${address}"
        val idBack = "readerItemContainer-${address}"
        ViewCompat.setTransitionName(readerImage, idImg)
        ViewCompat.setTransitionName(animatedBackground, idBack)
        transitionNames.add(idImg)
        transitionNames.add(idBack)
        toolbar.setTitle(info.titleRes)
        FS.Resources_setImageResource(readerImage, info.imageRes)
        // resumes the enter transition postponed in onViewCreated
        readerImage.post { startPostponedEnterTransition() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = TransitionInflater.from(requireContext())
        connectingTransition = inflater.inflateTransition(TransitionIds.connecting)
        finalizingTransition = inflater.inflateTransition(TransitionIds.finalizing)
        finalizingReverseTransition = inflater.inflateTransition(TransitionIds.finalizingReverse)
        stopAdvertiseTransition = inflater.inflateTransition(TransitionIds.stopAdvertise)
        // The exit transition is fixed here, while the shared enter transition is chosen later per
        // origin in onTransitionEntering.
        exitTransition = inflater.inflateTransition(TransitionIds.bondingExit)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(CardReaderLayoutIds.bondingFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // started again in bindReader once the reader image is laid out
        postponeEnterTransition(1, TimeUnit.SECONDS)

        // A missing id makes the !! throw, so the layout must contain every view looked up here.
        contentRoot = view.findViewById<ConstraintLayout>(ViewIds.contentRoot)!!
        readerImage = view.findViewById<ImageView>(ViewIds.readerImage)!!
        connectingGroup = view.findViewById<Group>(ViewIds.connectingGroup)!!
        finalizingGroup = view.findViewById<Group>(ViewIds.finalizingGroup)!!
        stopAdvertiseGroup = view.findViewById<Group>(ViewIds.stopAdvertiseGroup)!!
        doneButton = view.findViewById<Button>(ViewIds.doneButton)!!
        animatedBackground = view.findViewById<View>(ViewIds.animatedBackground)!!

        toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)!!
        toolbar.setNavigationOnClickListener { onBackClicked(it) }

        // All panels stay hidden until the first state arrives, so no panel shows before the
        // reader is known.
        connectingGroup.setVisibility(INVISIBLE)
        finalizingGroup.setVisibility(INVISIBLE)
        stopAdvertiseGroup.setVisibility(INVISIBLE)

        doneButton.setOnClickListener { onDoneClicked(it) }

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // no state reaches the lateinit views after that.
        viewModel.state.asLiveData().observe(viewLifecycleOwner, stateObserver)
    }

    private fun updateGroupConstraints() {
        connectingGroup.updatePreLayout(contentRoot)
        finalizingGroup.updatePreLayout(contentRoot)
        stopAdvertiseGroup.updatePreLayout(contentRoot)
    }

    /**
     * Returns the live set, so names added by later bindReader calls are visible to the caller.
     */
    override fun getTransitionNames(): MutableSet<String> = transitionNames

    private val sharedTransitionListener = object : TransitionListenerAdapter() {

        // The deferred panel change runs once, then it is cleared and entering reset, so later
        // states animate directly.
        private fun finishSharedTransition() {
            animatedBackground.setVisibility(INVISIBLE)
            pendingAction?.invoke()
            pendingAction = null
            entering = false
        }

        override fun onTransitionEnd(transition: Transition) {
            super.onTransitionEnd(transition)
            finishSharedTransition()
        }

        // Cancel takes the same path as end so a deferred panel change is never left waiting.
        override fun onTransitionCancel(transition: Transition) {
            super.onTransitionCancel(transition)
            finishSharedTransition()
        }
    }

    /**
     * The chosen shared enter transition carries sharedTransitionListener, which is what later
     * runs pendingAction and clears entering.
     */
    override fun onTransitionEntering(origin: Class<out Fragment>) {
        super.onTransitionEntering(origin)
        // Coming from DirectPairScanningFragment sets no shared enter transition and leaves
        // entering false, so states change the panels at once.
        if (origin == DirectPairScanningFragment::class.java) return
        val inflater = TransitionInflater.from(requireContext())
        if (origin == ScanningFragment::class.java) {
            // A fresh transition is inflated for each entry, so the listener is attached once to
            // each new instance.
            sharedElementEnterTransition = inflater.inflateTransition(TransitionIds.sharedEnterFromScanning)
                .addListener(sharedTransitionListener)
        } else {
            sharedElementEnterTransition = inflater.inflateTransition(TransitionIds.sharedEnter)
                .addListener(sharedTransitionListener)
        }
        entering = true
    }

    override fun onTransitionExiting(destination: Class<out Fragment>) {
        super.onTransitionExiting(destination)
        // The animated background is hidden before leaving, as it is after the shared entry
        // finishes.
        animatedBackground.setVisibility(INVISIBLE)
    }

    companion object {
        fun create(): Fragment = BondingFragment()
    }
}

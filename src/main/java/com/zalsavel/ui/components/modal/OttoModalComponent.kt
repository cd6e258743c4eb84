/*
 * Hosts a dialog fragment's content in a sheet driven by BottomSheetBehavior, with an app bar,
 * toolbar, footer and buttons around it. onViewCreated finds the views and calls setupBottomSheet,
 * which leaves the sheet hidden and locked. The dialog's show listener then calls
 * applyInitialSheetState to open it fully or halfway. On non-large screens with
 * MODAL_BOTTOM_SHEET, dismiss requests and back presses hide the sheet instead, and
 * dismissOnHiddenCallback finishes the dismissal once STATE_HIDDEN is reached. Callbacks from
 * addBottomSheetCallback are never attached to the behavior; multiplexCallback forwards each event
 * to them.
 */
package com.zalsavel.ui.components.modal

import android.animation.AnimatorInflater
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalsavel.ui.AutoSizeDialogFragment
import resources.AnimatorIds
import app.resources.DimenIds
import resources.LayoutIds
import resources.StyleIds
import app.resources.ViewIds
import ui.ViewVisibility

abstract class OttoModalComponent : AutoSizeDialogFragment() {

    /**
     * Filled only by addBottomSheetCallback, which skips duplicates; multiplexCallback forwards
     * each sheet event to these in the order they were added.
     */
    private var callbacks = mutableListOf<BottomSheetBehavior.BottomSheetCallback>()
    private var rootView: View? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    private var bottomSheetContainer: RelativeLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var footer: View? = null
    private var dragHandle: View? = null
    private var toolbar: Toolbar? = null
    private var positiveButton: Button? = null
    private var negativeButton: Button? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Stored by requestDismiss because the actual dismissal happens later, in performDismiss, once
     * the hide animation ends; onDestroyView forces it to true.
     */
    private var allowingStateLoss: Boolean = false
    /**
     * Remembered so applyInitialSheetState can re-apply the value after the dialog is shown, even
     * if it was set before the sheet opened.
     */
    private var bottomSheetEnabled: Boolean = true

    /**
     * MODAL_BOTTOM_SHEET on a non-large screen opens half-expanded and dismisses by hiding;
     * MODAL_DIALOG or a large screen opens fully expanded and dismisses directly.
     */
    protected abstract val modalType: ModalTypes

    // Forwards sheet events to the callbacks registered through addBottomSheetCallback.
    private val multiplexCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            for (callback in callbacks) {
                callback.onSlide(bottomSheet, slideOffset)
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            for (callback in callbacks) {
                callback.onStateChanged(bottomSheet, newState)
            }
        }
    }

    /**
     * Completes a dismissal started by hideBottomSheet; the isAdded check stops performDismiss
     * from running for a fragment that is no longer added.
     */
    private val dismissOnHiddenCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded) {
                performDismiss()
            }
        }
    }

    /**
     * Pops a nested child fragment first, so the modal only closes once the child back stack is
     * empty.
     */
    private fun handleBackPress() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            dispatchBackPress()
        }
    }

    // Dismisses the fragment itself, bypassing the sheet hide animation.
    private fun performDismiss() {
        for (callback in callbacks) {
            bottomSheetBehavior?.removeBottomSheetCallback(callback)
        }
        // Calls the super variants because this class's own dismiss overrides would call
        // requestDismiss and try to hide the sheet again.
        if (allowingStateLoss) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }

    private fun dispatchBackPress() {
        // On non-large screens a bottom sheet is animated out, and the dialog closes through
        // dismissOnHiddenCallback; otherwise the dialog's default back handling runs.
        if (isLargeScreen.not() && modalType == ModalTypes.MODAL_BOTTOM_SHEET) {
            hideBottomSheet(bottomSheetBehavior)
        } else {
            dialog?.onBackPressed()
        }
    }

    /**
     * If the sheet is already hidden, setting STATE_HIDDEN again would be no change, so it
     * dismisses directly. A null behavior fails the first test, since null never equals
     * STATE_HIDDEN, and then returns.
     */
    private fun hideBottomSheet(behavior: BottomSheetBehavior<View>?) {
        when {
            behavior?.getState() == BottomSheetBehavior.STATE_HIDDEN -> performDismiss()
            behavior == null -> return
            else -> behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * Needs bottomSheetContainer to carry a LockableBottomSheetBehavior in its layout params:
     * setSheetLocked casts to that type and fails on any other behavior or on null.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = bottomSheetContainer
                ?.let { BottomSheetBehavior.from(it) }

        setSheetLocked(true)

        bottomSheetBehavior?.setHideable(true)
        bottomSheetBehavior?.setSkipCollapsed(true)
        // Default half-expanded height; setPeekRatio replaces it when adjustSheetForContent
        // measures the content.
        bottomSheetBehavior?.setHalfExpandedRatio(0.5f)
        bottomSheetBehavior?.setGestureInsetBottomIgnored(true)
        // Starts hidden so the sheet can animate open when the dialog's show listener calls
        // applyInitialSheetState.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        bottomSheetBehavior?.addBottomSheetCallback(dismissOnHiddenCallback)
        bottomSheetBehavior?.addBottomSheetCallback(multiplexCallback)
    }

    /**
     * Runs from onDialogShown. In the expanded branch the sheet stays locked from
     * setupBottomSheet. The half-expanded branch unlocks it unless bottom sheet behaviour was
     * disabled, because isLargeScreen is false there.
     */
    private fun applyInitialSheetState() {
        if (isLargeScreen || modalType == ModalTypes.MODAL_DIALOG) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            setBottomSheetEnabled(bottomSheetEnabled)
        }
    }

    private fun setSheetLocked(isLocked: Boolean) {
        (bottomSheetBehavior as LockableBottomSheetBehavior<View>).setLocked(isLocked)
    }

    // Returns true when the dismissal is handled by hiding the bottom sheet first.
    private fun requestDismiss(allowingStateLoss: Boolean): Boolean {
        // Set before the early return so performDismiss later picks the matching super call.
        this.allowingStateLoss = allowingStateLoss

        if (isLargeScreen || modalType != ModalTypes.MODAL_BOTTOM_SHEET) {
            return false
        }

        hideBottomSheet(bottomSheetBehavior)
        return true
    }

    /**
     * The listener is never removed, so adjustSheetForContent runs again on every layout pass of
     * view.
     */
    fun adjustSheetOnLayout(view: View, viewContent: View) {
        if (isLargeScreen) {
            return
        }

        view.viewTreeObserver.takeIf { it.isAlive }
                ?.addOnGlobalLayoutListener { adjustSheetForContent(view, viewContent) }
    }

    /**
     * The drag handle shows only when enabled on a non-large screen. A null toolbar also counts as
     * not visible, which loads the app bar animator. requireContext throws if the fragment is not
     * attached.
     */
    fun setBottomSheetEnabled(enableBottomSheetBehavior: Boolean) {
        bottomSheetEnabled = enableBottomSheetBehavior

        dragHandle?.let { ViewVisibility.setVisible(it, enableBottomSheetBehavior && isLargeScreen.not()) }

        if (getToolbar()?.visibility != View.VISIBLE) {
            getAppBarLayout()?.stateListAnimator = AnimatorInflater.loadStateListAnimator(requireContext(),
                    AnimatorIds.appBarStateListAnimator)
        }

        setSheetLocked(!enableBottomSheetBehavior || isLargeScreen)
    }

    /**
     * Example: app bar 100 px plus content 500 px over a 1000 px view gives 0.6, so the
     * half-expanded ratio becomes 0.6; 800 px of content gives 0.9 and the sheet expands. A zero
     * view height gives NaN or infinity, which both fall to STATE_EXPANDED. The !! throws if the
     * layout has no appBarLayout.
     */
    private fun adjustSheetForContent(
            view: View,
            viewContent: View
    ) {
        val appBar = view.findViewById<AppBarLayout>(ViewIds.appBarLayout)!!
        val additionalContentHeightRatio = (appBar.measuredHeight + viewContent.measuredHeight).toFloat() / view.measuredHeight

        if (additionalContentHeightRatio <= 0.7) {
            setPeekRatio(additionalContentHeightRatio)
            // Going through COLLAPSED first means the HALF_EXPANDED request is a change of state
            // even when the sheet was already half-expanded.
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        } else {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    fun getToolbar(): Toolbar? = toolbar

    fun getAppBarLayout(): AppBarLayout? = appBarLayout

    /**
     * Before onViewCreated, rootView is null, so the inflater gets no parent and the new view is
     * not attached anywhere.
     */
    fun inflateContent(@LayoutRes resId: Int) {
        val containerView = requireActivity().layoutInflater

        containerView.inflate(resId, rootView?.findViewById<FrameLayout>(ViewIds.contentContainer), true)
    }

    /**
     * Caps the ratio at 0.7: 0.9 becomes 0.7, while 0.4 passes through unchanged.
     */
    fun setPeekRatio(ratio: Float) {
        val peekRatio = if (ratio >= 0.7) 0.7f else ratio
        bottomSheetBehavior?.setHalfExpandedRatio(peekRatio)
    }

    override val layoutRes: Int get() = LayoutIds.modalLayout

    /**
     * When requestDismiss hides the sheet it returns true and super.dismiss is skipped;
     * dismissOnHiddenCallback finishes the dismissal.
     */
    override fun dismiss() {
        if (requestDismiss(allowingStateLoss = false).not()) {
            super.dismiss()
        }
    }

    override fun dismissAllowingStateLoss() {
        if (requestDismiss(allowingStateLoss = true).not()) {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (modalType == ModalTypes.MODAL_BOTTOM_SHEET) {
            this.dialog?.window?.attributes?.windowAnimations = StyleIds.bottomSheetWindowAnimations
        }
        this.dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Stops here when the dialog has no window, before the !! on the next line.
        this.dialog?.window ?: return
        this.dialog?.window!!.statusBarColor = ResourcesCompat.getColor(resources,
                android.R.color.transparent,
                null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The show event is what triggers applyInitialSheetState, moving the sheet out of the
        // hidden state set in setupBottomSheet.
        dialog?.setOnShowListener { onDialogShown(this@OttoModalComponent, it) }
        dialog?.setOnKeyListener { di, keyCode, event ->
            onDialogKey(this@OttoModalComponent, di, keyCode, event)
        }
        return view
    }

    override fun onDestroyView() {
        // A sheet hide that completes after the view is destroyed then dismisses with state loss
        // allowed.
        allowingStateLoss = true
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        coordinatorLayout = view.findViewById(ViewIds.coordinatorLayout)
        bottomSheetContainer = view.findViewById(ViewIds.bottomSheetContainer)
        toolbar = view.findViewById(ViewIds.toolbar)
        appBarLayout = view.findViewById(ViewIds.appBarLayout)
        dragHandle = view.findViewById(ViewIds.dragHandle)
        footer = view.findViewById(ViewIds.footer)
        positiveButton = view.findViewById(ViewIds.positiveButton)
        negativeButton = view.findViewById(ViewIds.negativeButton)

        // On large screens the coordinator gets a fixed width and height from dimension resources.
        if (isLargeScreen) {
            coordinatorLayout?.layoutParams?.width = resources.getDimensionPixelSize(DimenIds.modalWidth)
            coordinatorLayout?.layoutParams?.height = resources.getDimensionPixelSize(DimenIds.modalHeight)
        }
        // Toolbar navigation goes through handleBackPress, popping child fragments first; the
        // negative button calls dispatchBackPress and skips the child back stack.
        toolbar?.setNavigationOnClickListener { onToolbarNavigationClick(this@OttoModalComponent, it) }
        negativeButton?.setOnClickListener { onNegativeButtonClick(this@OttoModalComponent, it) }
        // Runs last, after bottomSheetContainer has been found.
        setupBottomSheet()
    }

    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    companion object {
        private fun onDialogShown(
                component: OttoModalComponent,
                di: DialogInterface
        ) {
            component.applyInitialSheetState()
        }

        /**
         * Consumes only the key-up of BACK, and only while the fragment is cancelable; every other
         * key event returns false.
         */
        private fun onDialogKey(
                component: OttoModalComponent,
                di: DialogInterface,
                keyCode: Int,
                event: KeyEvent
        ): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && component.isCancelable) {
                component.handleBackPress()
                return true
            }
            return false
        }

        private fun onToolbarNavigationClick(component: OttoModalComponent, view: View) {
            component.handleBackPress()
        }

        private fun onNegativeButtonClick(component: OttoModalComponent, view: View) {
            component.dispatchBackPress()
        }
    }
}

/*
 * Base fragment for a DorviVo-driven flow that shows a pending view inside a themed dialog and
 * routes back presses through the current child or the flow history. The dialog state is held in
 * dialog, shownView and pendingView: each show first tears down the previous dialog through
 * resetDialog, and FragmentDialog's dismiss listener clears the same fields. While the printer
 * queue error mediator reports an error as shown, no dialog is built. The lifecycle hooks keep an
 * order: the mediator is bound in onViewCreated and unbound in onDestroyView, and onPause hides
 * everything and dismisses tracked dialogs. drawerCommunicatorGlobal must be assigned before
 * onStop runs.
 */
package com.valsalia.presentantion

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import bindings.AppsState
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.flow2.DorviVo
import com.valsalia.presentantion.printer.errors.PrinterErrorsDialogMediator
import insets.InsetTypes
import io.intercom.android.sdk.Intercom
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.min
import resources2.DialogThemes
import resources2.DimenRes

abstract class MainFragment<FR : DorviVo> : Fragment(), FeatureToggle {

    /**
     * Must be set before the first setCurrentChild call, including the one in onStop, or the
     * lateinit access throws.
     */
    lateinit var drawerCommunicatorGlobal: DrawerCommunicator

    abstract val dorviVo: FR
    private var binding: AppsState? = null
    private var dialog: Dialog? = null
    /**
     * The view currently placed in the dialog; compared with pendingView so the same view is not
     * set twice.
     */
    private var shownView: View? = null
    /**
     * True while a printer queue error is being shown; it blocks every new dialog.
     */
    private var showing: Boolean = false
    private var pendingView: View? = null
    private var currentChild: View? = null
    private val pauseHandler = DialogTracker()
    private val printerErrorsMediator = PrinterErrorsDialogMediator()
    private val disposables = CompositeDisposable()

    private fun refreshDialog() {
        // && binds tighter than ||, so tablets are always fullscreen, and on other devices only
        // FullscreenMarker views are, when ViewUtils allows it.
        val isFullscreen = DeviceUtils.isTablet(requireContext()) || pendingView is FullscreenMarker && ViewUtils.shouldShowFullscreen(requireContext())
        showDialog(isFullscreen)
    }

    private fun showDialog(isFullscreen: Boolean) {
        // Runs before the showing check, so a printer error still dismisses the current dialog,
        // even though nothing new is shown.
        resetDialog(this)
        if (!showing) {
            pendingView?.let { pendingView ->
                val dialog =
                    createDialog(if (isFullscreen) DialogThemes.FULLSCREEN else DialogThemes.DEFAULT)
                // A view that still has a parent cannot be set as dialog content, because Android
                // refuses to add a child that already has a parent, so the dialog is left unshown.
                if (shownView != pendingView && pendingView.parent == null) {
                    shownView = pendingView
                    dialog.setContentView(pendingView)
                    if (isFullscreen) {
                        InsetTypes.applyFullscreen(dialog)
                        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    } else {
                        // DialogMarker views size the dialog to their content instead of the
                        // screen-based size below.
                        if (pendingView is DialogMarker) {
                            dialog.window?.setLayout(
                                WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT
                            )
                        } else {
                            val metrics = resources.displayMetrics
                            val inset = resources.getDimension(DimenRes.dialogInset).toInt()
                            // The side is bounded by the width and by the height less the inset;
                            // for example 1080x1920 with an inset of 100 gives min(1080, 1820) =
                            // 1080, and 1920x1080 gives min(1920, 980) = 980.
                            val border = min(metrics.widthPixels, metrics.heightPixels - inset)
                            if (ViewUtils.useSquareDialog(requireContext())) {
                                dialog.window?.setLayout(border, border)
                            } else {
                                // If the dialog is not square, it keeps the computed width and
                                // fills the height.
                                dialog.window?.setLayout(border, WindowManager.LayoutParams.MATCH_PARENT)
                            }
                        }
                    }
                    dialog.show()
                }
                // The dialog is stored even when it was not shown, so the next resetDialog still
                // dismisses it.
                this.dialog = dialog
            }
        }
    }

    private fun setCurrentChild(childView: View?) {
        currentChild = childView
        // A null child or one that is not DrawerLockable unlocks the drawer.
        drawerCommunicatorGlobal.setDrawerLocked(childView is DrawerLockable && childView.isLocked())
    }

    protected open fun onShown(){}

    protected open fun onHide(){
        // Clearing pendingView before refreshDialog means the refresh only dismisses the current
        // dialog and shows nothing.
        dorviVo.unsubscribeDispatcher()
        pendingView = null
        refreshDialog()
    }

    // The current child handles back first; otherwise the flow goes one screen back if it can.
    override fun isEnabled(): Boolean {
        val child = currentChild
        if (child is FeatureToggle) {
            return child.isEnabled()
        }
        // A history with more than one entry has a previous screen, so the back press is consumed
        // by going back; with one entry or none it returns false.
        val flowsCount = dorviVo.flow.getHistorySnapshot().size
        return if (flowsCount > 1) {
            dorviVo.goBack()
            true
        } else {
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AppsState.inflate(inflater, container, false)
        val binding = getBinding()
        val root = binding.root
        arguments?.let {
            // The root is handed to onBlankViewCreated only when the "useBlankView" argument is
            // present and true.
            if (it.containsKey("useBlankView") && it.getBoolean("useBlankView")) {
                onBlankViewCreated(root)
            }
        }
        return root
    }

    override fun onDestroy() {
        // The dialog outlives the view and is dismissed only here, when the fragment itself is
        // destroyed.
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The mediator is unbound before the binding is dropped.
        printerErrorsMediator.unbind()
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        disposables.clear()
        onHide()
        pauseHandler.dismissAll()
        // The flow is suppressed only when the pause comes from a configuration change such as
        // rotation, not from leaving the screen.
        if (requireActivity().isChangingConfigurations) {
            dorviVo.suppress()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The Intercom launcher is hidden again on every resume.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
        onShown()
    }

    override fun onStop() {
        // Passing null unlocks the drawer when the fragment stops.
        setCurrentChild(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        printerErrorsMediator.bind(this, ::showPrinterQueueError)
    }

    protected fun createDialog(@StyleRes theme: Int): Dialog {
        return FragmentDialog(
            theme,
            this,
            requireContext()
        )
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, while binding is null.
     */
    protected fun getBinding(): AppsState = binding!!

    protected fun showPrinterQueueError(shown: Boolean) {
        // When shown is true, refreshDialog dismisses the current dialog and blocks new ones; when
        // false, the pending view is shown again.
        showing = shown
        refreshDialog()
    }

    class FragmentDialog(
        @StyleRes theme: Int,
        fragment: MainFragment<*>,
        context: Context
    ) :
        ComponentDialog(context, theme) {

        init {
            // Outside touches do not close the dialog, and the soft keyboard starts hidden.
            setCanceledOnTouchOutside(false)
            setOnDismissListener { onDialogDismissed(fragment, it) }
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // This enabled callback takes every back press, so back never cancels the dialog by
            // default.
            onBackPressedDispatcher.addCallback(this) {
                onBackPressed(fragment, this)
            }
        }

        private fun onDialogDismissed(fragment: MainFragment<*>, dialogInterface: DialogInterface) {
            // A dismissed dialog that has since been replaced must not clear the state that
            // belongs to the newer dialog.
            if (fragment.dialog == dialogInterface) {
                fragment.dialog = null
                fragment.pendingView = null
                fragment.shownView = null
            }
        }

        private fun onBackPressed(fragment: MainFragment<*>, onBackPressedCallback: OnBackPressedCallback) {
            val shownView = fragment.shownView
            if (shownView is FeatureToggle) {
                // The result is ignored; the view only handles back itself, and the dialog stays
                // open.
                shownView.isEnabled()
            }
        }
    }

    protected open fun onBlankViewCreated(containerView: FrameLayout) {}

    interface DrawerLockable {
        fun isLocked(): Boolean
    }

    /**
     * Views implementing this get a fullscreen dialog when ViewUtils.shouldShowFullscreen allows
     * it.
     */
    interface FullscreenMarker

    interface DialogMarker

    companion object {
        private fun resetDialog(fragment: MainFragment<*>) {
            // Clearing the old parent detaches shownView, so it passes the parent == null check
            // when shown again.
            fragment.shownView?.let {
                (it.parent as? ViewGroup)?.removeAllViews()
            }
            fragment.shownView = null
            fragment.dialog?.dismiss()
            fragment.dialog = null
        }
    }
}

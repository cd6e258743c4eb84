/*
 * Hosts a fixed-size dialog whose content is a FrameLayout container for child fragments. The
 * DialogSize is stored in the arguments by newInstance and read in onCreate. It is then used to
 * build the dialog in onCreateDialog and applied to the window in onStart, so instances must come
 * from newInstance. Key events in the container go first to a listener taken from a hosting
 * activity that implements DialogHostProvider. Back presses and Escape key-downs run through
 * handleBackPress.
 */
package com.valsalia.presentantion.flow2

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast

import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.ViewUtils

import host.DialogHostProvider

import ui.keys.KeyEventListener

import kotlinx.coroutines.launch

import resources2.ResourceIds

class Flow2DialogFragment : DialogFragment() {

    companion object {
        fun newInstance(dialogSize: DialogSize) = Flow2DialogFragment().apply {
            arguments = Bundle().also { it.putParcelable("dialog_size", dialogSize) }
        }
    }

    lateinit var dialogSize: DialogSize
        private set
    /**
     * Last in the back-press chain; its isEnabled result is ignored.
     */
    var backHandler: FeatureToggle? = null
    /**
     * Stays null until the activity reaches CREATED, and for good if the activity is not a
     * DialogHostProvider; the container then uses default key dispatch.
     */
    private var keyHandler: KeyEventListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleScope.launch {
            activity?.apply {
                // Suspends until the activity lifecycle is at least CREATED, then runs the block
                // once.
                lifecycle.withStateAtLeast(Lifecycle.State.CREATED) {
                    this@Flow2DialogFragment.apply {
                        keyHandler = (activity as? DialogHostProvider)?.keyEventListener()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Throws IllegalArgumentException when the argument is missing or not a DialogSize, for
        // example when the fragment was built without newInstance.
        dialogSize = requireNotNull(
            if (Build.VERSION.SDK_INT >= 34) {
                arguments?.getParcelable("dialog_size", DialogSize::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<Parcelable>("dialog_size") as? DialogSize
            }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DialogSizeDialog(requireContext(), dialogSize).apply {
            // Back presses from the dialog's own dispatcher join the same chain as the Escape key.
            onBackPressedDispatcher.addCallback { handleBackPress() }
            setOnKeyListener { _, keyCode, event -> return@setOnKeyListener onDialogKey(keyCode, event) }
            // Touches outside the window do not cancel the dialog.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return object : FrameLayout(requireContext()) {
            init {
                id = ResourceIds.flow2DialogContainer
            }

            /**
             * If the listener returns true, normal dispatch is skipped. A null listener or a false
             * result falls through to FrameLayout's dispatch.
             */
            override fun dispatchKeyEvent(event: KeyEvent): Boolean =
                keyHandler?.onViewKeyEvent(this, event) == true || super.dispatchKeyEvent(event)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = requireDialog()
        // Done in onStart, after onCreateDialog, so the dialog and its window already exist.
        DialogWindowUtils.applySize(dialog, dialogSize)
        DialogWindowUtils.getWindow(dialog).setGravity(Gravity.CENTER)
    }

    private fun onDialogKey(keyCode: Int, event: KeyEvent): Boolean {
        // Only the Escape key-down is consumed; the key-up returns false and gets default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE && event.action == KeyEvent.ACTION_DOWN) {
            handleBackPress()
            return true
        }
        return false
    }

    // Offers the back press to the top view, then the visible child fragment, then the back handler
    private fun handleBackPress() {
        // Null before the view is created.
        val currentTopFragment = (view as? ViewGroup)?.let { ViewUtils.topChild(it) }
        // Picks the first visible child fragment in the manager's list order.
        val fragmentBack = childFragmentManager.fragments.firstOrNull { it.isVisible }

        // A handler whose isEnabled returns true consumes the press and stops the chain. False, or
        // not being a FeatureToggle, passes the press on. For example, if the top view returns
        // false and the visible fragment returns true, backHandler is never asked.
        if ((currentTopFragment as? FeatureToggle)?.isEnabled() == true) {
            return
        }

        if ((fragmentBack as? FeatureToggle)?.isEnabled() == true) {
            return
        }

        // Nothing in this method dismisses the dialog itself.
        backHandler?.isEnabled()
    }
}

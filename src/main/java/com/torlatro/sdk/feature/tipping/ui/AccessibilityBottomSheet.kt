/*
 * Bottom sheet that offers accessibility modes and reports the choice through ModeListener.
 * newInstance records in the arguments whether Speech is among the available modes. onViewCreated
 * reads that flag to wire up or hide the spoken-content button. Choosing a mode calls
 * onModeSelected, sets modeSelected and dismisses the sheet. Cancelling, or the sheet reaching the
 * hidden state without a choice, calls onDismiss instead. The listener is dropped after cancel or
 * hide, so later callbacks reach nobody.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalsavel.ui.components.modal.ModalTypes
import com.zalsavel.ui.components.modal.OttoModalComponent
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType

import ui.ViewVisibility

internal class AccessibilityBottomSheet : OttoModalComponent() {
    private lateinit var highContrastButton: View
    private lateinit var spokenContentButton: View
    private lateinit var cancelButton: Button

    private var listener: ModeListener? = null

    /**
     * Set once a mode is picked, so the hidden-state callback does not also report a dismissal.
     */
    private var modeSelected: Boolean = false

    override val modalType: ModalTypes
        get() = ModalTypes.MODAL_BOTTOM_SHEET

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetEnabled(false)
        inflateContent(Layouts.accessibilityBottomSheet)

        highContrastButton = view.requireViewById(Ids.highContrastButton)
        spokenContentButton = view.requireViewById(Ids.spokenContentButton)
        cancelButton = view.requireViewById(Ids.cancelButton)

        highContrastButton.setOnClickListener {
            listener?.onModeSelected(AccessibilityModeType.HighContrast)
            modeSelected = true
            dismissAllowingStateLoss()
        }

        // The key must match the one written in newInstance; missing arguments count as Speech
        // being unavailable.
        if (arguments?.getBoolean("is_talkback_available") == true) {
            spokenContentButton.setOnClickListener {
                listener?.onModeSelected(AccessibilityModeType.Speech)
                modeSelected = true
                dismissAllowingStateLoss()
            }
        } else {
            // The button is removed from the layout, and the sheet container is then adjusted.
            spokenContentButton.visibility = View.GONE
            adjustSheetOnLayout(view, view.requireViewById(Ids.sheetContainer))
        }

        cancelButton.setOnClickListener {
            listener?.onDismiss()
            // Cleared before dismissing, so any later state callback cannot call onDismiss a
            // second time.
            listener = null
            dismissAllowingStateLoss()
        }

        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) = Unit

            override fun onStateChanged(view: View, newState: Int) {
                when (newState) {
                    // Only the hidden state is handled; other states are ignored.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (!modeSelected) {
                            listener?.onDismiss()
                        }
                        listener = null
                        dismissAllowingStateLoss()
                    }
                }
            }
        })

        // Hides the toolbar when there is one.
        getToolbar()?.let { ViewVisibility.setVisible(it, false) }
    }

    fun setListener(listener: ModeListener?) {
        this.listener = listener
    }

    interface ModeListener {
        /**
         * Called with the mode selection when it is chosen
         *
         * @param mode Type of accessibility mode to be enabled
         */
        fun onModeSelected(mode: AccessibilityModeType)

        /**
         * Called when the selection sheet is dismissed without selecting a mode
         */
        fun onDismiss()
    }

    companion object {
        val TAG: String = "AccessibilityBottomSheet"

        fun newInstance(availableModes: List<AccessibilityModeType>) = AccessibilityBottomSheet().apply {
            arguments = Bundle().apply {
                // Only the presence of Speech is stored; High contrast is always offered.
                putBoolean("is_talkback_available", availableModes.contains(AccessibilityModeType.Speech))
            }
        }
    }
}

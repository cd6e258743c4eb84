/*
 * Shows a selector of high-contrast display options for a reader's accessibility mode and sends
 * the chosen one to the payment view model. onViewCreated binds the root and a confirm button that
 * dispatches CancelAccessibilityMode. onBack then stores the current mode and inflates one themed
 * option per supported high-contrast type into its slot. Tapping an option dispatches
 * ConfigureAccessibilityMode with the stored mode and that option.
 */
package com.torlatro.sdk.feature.cardreader.ui.payment.onreader

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.torlatro.sdk.feature.cardreader.models.payment.PaymentViewModel
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.StyleIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.cardreader.ui.payment.PaymentFragment
import app.cardreader.AccessibilityConfiguration

class AccessibilityHighContrastSelectorFragment : OnReaderPaymentFragment() {
    /**
     * Set in onViewCreated and read by addModeOption, so onBack must run after the view is created
     * or the lateinit access throws.
     */
    private lateinit var root: ConstraintLayout
    /**
     * Null until onBack stores the state's mode. While it is null, taps on options are ignored by
     * selectMode.
     */
    private var accessibilityMode: AccessibilityModeType? = null

    private fun addModeOption(frameLayoutId: Int, config: AccessibilityConfiguration) {
        val frameLayout = root.requireViewById<FrameLayout>(frameLayoutId)

        // Wrapping the activity in the option's style makes the inflated option take that style's
        // colours, so each option previews its own contrast scheme.
        val contextThemeWrapper = ContextThemeWrapper(requireActivity(), getModeStyle(config))
        val inflater = LayoutInflater.from(contextThemeWrapper)
        // Inflated against root for layout params but not attached to it. It is added to the frame
        // slot below.
        val view = inflater.inflate(CardReaderLayoutIds.modeOptionLayout, root, false)
        view.setOnClickListener {
            selectMode(config)
        }

        frameLayout.addView(view)
    }

    private fun selectMode(config: AccessibilityConfiguration) {
        val mode = accessibilityMode ?: return
        dispatchIntent(PaymentViewModel.Action2.ConfigureAccessibilityMode(mode, config))
    }

    private fun getModeStyle(config: AccessibilityConfiguration): Int {
        return when (config) {
            // Maps each of the four supported high-contrast types to its style. Any other
            // configuration throws IllegalStateException, so a new type needs a style here before
            // it can be offered.
            HighContrastModeType.HighContrastWhiteOnBlack -> StyleIds.whiteOnBlackStyle
            HighContrastModeType.HighContrastBlackOnYellow -> StyleIds.blackOnYellowStyle
            HighContrastModeType.HighContrastBlackOnWhite -> StyleIds.blackOnWhiteStyle
            HighContrastModeType.HighContrastWhiteOnBlue -> StyleIds.whiteOnBlueStyle
            else -> error("unknown high contrast mode type")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(CardReaderLayoutIds.accessibilityLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root = view.requireViewById(ViewIds.accessibilityRoot)
        root.requireViewById<Button>(ViewIds.confirmButton).setOnClickListener {
            dispatchIntent(PaymentViewModel.Action2.CancelAccessibilityMode)
        }
    }

    override fun onBack(state: PaymentViewModel.State.AccessibilityState) {
        accessibilityMode = state.mode
        // Keeps the order from BleConnection.modes() and drops entries the state does not list.
        // For example, if modes() returns four and the state lists two of them, two options are
        // added, into the first two ids of modeIds().
        val highContrastModes = BleConnection.modes()
            .filter { state.highContrastModes.contains(it) }

        highContrastModes.forEachIndexed { index, mode ->
            addModeOption(BleConnection.modeIds()[index], mode)
        }
    }

    /**
     * The companion doubles as a no-argument factory, so callers create the fragment by invoking
     * it. TAG names it.
     */
    companion object : () -> PaymentFragment {
        const val TAG = "AccessibilityHighContrastSelectorFragment"

        override fun invoke(): PaymentFragment {
            return AccessibilityHighContrastSelectorFragment()
        }
    }
}

/*
 * Offers every DevModeCardRefundCases value as an option. Picking one hands that case and the
 * context to the view model, which is shared with the host screen.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.refund

import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.core.devmode.DevModeCardRefundCases
import com.torlatro.sdk.core.devmode.DevModeSelectionFragment

class DevModeCardRefundSelectionFragment : DevModeSelectionFragment() {

    private val viewModel: DevModeCardRefundViewModel by activityViewModels()

    override fun populateOptions() {
        // When no context is attached, no options are added. Otherwise the captured context goes
        // with each click.
        val context = context ?: return
        DevModeCardRefundCases.values().forEach { cases ->
            addOption(cases) { viewModel.handleCases(cases, context) }
        }
    }
}

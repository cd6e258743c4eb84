/*
 * Lists one option per DevModeCardPaymentCases value, in declaration order; tapping an option
 * hands that case and the context to the activity-scoped view model shared with the host, which
 * must already exist because no factory is supplied here.
 */
package com.torlatro.sdk.feature.cardreader.ui.devmode.payment

import android.content.Context
import androidx.fragment.app.activityViewModels
import com.torlatro.sdk.core.devmode.DevModeCardPaymentCases
import com.torlatro.sdk.core.devmode.DevModeSelectionFragment

class DevModeCardPaymentSelectionFragment : DevModeSelectionFragment() {
    private val viewModel: DevModeCardPaymentViewModel by activityViewModels()

    override fun populateOptions() {
        // If the fragment has no context yet, no options are added; the captured context is the
        // one present when the options are built.
        context?.let { context: Context ->
            DevModeCardPaymentCases.values().forEach { devModeCase ->
                addOption(devModeCase) {
                    viewModel.handleCase(
                        devModeCase,
                        context
                    )
                }
            }
        }
    }
}

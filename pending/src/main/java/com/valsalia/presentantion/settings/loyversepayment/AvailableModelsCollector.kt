/*
 * Forwards each list of reader models emitted by a flow to the view model's
 * onAvailableModelsChange, so the flow can be collected directly into it.
 */
package com.valsalia.presentantion.settings.loyversepayment

import kotlinx.coroutines.flow.FlowCollector

internal class AvailableModelsCollector(
    private val viewModel: EditValsaliaTerminalViewModel
) : FlowCollector<List<PaymentSystem.ValsaliaRequireTerminalFlow.ReaderModel>> {
    override suspend fun emit(value: List<PaymentSystem.ValsaliaRequireTerminalFlow.ReaderModel>) {
        viewModel.onAvailableModelsChange(value)
    }
}

package com.valsalia.presentantion.settings.loyversepayment

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DiscoveredReader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Keeps the reader list and selection in step with each discovery emission.
 */
internal class DiscoveredReadersCollector(
    private val viewModel: EditValsaliaTerminalViewModel
) : FlowCollector<List<DiscoveredReader>> {
    override suspend fun emit(value: List<DiscoveredReader>) {
        viewModel.stateFlow.update { state ->
            // A single reader is selected automatically; otherwise the previous selection
            // is kept only while that reader is still in the list.
            val autoSelected = if (value.size == 1) {
                value.first().id
            } else {
                // With readers A and B and a previous selection C, the selection becomes null.
                state.selectedReaderId?.takeIf { id -> value.any { it.id == id } }
            }
            state.copy(
                readers = value,
                selectedReaderId = autoSelected,
            )
        }
    }
}

/*
 * Collects a flow of discovered reader lists into the view model's state through
 * DiscoveredReadersCollector, then clears the progress flag once the flow completes. It emits a
 * single event from the final state: NoReadersFound for an empty list, otherwise
 * ReadersDiscovered. Failures reset the busy flags and go to the exception handler, while
 * cancellation is rethrown.
 */
package com.valsalia.presentantion.settings.loyversepayment

import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DiscoveredReader
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update

internal suspend fun CoroutineScope.discoverReaders(
    viewModel: EditValsaliaTerminalViewModel,
    readers: Flow<List<DiscoveredReader>>
) {
    try {
        // Suspends until the flow completes; each emission replaces the stored readers and adjusts
        // the selection.
        readers.collect(DiscoveredReadersCollector(viewModel))

        viewModel.stateFlow.update { it.copy(isInProgress = false) }

        // Read after collection ends, so the event reflects the last emitted list: emissions [A,
        // B] then [] give NoReadersFound.
        val finalState = viewModel.stateFlow.value
        if (finalState.readers.isEmpty()) {
            viewModel.events.tryEmit(EditValsaliaTerminalViewModel.ViewModelEvent.NoReadersFound)
        } else {
            viewModel.events.tryEmit(
                EditValsaliaTerminalViewModel.ViewModelEvent.ReadersDiscovered(
                    readers = finalState.readers,
                    selectedId = viewModel.stateFlow.value.selectedReaderId
                )
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so the Throwable catch below cannot swallow cancellation.
        throw e
    } catch (e: Throwable) {
        viewModel.stateFlow.update {
            it.copy(
                isLoading = false,
                isConnecting = false,
                isInProgress = false,
            )
        }
        exceptionHandler.handleException(coroutineContext, e)
    }
}

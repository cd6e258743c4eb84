/*
 * Turns the repository's status stream into a stream of terminal model keys, with a null status
 * becoming an empty list and repeated equal lists dropped.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.interactor.FlowUseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ObserveAvailableTerminalModelsCase(
    private val valsaliaPaymentRepository: SyncStatusRepository,
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, List<String>>(dispatcher) {

    /**
     * The cast reads each status as a nullable list of terminal models; for example, statuses [A,
     * B], [A, B], null emit [A, B] once, then [].
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFlow(param: Unit): Flow<List<String>> = (valsaliaPaymentRepository
        .observeStatus() as Flow<List<AvailableTerminalModel>?>)
        // The repository keeps the models; the screens name them by their model strings.
        .map { models -> models?.map { it.key } ?: emptyList() }
        .distinctUntilChanged()

}

/*
 * Checks Bluetooth readiness first. When the result is Ready, it wraps the reader service's stream
 * of discovered-reader lists in a Ready result; otherwise it maps the NotReady reason onto a
 * matching SearchResult object. Callers must check the result type before collecting, because a
 * reader flow exists only in the Ready case.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaSupportedReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Returns the discovered Valsalia readers when the environment is ready.
 *
 * When a terminal model is given, only readers of that model are emitted.
 */
class SearchValsaliaBluetoothCase(
    private val readinessChecker: ValsaliaBluetoothReadinessProvider,
    private val readerManager: ValsaliaBluetoothService,
    dispatcher: CoroutineDispatcher
) : UseCase<ValsaliaSupportedReader?, SearchValsaliaBluetoothCase.SearchResult>(dispatcher) {

    override suspend fun execute(params: ValsaliaSupportedReader?): SearchResult {
        return when (val readiness = readinessChecker.getReadiness()) {
            ValsaliaBluetoothReadiness.Ready -> {
                // A null value means no model filter, so every discovered reader passes through.
                val allowedModel = params
                // The filter runs on each emitted list when the flow is collected. For example,
                // with a model given, only readers whose model equals that model remain; this can
                // produce an empty list, which is still emitted.
                val readersFlow = readerManager.getConnectionEvents().map { readers ->
                    if (allowedModel != null) readers.filter { it.model == allowedModel.model } else readers
                }
                SearchResult.Ready(readersFlow)
            }

            is ValsaliaBluetoothReadiness.NotReady -> when (readiness.reason) {
                ValsaliaBluetoothReadiness.Reason.ANDROID_VERSION_UNSUPPORTED -> SearchResult.AndroidVersionUnsupported
                ValsaliaBluetoothReadiness.Reason.BLUETOOTH_DISABLED -> SearchResult.BluetoothDisabled
                ValsaliaBluetoothReadiness.Reason.PERMISSIONS_MISSING -> SearchResult.PermissionsMissing
                ValsaliaBluetoothReadiness.Reason.LOCATION_DISABLED -> SearchResult.LocationDisabled
            }
        }
    }

    sealed interface SearchResult {
        data object AndroidVersionUnsupported : SearchResult
        data object BluetoothDisabled : SearchResult
        data object LocationDisabled : SearchResult
        data object PermissionsMissing : SearchResult
        data class Ready(val readers: Flow<List<DiscoveredReader>>) : SearchResult
    }
}

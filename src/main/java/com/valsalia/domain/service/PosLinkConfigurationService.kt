package com.valsalia.domain.service

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationInfo
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationInfo.ConfigurationError
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.domain.repository.PosLinkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import app.logging2.Logger
import remote.EmployeeDataSource
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Service for managing the configuration of POSLink integration. It handles loading and selecting
 * stores and terminals.
 */
class PosLinkConfigurationService(
    private val systemService: ISystemServices,
    private val remote: EmployeeDataSource,
    private val posLinkConfigurationRepository: PosLinkRepository,
    private val dispatcher: CoroutineDispatcher,
) : ServiceLifecycle {

    private val mutableState: MutableStateFlow<PosLinkConfigurationInfo> =
        MutableStateFlow(PosLinkConfigurationInfo())

    private val state = mutableState.asStateFlow()

    /** Default exception handler for coroutines. */
    private val exceptionHandler: CoroutineExceptionHandler =
        LoggingExceptionHandler(CoroutineExceptionHandler.Key)

    /** Coroutine scope for this service with custom dispatcher, exception handling. */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + dispatcher + exceptionHandler,
    )

    /**
     * Default MutableSharedFlow has no replay and no buffer. Each emit waits for all current
     * subscribers, and an emit with no subscribers is lost.
     */
    private var events: MutableSharedFlow<Event> = MutableSharedFlow()

    /** Event that triggers a state change. */
    private sealed interface Event {
        /** Event to initialize the configuration state. */
        data object Init : Event, EventTrigger

        /** Event containing the result of an init load. */
        data class InitResult(
            val state: PosLinkConfigurationInfo,
        ) : Event

        /** Event that triggers loading of stores. */
        data object LoadStores : Event, EventTrigger

        /** Event that triggers loading of terminals for the selected store. */
        data object LoadTerminals : Event, EventTrigger

        /** Event triggered when internet connectivity changes. */
        data object OnInternetChange : Event

        /** Event containing the result of a stores load operation. */
        data class OnStoresLoadingResult(val result: LoadResult) : Event

        /** Event containing the result of a terminals load operation. */
        data class OnTerminalLoadingResult(val result: LoadResult) : Event

        /** Event triggered when the user selects a store. */
        data class SelectStore(val id: PosLinkStore.Id) : Event
    }

    /** Event that triggers an async operation that can result in another event. */
    private sealed interface EventTrigger

    /** Sealed interface representing the result of a load operation. */
    private sealed interface LoadResult {
        /** Represents an error during a load operation.
         * @property error The error that occurred.
         */
        data class Error(val error: ConfigurationError) : LoadResult

        /** Represents a successful load operation.
         * @property data The loaded data.
         */
        data class Success<T>(val data: T) : LoadResult
    }

    override fun start() {
        events.onEach {
            mutableState.value = reduceState(mutableState.value, it)
            // The follow-up is resolved against the state after this event was reduced, not the
            // state before it.
            val event = resolveEvent(mutableState.value, it)
            if (event != null) {
                // Emitting from a separate coroutine matters because events has no buffer, so emit
                // waits until every subscriber takes the value. Emitting here would wait on this
                // very collector, which is busy running this block.
                scope.launch { events.emit(event) }
            }
        }
            .launchIn(scope)

        events
            .filterIsInstance<EventTrigger>()
            .map { it to state.value }
            .mapLatest { (event, state) ->
                when (event) {
                    Event.Init -> Event.InitResult(state = createBaseState())
                    Event.LoadStores -> Event.OnStoresLoadingResult(result = loadStores())
                    Event.LoadTerminals ->
                        Event.OnTerminalLoadingResult(result = loadTerminals(state.selectedStoreId))
                }
            }
            .filterNotNull()
            .onEach { scope.launch { events.emit(it) } }
            .launchIn(scope)

        // Events has no replay, so an Init emitted before both collectors subscribe would be
        // dropped and nothing would ever load.
        scope.launch {
            // emit Init once both collectors above have subscribed
            events.subscriptionCount.first { it == 2 }
            events.emit(Event.Init)
        }

        scope.launch {
            // Each time the connection comes back, OnInternetChange is posted.
            systemService.observeStatus()
                .distinctUntilChanged()
                .filter { it }
                .asFlow()
                .collect { _ -> events.emit(Event.OnInternetChange) }
        }
    }

    override fun stop() {
        // Only the children are cancelled, so the scope and its SupervisorJob stay usable and
        // start() can run again.
        return scope.coroutineContext.cancelChildren()
    }

    /** Returns the [StateFlow] of [PosLinkConfigurationInfo] for UI observation. */
    fun getState(): StateFlow<PosLinkConfigurationInfo> = state

    /** Checks the internet connection, then fetches the stores. */
    private suspend fun loadStores(): LoadResult {
        // A false result is treated as no connection, and the remote call is not made.
        return tryWithErrorMapping {
            if (!systemService.loadSystemSettings().await()) {
                return@tryWithErrorMapping LoadResult.Error(ConfigurationError.NoInternetConnection)
            }
            val posLinkResult = remote.loadStores()
            when (posLinkResult) {
                is EmployeeDataSource.PosLinkRemoteStoresResult.Gmd ->
                    LoadResult.Success(StoreSelection.GmdStoreSelected)
                is EmployeeDataSource.PosLinkRemoteStoresResult.Stores ->
                    LoadResult.Success(StoreSelection.Stores(posLinkResult.stores))
                is EmployeeDataSource.PosLinkRemoteError ->
                    LoadResult.Error(posLinkResult.toConfigError())
            }
        }
    }

    /** Check internet connection -> Loads terminals for the selected store. */
    private suspend fun loadTerminals(storeId: PosLinkStore.Id?): LoadResult {
        return tryWithErrorMapping {
            if (!systemService.loadSystemSettings().await()) {
                return@tryWithErrorMapping LoadResult.Error(ConfigurationError.NoInternetConnection)
            }
            val result = remote.loadTerminals(storeId)
            when (result) {
                is EmployeeDataSource.PosLinkRemoteTerminalsResult.Terminals ->
                    LoadResult.Success(result.terminals)
                is EmployeeDataSource.PosLinkRemoteError -> LoadResult.Error(result.toConfigError())
            }
        }
    }

    /** Converts remote error objects to domain [ConfigurationError]. */
    private fun EmployeeDataSource.PosLinkRemoteError.toConfigError(): ConfigurationError =
        when (this) {
            EmployeeDataSource.PosLinkRemoteError.TeyaAcquiringSubscription ->
                ConfigurationError.TeyaAcquiringSubscriptionError
            EmployeeDataSource.PosLinkRemoteError.InvalidGrant -> ConfigurationError.InvalidGrantError
            EmployeeDataSource.PosLinkRemoteError.AccountNotConnected ->
                ConfigurationError.AccountNotConnected
        }

    /** Resolves the follow-up event for an incoming event, if one should be triggered. */
    private fun resolveEvent(info: PosLinkConfigurationInfo, event: Event): Event? {
        return when {
            event is Event.InitResult && info.stores.isEmpty() -> Event.LoadStores

            // The reducer sets LOADING_TERMINALS when a store was selected, when exactly one store
            // came back, or for GMD. Only then are terminals fetched.
            event is Event.SelectStore || event is Event.OnStoresLoadingResult ->
                if (info.status == PosLinkConfigurationInfo.Status.LOADING_TERMINALS) Event.LoadTerminals
                else null

            event is Event.OnInternetChange ->
                if (info.error == ConfigurationError.NoInternetConnection)
                    // Stores are retried only after a NoInternetConnection error, and only if none
                    // are loaded yet or a saved store or terminal selection exists.
                    if (info.stores.isEmpty()) Event.LoadStores
                    else if ((info.selectedStoreId != null || info.selectedTerminalId != null)) Event.LoadStores
                    else null
                else null

            else -> null
        }
    }

    /** Reduces an incoming event into the new state. */
    private fun reduceState(
        info: PosLinkConfigurationInfo,
        event: Event,
    ): PosLinkConfigurationInfo =
        when (event) {
            // Init leaves state unchanged; the load runs in the trigger pipeline.
            Event.Init -> info
            is Event.InitResult -> event.state
            // Clears the previous error while a load runs.
            Event.LoadStores, Event.LoadTerminals -> info.copy(
                status = PosLinkConfigurationInfo.Status.INIT,
                error = null,
            )
            is Event.OnTerminalLoadingResult ->
                when (val result = event.result) {
                    is LoadResult.Error ->
                        info.copy(
                            status = PosLinkConfigurationInfo.Status.READY,
                            error = result.error,
                        )
                    is LoadResult.Success<*> ->
                        info.copy(
                            status = PosLinkConfigurationInfo.Status.READY,
                            selectedStoreTerminals = result.data as List<PosLinkTerminal>,
                            error = null,
                        )
                }
            is Event.SelectStore ->
                info.copy(
                    status = PosLinkConfigurationInfo.Status.LOADING_TERMINALS,
                    selectedStoreId = event.id,
                    selectedStoreTerminals = emptyList(),
                )
            // Connectivity changes alter no state; they only produce follow-up events.
            Event.OnInternetChange -> info
            is Event.OnStoresLoadingResult -> reduceTerminals(info, event.result)
        }

    /** Applies the result of loading the stores to the state. */
    private fun reduceTerminals(
        info: PosLinkConfigurationInfo,
        result: LoadResult,
    ): PosLinkConfigurationInfo =
        when (result) {
            is LoadResult.Error ->
                info.copy(
                    status = PosLinkConfigurationInfo.Status.READY,
                    error = result.error,
                )
            is LoadResult.Success<*> -> {
                // Starts from the current selection, which may come from the saved config, so a
                // multi-store result keeps it.
                var selectedStoreId: PosLinkStore.Id? = info.selectedStoreId
                val selection = result.data as StoreSelection
                val stores =
                    when (selection) {
                        // GMD yields no store list but still moves to LOADING_TERMINALS through
                        // isGMD. loadTerminals may then get a null store id.
                        StoreSelection.GmdStoreSelected -> emptyList()
                        is StoreSelection.Stores -> selection.stores
                    }

                // A single store is auto-selected. For example, one store with id A sets
                // selectedStoreId to A, and the status becomes LOADING_TERMINALS.
                if (stores.size == 1) {
                    selectedStoreId = stores.first().id
                }

                val isGMD = selection is StoreSelection.GmdStoreSelected
                val hasStoreSelected = selectedStoreId != null

                info.copy(
                    stores = stores,
                    error = null,
                    selectedStoreId = selectedStoreId,
                    isGMDStoreSelected = isGMD,
                    status =
                        when {
                            // With no selection among several stores the state waits in READY for
                            // selectStore.
                            hasStoreSelected || isGMD ->
                                PosLinkConfigurationInfo.Status.LOADING_TERMINALS

                            else -> PosLinkConfigurationInfo.Status.READY
                        },
                )
            }
        }

    /** Sealed class representing the store selection. */
    sealed class StoreSelection {
        /** A list of available stores. */
        data class Stores(val stores: List<PosLinkStore>) : StoreSelection()

        /** GMD store selected. */
        data object GmdStoreSelected : StoreSelection()
    }

    /** Creates the base state from the saved configuration. */
    private suspend fun createBaseState(): PosLinkConfigurationInfo {
        // With no saved config both selections start as null.
        val data: PosLinkTerminalInfo? = posLinkConfigurationRepository.loadConfig()

        val config = PosLinkConfigurationInfo(
            selectedStoreId = data?.storeId,
            selectedTerminalId = data?.terminalId,
        )
        return config
    }

    /** Selects a store with the specified ID. */
    suspend fun selectStore(id: PosLinkStore.Id) {
        // Before start() there are no subscribers, so this selection is dropped. Afterwards it
        // suspends until both collectors have received it.
        events.emit(Event.SelectStore(id = id))
    }

    /** Runs [block], mapping I/O failures to a missing connection and other exceptions to an unknown error. */
    private suspend fun tryWithErrorMapping(block: suspend () -> LoadResult): LoadResult {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            LoadResult.Error(ConfigurationError.NoInternetConnection)
        } catch (e: Exception) {
            LoadResult.Error(ConfigurationError.Unknown(e))
        }
    }

    /**
     * Registered under CoroutineExceptionHandler.Key so the scope finds it. Uncaught failures in
     * launched coroutines are logged, and the SupervisorJob keeps the other coroutines running.
     */
    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(
            key,
        ),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            Logger.error(throwable = exception)
        }
    }
}

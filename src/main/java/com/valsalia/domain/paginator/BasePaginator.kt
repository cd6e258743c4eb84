/*
 * Drives a paged list through a status state machine, with every change applied on one consumer
 * coroutine that drains an unbounded event queue. User actions from dispatch, commands from the
 * page loader's results flow, the start signal and finished loads all become events. handleEvent
 * reads the current state once and routes it to a reducer that writes the next state and may start
 * a load. The inner Loader keeps at most one load job, cancelling the previous one, and posts its
 * outcome back as another event. A load copies the state at the moment it starts, so reducers set
 * the new status and page before calling load.
 */
package com.valsalia.domain.paginator

import com.valsalia.domain.paginator.PaginationState.Status
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * idSelector keys the de-duplication of appended pages; initialState is called once, when the
 * state flow is built.
 */
class BasePaginator<Content : Any, Condition : Any>(
    private val idSelector: (Content) -> Any,
    private val dataSource: PageLoader<Content, Condition>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    initialState: () -> PaginationState<Content, Condition>,
) : Paginator {

    /**
     * Internal queue items; the toString overrides give short names such as Init or
     * LoadResult(result=...) for logs and debugging.
     */
    private sealed interface Event {
        data object InitEvent : Event {
            override fun toString(): String = "Init"
        }

        data class DataChangeEvent(val event: PageLoader.Command<*>) : Event {
            override fun toString(): String = "DataChange(event=$event)"
        }

        data class UserActionEvent(val action: Paginator.PaginatorAction) : Event {
            override fun toString(): String = "UserAction(action=$action)"
        }

        data class LoadResultEvent(val result: PageLoader.Result<*, *>) : Event {
            override fun toString(): String = "LoadResult(result=$result)"
        }
    }

    private val mutableState = MutableStateFlow(initialState())
    private val stateFlow = mutableState.asStateFlow()
    /**
     * SupervisorJob keeps one failing child, such as the results collector, from cancelling the
     * consumer and the loads; close cancels all of them.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Unlimited capacity means trySend from dispatch, the collector and load jobs does not fail
     * for lack of room while the channel is open.
     */
    private val eventChannel = Channel<Event>(capacity = Channel.UNLIMITED)
    private val loader = Loader()


    /**
     * Commands from the data source are only forwarded here, so they are ordered and handled with
     * all other events.
     */
    init {
        dataSource.results
            .onEach { eventChannel.trySend(Event.DataChangeEvent(it)) }
            .launchIn(scope)
        // All events are handled one by one on a single consumer coroutine
        scope.launch {
            // InitEvent is enqueued only once the consumer starts, so it can land behind events
            // queued earlier, such as an early dispatch.
            eventChannel.send(Event.InitEvent)
            for (event in eventChannel) {
                handleEvent(event)
            }
        }
    }

    override val state: StateFlow<PaginationState<Content, Condition>> get() = stateFlow

    /**
     * Never blocks: the action is queued and applied later on the consumer, so state may not
     * reflect it right after return; after close the send fails and its result is ignored.
     */
    override fun dispatch(action: Paginator.PaginatorAction) {
        eventChannel.trySend(Event.UserActionEvent(action))
    }

    /**
     * Cancelling the scope stops the collector, the consumer and any running load; closing the
     * channel then makes later trySend calls fail.
     */
    override fun close() {
        scope.cancel()
        eventChannel.close()
    }

    /**
     * The state is read once; each branch works from this snapshot and writes the whole next
     * state.
     */
    private fun handleEvent(event: Event) {
        val state = mutableState.value
        when (event) {
            is Event.UserActionEvent ->
                onUserAction(state, event.action)

            is Event.DataChangeEvent ->
                @Suppress("UNCHECKED_CAST")
                reduceDataEvent(state, event.event as PageLoader.Command<Condition>)

            // The first load runs only if the initial state is INIT_LOADING; any other initial
            // status waits for a user action or a data command.
            Event.InitEvent -> if (state.status == Status.INIT_LOADING) {
                loader.load(PageLoader.Action.Next)
            }

            is Event.LoadResultEvent ->
                @Suppress("UNCHECKED_CAST")
                reduceLoadResult(state, event.result as PageLoader.Result<Content, Condition>)
        }
    }

    private fun onUserAction(state: PaginationState<Content, Condition>, action: Paginator.PaginatorAction) {
        when (action) {
            Paginator.PaginatorAction.LoadNextPage -> {
                when (state.status) {
                    Status.DATA,
                    Status.LOADING_NEXT_PAGE_ERROR,
                    -> {
                        // The page is raised before load so the loader sees it, e.g. page 2
                        // becomes 3 in the snapshot passed to dataSource.load.
                        mutableState.value = state.copy(
                            status = Status.LOADING_NEXT_PAGE,
                            exception = null,
                            page = state.page + 1,
                        )
                        loader.load(PageLoader.Action.Next)
                    }

                    // A next-page request during an update cancels the update load, since Loader
                    // keeps a single job, and the status records both.
                    Status.UPDATING -> {
                        mutableState.value = state.copy(
                            status = Status.UPDATING_WITH_LOADING_NEXT_PAGE,
                            exception = null,
                            page = state.page + 1,
                        )
                        loader.load(PageLoader.Action.Next)
                    }

                    // Ignored while a first load, refresh or next page is in flight, or when
                    // paging has ended or failed at the start.
                    Status.INIT_LOADING,
                    Status.INIT_LOADING_ERROR,
                    Status.EMPTY_DATA,
                    Status.FULL_DATA,
                    Status.REFRESH,
                    Status.REFRESH_ERROR,
                    Status.LOADING_NEXT_PAGE,
                    Status.UPDATING_WITH_LOADING_NEXT_PAGE,
                    -> Unit
                }
            }

            is Paginator.PaginatorAction.Reload -> {
                @Suppress("UNCHECKED_CAST")
                val condition = action.condition as Condition
                when (state.status) {
                    // Already refreshing: a new load starts only for a different condition; an
                    // equal one lets the running load finish, and the exception field is left as
                    // is.
                    Status.REFRESH -> {
                        if (condition != mutableState.value.condition) {
                            mutableState.value = state.copy(
                                status = Status.REFRESH,
                                condition = condition,
                                page = 1
                            )
                            loader.load(PageLoader.Action.Reload)
                        }
                    }

                    Status.DATA,
                    Status.REFRESH_ERROR,
                    Status.UPDATING,
                    Status.LOADING_NEXT_PAGE,
                    Status.UPDATING_WITH_LOADING_NEXT_PAGE,
                    Status.FULL_DATA,
                    Status.EMPTY_DATA,
                    Status.LOADING_NEXT_PAGE_ERROR,
                    -> {
                        mutableState.value = state.copy(
                            status = Status.REFRESH,
                            exception = null,
                            condition = condition,
                            page = 1,
                        )
                        loader.load(PageLoader.Action.Reload)
                    }

                    // With no data loaded yet, a reload stays an initial load and uses Next rather
                    // than Reload.
                    Status.INIT_LOADING,
                    Status.INIT_LOADING_ERROR,
                    -> {
                        mutableState.value = state.copy(
                            status = Status.INIT_LOADING,
                            exception = null,
                            condition = condition,
                            page = 1
                        )
                        loader.load(PageLoader.Action.Next)
                    }
                }
            }
        }
    }

    /**
     * Returns the next state after a failed load; reduceLoadResult has already dropped results for
     * another condition.
     */
    private fun reduceFailure(state: PaginationState<Content, Condition>, error: PageLoader.Result.Error<Content, Condition>) =
        when (state.status) {
            // A failed update keeps the current data and reports the exception without an error
            // status.
            Status.UPDATING -> state.copy(
                status = if (state.data.isEmpty()) Status.EMPTY_DATA else Status.DATA,
                exception = error.exception
            )

            Status.INIT_LOADING,
            Status.INIT_LOADING_ERROR,
            Status.EMPTY_DATA,
            -> state.copy(status = Status.INIT_LOADING_ERROR, exception = error.exception)

            // No load is expected in these statuses, so a late error changes nothing.
            Status.DATA,
            Status.FULL_DATA,
            Status.REFRESH_ERROR,
            Status.LOADING_NEXT_PAGE_ERROR,
            -> state

            Status.REFRESH -> state.copy(status = Status.REFRESH_ERROR, exception = error.exception)
            // The page raised for the next-page request is rolled back, e.g. 3 back to 2, never
            // below 1.
            Status.LOADING_NEXT_PAGE,
            Status.UPDATING_WITH_LOADING_NEXT_PAGE,
            -> state.copy(
                status = Status.LOADING_NEXT_PAGE_ERROR,
                exception = error.exception,
                page = (state.page - 1).coerceAtLeast(1)
            )
        }

    /**
     * Returns the next state after a successful load: a Next result appends, Update and Reload
     * replace the list.
     */
    private fun reduceSuccess(state: PaginationState<Content, Condition>, success: PageLoader.Result.Success<Content, Condition>) =
        when (state.status) {
            Status.LOADING_NEXT_PAGE,
            Status.UPDATING,
            Status.INIT_LOADING,
            Status.REFRESH,
            Status.UPDATING_WITH_LOADING_NEXT_PAGE,
            -> when (success.type) {
                PageLoader.Action.Next -> {
                    // The page comes from the state the load was started with, so it matches the
                    // page the data source was asked for.
                    val page = success.state.page
                    // An empty page ends paging: FULL_DATA if items were already loaded,
                    // EMPTY_DATA if none exist at all.
                    val status = if (success.data.isNotEmpty()) {
                        Status.DATA
                    } else if (state.data.isEmpty()) {
                        Status.EMPTY_DATA
                    } else {
                        Status.FULL_DATA
                    }
                    // distinctBy keeps the first item per id, so an item repeated in a new page
                    // keeps its earlier place, e.g. ids [1,2] plus [2,3] give [1,2,3].
                    state.copy(
                        data = (state.data + success.data).distinctBy(idSelector),
                        status = status,
                        exception = null,
                        page = page
                    )
                }

                PageLoader.Action.Update,
                PageLoader.Action.Reload,
                -> {
                    val status = if (success.data.isNotEmpty()) {
                        Status.DATA
                    } else {
                        Status.EMPTY_DATA
                    }
                    state.copy(
                        data = success.data,
                        status = status,
                        exception = null,
                        page = success.state.page
                    )
                }
            }


            // No load is expected in these statuses, so a success arriving here is dropped.
            Status.DATA,
            Status.FULL_DATA,
            Status.REFRESH_ERROR,
            Status.LOADING_NEXT_PAGE_ERROR,
            Status.EMPTY_DATA,
            Status.INIT_LOADING_ERROR,
            -> state
        }

    /**
     * Handles commands from the data source's results flow, apart from user actions.
     */
    private fun reduceDataEvent(state: PaginationState<Content, Condition>, command: PageLoader.Command<Condition>) {
        when (command) {
            is PageLoader.Command.Reset -> {
                // Reset drops all data and starts again from page 1 under the command's condition;
                // load cancels any running job.
                mutableState.value = state.copy(
                    data = emptyList(),
                    status = Status.INIT_LOADING,
                    exception = null,
                    condition = command.condition,
                    page = 1
                )
                loader.load(PageLoader.Action.Next)
            }

            is PageLoader.Command.Update -> {
                when (state.status) {
                    // The first load restarts with the same state instead of switching to an
                    // update.
                    Status.INIT_LOADING -> {
                        loader.load(PageLoader.Action.Next)
                    }

                    // Already updating: the update load restarts, which in
                    // UPDATING_WITH_LOADING_NEXT_PAGE also cancels the pending next-page load
                    // while the status still names both.
                    Status.UPDATING,
                    Status.UPDATING_WITH_LOADING_NEXT_PAGE,
                    -> {
                        loader.load(PageLoader.Action.Update)
                    }

                    Status.DATA,
                    Status.REFRESH_ERROR,
                    Status.LOADING_NEXT_PAGE,
                    Status.FULL_DATA,
                    Status.EMPTY_DATA,
                    Status.LOADING_NEXT_PAGE_ERROR,
                    Status.REFRESH,
                    Status.INIT_LOADING_ERROR,
                    -> {
                        // Any running load, including a next-page load, is cancelled in favour of
                        // the update.
                        // The page raised for a cancelled next-page load is rolled back.
                        mutableState.value = state.copy(
                            status = Status.UPDATING,
                            page = if (state.status == Status.LOADING_NEXT_PAGE) (state.page - 1).coerceAtLeast(1) else state.page
                        )
                        loader.load(PageLoader.Action.Update)
                    }
                }
            }
        }
    }

    // Results loaded for another condition than the current one are ignored
    private fun reduceLoadResult(state: PaginationState<Content, Condition>, result: PageLoader.Result<Content, Condition>) {
        when (result) {
            is PageLoader.Result.Error -> {
                // The condition compared is the one in the state the load started from, so a load
                // begun before a Reload or Reset with a new condition is dropped.
                if (state.condition == result.state.condition) {
                    mutableState.value = reduceFailure(state, result)
                }
            }

            is PageLoader.Result.Success -> {
                if (state.condition == result.state.condition) {
                    mutableState.value = reduceSuccess(state, result)
                }
            }
        }
    }


    private inner class Loader {

        /**
         * The only load job; it is read and replaced only from the consumer coroutine, where every
         * call to load comes from.
         */
        private var job: Job? = null

        // Cancels the running load and starts a new one from the current state
        fun load(type: PageLoader.Action<Condition>) {
            job?.cancel()
            // This snapshot travels with the request and with any error built from it, so
            // reduceLoadResult can compare its condition.
            val state = mutableState.value
            job = scope.launch(dispatcher) {
                try {
                    val result = dataSource.load(state, type)
                    // A load cancelled while dataSource.load ran to completion must not post its
                    // result.
                    ensureActive()
                    eventChannel.trySend(Event.LoadResultEvent(result))
                } catch (e: CancellationException) {
                    // Rethrown so that cancellation is never reported as a load error.
                    throw e
                } catch (e: Throwable) {
                    // If the job was cancelled, this throws and the error is not posted.
                    ensureActive()
                    eventChannel.trySend(Event.LoadResultEvent(PageLoader.Result.Error(e, state)))
                }
            }
        }
    }
}

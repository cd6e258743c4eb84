/*
 * Drives software updates for connected Mirivo readers by reacting to changes in each reader's
 * state. onConnected creates and starts a ReaderStateObserver for each tag, which subscribes to
 * the reader's state on the events loop, and onError removes and stops it. Each observer turns
 * states into actions sent back to its source. An update check either reuses a stored result or
 * posts a request, a batch state sends the next command, an EMV reset schedules a reboot timeout
 * and reports the completed responses, and a pending state asks for a reconnect. Both methods that
 * touch the observers map do so under the updater's own lock.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import app.cardreader.CommandSpec
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader.storage.UpdateResult
import app.network.NetworkClientFactory
import app.network.NetworkConnection
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.storage.UpdateStorage
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import device2.ConfigSource
import device2.PaymentSettings
import events.EventObserver
import reader.protocol.LoggingNetworkCallback
import reader.protocol.NetworkRequest
import reader.protocol.UpdateNetworkCallback
import status.UpdateReaderError
import java.util.concurrent.TimeUnit

/**
 * This keeps one ReaderStateObserver per connected reader tag, and only for the Mirivo models
 * listed in onConnected.
 */
class MirivoSoftwareUpdaterImpl(
    private val updateStorage: UpdateStorage,
    private val networkClientFactory: NetworkClientFactory,
    private val paymentSettings: PaymentSettings,
    private val configSource: ConfigSource,
    private val locationInfo: LocationInfo,
    private val eventsLoop: EventsLoop,
) : ReaderCallback2 {

    /**
     * An entry is added before its observer starts and removed before it stops, so a tag in the
     * map always belongs to a started observer.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onError(tag: String) {
        // Removes the entry under the lock but stops the observer outside it. For an unknown tag,
        // remove returns null and nothing happens.
        val observer = synchronized(this) { observers.remove(tag) }
        observer?.stop()
    }

    override fun onConnected(tag: String, model: ReaderModel, source: ReaderStateSource) {
        // A model outside this list gets no observer, so a later onError for its tag finds nothing
        // to stop.
        if (model !in listOf(
                ReaderModel.MirivoV3,
                ReaderModel.MirivoV1,
                ReaderModel.MirivoV2,
                ReaderModel.MirivoTouchV1,
                ReaderModel.MirivoTerminal2
            )
        ) return

        val observer = synchronized(this) {
            // Registering the same tag twice with no onError in between throws, instead of
            // replacing the existing observer.
            if (tag in observers) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(
                tag, source, updateStorage, networkClientFactory, paymentSettings,
                configSource, locationInfo, eventsLoop
            ).also {
                observers[tag] = it
            }
        }

        // Started after the lock is released, so subscribing to reader state never happens while
        // the lock is held.
        observer.start()
    }

    class ReaderStateObserver(
        private val tag: String,
        private val source: ReaderStateSource,
        private val updateStorage: UpdateStorage,
        private val networkClientFactory: NetworkClientFactory,
        private val paymentSettings: PaymentSettings,
        private val configSource: ConfigSource,
        private val locationInfo: LocationInfo,
        private val eventsLoop: EventsLoop,
    ) {

        private val log = Log.mirivoUpdater[tag]

        /**
         * The task names include the tag, so each reader's scheduled tasks have names distinct
         * from every other reader's.
         */
        private val rebootTask = "reboot-task-${tag}"
        private val batchDelayTask = "batch-delay-task-${tag}"

        /**
         * Handles only the four CalnoRa states below. Any other ReaderEvent matches no branch and
         * is ignored.
         */
        private val observer = EventObserver<ReaderEvent> {
            when (it) {
                is CalnoRa.CalnoRaState.UpdateCheckState -> {
                    onStatusUpdate(it)
                }
                is CalnoRa.CalnoRaState.WaitingState -> {
                    onBatch(it)
                }
                is CalnoRa.CalnoRaState.ReaderStateEmvReset -> {
                    onRebooting(it)
                }
                is CalnoRa.CalnoRaState.StatePending -> {
                    onPending(it)
                }
            }
        }

        private fun onPending(
            state: CalnoRa.CalnoRaState.StatePending
        ) {
            // The state's contents are not read, so every pending state leads straight to a
            // reconnect request.
            source.handle(UpdateActions.Reconnect)
        }

        private fun onBatch(state: CalnoRa.CalnoRaState.WaitingState) {
            // Only the first element of status is examined.
            val batchStartState = state.status.first

            if (batchStartState is MirivoUpdate.InProgress) {
                // completed.size is the index of the next command. For example, with 5 commands
                // and 2 completed, commands[2] is sent. Once all 5 are completed, the last command
                // goes out via SetRebooting.
                val lastResponse = batchStartState.completed.size

                if (lastResponse < batchStartState.items.size) {
                    // The next item must be a CommandSpec, because any other type throws
                    // ClassCastException here. The result of its builder() is what gets run.
                    val command = (batchStartState.items[lastResponse] as CommandSpec).builder()
                    // MirivoV2 readers get each batch command after a delay
                    if (state.info.model == ReaderModel.MirivoV2) {
                        // Cancels any earlier delayed send under the same name, then schedules
                        // this command to run 750 ms later.
                        eventsLoop.cancel(batchDelayTask)
                        eventsLoop.schedule(
                            batchDelayTask, 750L,
                            TimeUnit.MILLISECONDS
                        ) { source.handle(UpdateActions.RunCommand(command)) }
                    } else {
                        source.handle(UpdateActions.RunCommand(command))
                    }
                } else {
                    val last = batchStartState.request.payload().builder()
                    source.handle(UpdateActions.SetRebooting(last))
                }
            } else {
                // A batch state is valid only while the status is InProgress.
                throw AssertionError(
                    "Not expected status [$batchStartState] for current state $state"
                )
            }
        }

        private fun onIdle() {
            // Reached when an update check finds the status already InProgress, and moves the
            // reader into the batch phase.
            source.handle(UpdateActions.SetBatch)
        }

        private fun onPreparing(
            state: CalnoRa.CalnoRaState.UpdateCheckState,
            reason: MirivoUpdate.Available
        ) {
            // The creation time, as text, serves as the version that a stored result must match in
            // readerId.
            val version = reason.info.createdAt().toString()

            val latest = updateStorage[tag]
            // A stored result for this tag with a matching version is reused without a network
            // call. Its commands' items are flattened into one list, so two stored commands with 3
            // and 2 items give an InProgress with 5 items.
            if (latest != null && latest.readerId == version) {
                val request = NetworkRequest(
                    reason.info.createdAt(), latest.mac,
                    reason.info.payload(), reason.info.callback()
                )

                source.handle(UpdateActions.SetInProgress(latest.commands.flatMap { it.items }, request))
            } else if (networkClientFactory.connection !is NetworkConnection.Offline) {
                // The request carries the request ID as context, the commands from the reader, a
                // fixed tag and the reader model's name.
                val request = UpdateRequestBuilder.BuilderFactory.INSTANCE.create(paymentSettings, configSource)
                    .withContext(reason.info.requestId())
                    .withCommands(reason.commands)
                    .withTag("RESPONSE_FROM_READER")
                    .withModel(state.info.model.name)

                // The callback sends success to onRequestSucceed and failure to onRequestFailed,
                // and carries the version string with it.
                sendRequest(
                    reason.info.callback(), request,
                    UpdateNetworkCallback(
                        log, ::onRequestSucceed, ::onRequestFailed,
                        version
                    )
                )
            } else {
                source.handle(UpdateActions.SetFailed(UpdateReaderError.Offline))
            }
        }

        private fun onRebooting(state: CalnoRa.CalnoRaState.ReaderStateEmvReset) {
            val status = state.status.first
            if (status is MirivoUpdate.InProgress) {
                val reboot: () -> Unit = { source.handle(UpdateActions.RebootTimeout) }
                // The timeout is scheduled before the offline check, so after 120 seconds
                // RebootTimeout reaches the source even when no report could be sent.
                eventsLoop.schedule(rebootTask, 120L, TimeUnit.SECONDS, reboot)

                // When offline, the completed responses are not reported, but the reboot timeout
                // still stands.
                if (networkClientFactory.connection is NetworkConnection.Offline) {
                    return
                }
                val request = UpdateRequestBuilder.BuilderFactory.INSTANCE.create(
                    paymentSettings, configSource
                )

                // This callback only logs the outcome, so the response does not produce any
                // further update action.
                val callback = LoggingNetworkCallback(log)

                // The request ID becomes the context, and every completed response, cast to
                // ByteArray, is sent back as the commands.
                val serialNumber = status.request.requestId()
                // The original request also supplies the network client that the report is posted
                // through.
                val networkClient = status.request.callback()
                val withTag = request.withContext(serialNumber).withCommands(status.completed.map { it as ByteArray })
                    .withTag("RESPONSE_FROM_READER").withModel(state.info.model.name)

                sendRequest(networkClient, withTag, callback)
            } else {
                throw AssertionError("Not expected status [$status] for current state $state")
            }
        }

        /**
         * Any network failure ends the update with the same error it reported.
         */
        private fun onRequestFailed(result: UpdateReaderError) {
            source.handle(UpdateActions.SetFailed(result))
        }

        private fun onRequestSucceed(result: UpdateResult) {
            // The result is stored before the reader is told to check again (Restart), so a later
            // Available with the same version can reuse it.
            updateStorage.put(tag, result)
            source.handle(UpdateActions.Restart)
        }

        private fun onStatusUpdate(state: CalnoRa.CalnoRaState.UpdateCheckState) {
            // Available starts an update request, InProgress returns to idle, and any other status
            // throws.
            when (val status = state.status.first) {
                is MirivoUpdate.Available -> {
                    onPreparing(state, status)
                }
                is MirivoUpdate.InProgress -> {
                    onIdle()
                }
                else -> {
                    throw AssertionError(
                        "Not expected status [$status] for current state $state"
                    )
                }
            }
        }

        private fun sendRequest(
            networkClient: NetworkClient,
            builder: UpdateRequestBuilder,
            callback: NetworkClient.Callback2
        ) {
            // Both update checks and reboot reports are posted to this one relative path, with the
            // built body as the content.
            networkClient.post("mirivo/readersoftware/update", builder.build(), callback)
        }

        fun start() {
            // Subscribes with eventsLoop, the same loop that is used to schedule the reboot and
            // batch tasks.
            source.state.subscribe(observer, eventsLoop)
        }

        fun stop() {
            // Stops state events from reaching this observer, and is called by onError once the
            // observer has left the map.
            source.state.unsubscribe(observer)
        }
    }
}

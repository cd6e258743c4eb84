/*
 * Turns a stream of candidate added/deleted events into one merged flow of discovery requests,
 * with a repeating request loop for each distinct candidate key. requests() keeps a map of per-key
 * Boolean state flows. An Added event sets its key's flag true and starts a loop only on the key's
 * first sighting. A Deleted event sets the flag false, and the loop is gated on that flag. Each
 * loop prepares a ReaderWriter and emits a request whose flow runs discover. It then waits for the
 * result and any disconnection, reopens the ReaderWriter, and pauses three seconds before
 * repeating.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.takeUntilFalse as boundTo
import com.torlatro.sdk.feature.cardreader.readers.takeWhileTrue as gatedBy
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriter
import com.torlatro.sdk.feature.cardreader.readers.core.discovery.DiscoveryCandidate
import discovery.DiscoveryRequest
import discovery.DiscoveryResult
import discovery.DiscoverySource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

internal abstract class BaseReaderDiscoveryRepository : DiscoverySource {

    /**
     * Lazy because logTag is abstract, so it is read only after the subclass has been constructed.
     */
    val logger: Log by lazy { Log.create(logTag) }

    override fun requests(): Flow<DiscoveryRequest> {
        // A new map is made on every call, so each collector of requests() tracks its keys
        // separately.
        val requestStates = mutableMapOf<Any?, MutableStateFlow<Boolean>>()

        return candidates().flatMapMerge { candidate ->
            logger.log("New discovery candidate $candidate")
            when (candidate) {
                is DiscoveryEvent.Added<*> -> {
                    // Checked before getOrPut, so this is false only for a key's first Added
                    // event.
                    val visible = requestStates.containsKey(candidate.key)
                    val inProgress = requestStates.getOrPut(candidate.key) { MutableStateFlow(true) }.apply {
                        value = true
                    }

                    // Only the first sighting of a key starts a request loop; later sightings just re-activate it
                    inProgress.takeIf { !visible }?.let { discoveryRequests(candidate.candidate).gatedBy(it) } ?: emptyFlow()
                }
                is DiscoveryEvent.Deleted<*> -> {
                    // A Deleted event for a key never added is ignored.
                    requestStates[candidate.key]?.value = false
                    emptyFlow()
                }
            }
        }
    }

    private fun discoveryRequests(candidate: DiscoveryCandidate): Flow<DiscoveryRequest> = flow {
        // Discovery is requested again a while after each disconnection
        while (true) {
            logger.log("Requesting discovery for $candidate")
            val readerWriter = prepareCandidate(candidate)
            val discoveryState = MutableStateFlow(true)
            // Carries the discover outcome from the consumer-run request flow back into this loop;
            // it is completed even with null, so the await cannot hang once discovery has run.
            val discoveryResult = CompletableDeferred<DiscoveryResult?>()

            try {
                emit(
                    DiscoveryRequest(candidate) { cachedReaderInfo ->
                        flow {
                            val discovery = discover(candidate, readerWriter, cachedReaderInfo)
                            discoveryResult.complete(discovery)

                            if (discovery != null) {
                                emit(discovery)
                            }
                        }.boundTo(discoveryState).onCompletion {
                            // Clears the flag however the request flow ends.
                            discoveryState.value = false
                        }
                    },
                )
                logger.log("Waiting for discovery result")
                val result = discoveryResult.await()
                logger.log("Discovery result: ${result != null}. Waiting for disconnection")
                result?.disconnection?.let { disconnection ->
                    disconnection.collect()
                    logger.log("Disconnected from $candidate")
                }
            } finally {
                // Runs on cancellation too, ending the request flow and reopening the ReaderWriter
                // before any retry.
                discoveryState.value = false
                readerWriter.open()
            }
            delay(3_000)
        }
    }

    abstract suspend fun prepareCandidate(candidate: DiscoveryCandidate): ReaderWriter

    abstract fun candidates(): Flow<DiscoveryEvent>

    abstract suspend fun discover(candidate: DiscoveryCandidate, readerWriter: ReaderWriter, readerInfo: ReaderInfo?): DiscoveryResult?

    abstract val logTag: String
}

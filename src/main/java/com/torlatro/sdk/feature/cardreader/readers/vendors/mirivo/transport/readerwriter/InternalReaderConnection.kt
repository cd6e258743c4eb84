/*
 * Keeps one reader's set of transport channels, kept in priority order, and merges what they
 * deliver into three buffered channels: data, power and cn. Adding a writer starts background
 * polling loops that push incoming bytes into those channels, and callers pull them with read,
 * readPw and readCn. Outgoing writes go to the first entry of the sorted list, and cn writes go to
 * the first extended writer in that list. A single mutex guards changes to the list and writes,
 * and every list change also republishes the list's channels in transportTypes. After
 * disconnectAndClose, the channels are closed and the read methods return null.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderInfo
import com.torlatro.sdk.io.toHexString
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class InternalReaderConnection(
    dispatcher: CoroutineDispatcher,
    coroutineJob: Job,
    val readerInfo: ReaderInfo
) : CoroutineScope {
    /**
     * The scope's Job is a child of coroutineJob, so cancelling that parent also stops every
     * polling loop launched here.
     */
    override val coroutineContext = dispatcher + Job(coroutineJob)

    private val id: String = UUID.randomUUID().toString()
    private val log = Log.create("ConnectedReader[TransportReaderWriterRepository]")
    private val mutex = Mutex()
    /**
     * Always sorted by ascending priority value, so the first element is the one write uses.
     */
    private val readerWriters: MutableStateFlow<List<ActiveReaderWriter>> =
        MutableStateFlow(listOf())
    private val dataChannel: Channel<ByteArray> = Channel(Channel.BUFFERED)
    private val powerChannel: Channel<ByteArray> = Channel(Channel.BUFFERED)
    private val cnChannel: Channel<ByteArray> = Channel(Channel.BUFFERED)
    /**
     * Mirrors readerWriters through setReaderWriters and holds each entry's channel, so observers
     * see every add and delete.
     */
    val transportTypes = MutableStateFlow<List<TransportState>>(emptyList())

    suspend fun hasReaderWriters(): Boolean = mutex.withLock {
        readerWriters.value.isNotEmpty()
    }

    private fun toTransportStates(readerWriters: List<ActiveReaderWriter>) =
        readerWriters.map { it.readerWriter.channel }

    /**
     * Returns false when no writer is present. Otherwise it compares the priority of the first
     * sorted entry, the one with the smallest value, against the given type.
     */
    suspend fun isTransportHigherOrEqualPriority(type: TransportType): Boolean = mutex.withLock {
        readerWriters.value.firstOrNull()?.let { it.readerWriter.type.priority >= type.priority }
            ?: false
    }

    /**
     * Takes no lock itself, and the callers shown wrap it in the mutex. All writers of the given
     * type are disconnected before the list is filtered.
     */
    suspend fun deleteReaderWriter(type: TransportType) {
        readerWriters.value.filter { it.readerWriter.type == type }.forEach { it.disconnect() }
        setReaderWriters(readerWriters.value.filter { it.readerWriter.type != type })
    }

    suspend fun addReaderWriter(readerWriter: ReaderWriter) {
        mutex.withLock {
            log.debug("Adding reader writer ${readerWriter.type}")
            // The data loop pulls bytes through close() and feeds dataChannel. Every writer gets
            // this loop.
            val readJob = readInALoop("Data[${readerWriter.type}]", dataChannel) {
                readerWriter.close() as ByteArray?
            }
            // Only an ExtendedReaderWriter feeds the power and cn channels; otherwise readPw and
            // readCn get nothing from this writer.
            val readPowerJob = if (readerWriter is ExtendedReaderWriter) readInALoop(
                "PowerData[${readerWriter.type}]",
                powerChannel
            ) {
                readerWriter.receive() as ByteArray?
            } else null
            val readCnJob = if (readerWriter is ExtendedReaderWriter) readInALoop(
                "CnData[${readerWriter.type}]",
                cnChannel
            ) {
                readerWriter.readAll() as ByteArray?
            } else null
            val activeReaderWriter = ActiveReaderWriter(readerWriter, readJob, readPowerJob, readCnJob)
            // sortedWith is stable, so two writers with equal priority keep the order in which
            // they were added.
            setReaderWriters((readerWriters.value + activeReaderWriter).sortedWith(PriorityComparator()))
        }
    }

    private fun setReaderWriters(newReaderWriters: List<ActiveReaderWriter>) {
        readerWriters.value = newReaderWriters
        transportTypes.value = toTransportStates(newReaderWriters)
    }

    /**
     * Matches by equality and removes at most the first match. If the writer is not in the list,
     * nothing happens and the result is null.
     */
    suspend fun deleteReaderWriter(readerWriter: ReaderWriter) =
        mutex.withLock {
            log.debug("Deleting reader writer ${readerWriter.type}")
            readerWriters.value.firstOrNull { it.readerWriter == readerWriter }?.let {
                it.disconnect()
                setReaderWriters(readerWriters.value - it)
            }
        }

    suspend fun disconnectAndClose(): Boolean = mutex.withLock {
        log.debug("Disconnecting and closing $readerInfo")
        // Cancels this scope's job and waits for it, which stops all polling loops before the
        // entries are disconnected and the channels closed.
        coroutineContext.job.cancelAndJoin()
        readerWriters.value.forEach { it.disconnect() }
        setReaderWriters(emptyList())
        dataChannel.close()
        powerChannel.close()
        // The function returns this close call's result, which is true only if this call closed
        // cnChannel.
        cnChannel.close()
    }

    suspend fun writeCn(data: ByteArray): Boolean {
        return mutex.withLock {
            log.debug("Writing cn data to $readerInfo")
            cnReaderWriter()?.send(data) == true
        }
    }

    suspend fun write(data: ByteArray): Boolean {
        return mutex.withLock {
            // Returns false when there are no writers or when the write reports failure, because a
            // null from the chain compares unequal to true.
            readerWriters.value.firstOrNull()?.readerWriter?.addData(data)?.write(data) == true
        }
    }

    suspend fun disconnectFromDock() {
        mutex.withLock {
            deleteReaderWriter(TransportType.Dock)
        }
    }

    private fun ReaderWriter.addData(data: ByteArray) = also {
        log.debug("Writing data to ${readerInfo.serialNumber} with type ${it.type}. Data: ${data.toHexString()} ")
    }

    // Polls `read` forever, forwarding non-null data to `channel` and backing off on null.
    private fun readInALoop(
        name: String,
        channel: Channel<ByteArray>,
        read: suspend () -> ByteArray?
    ) =
        launch {
            // Runs until the launched job is cancelled. Cancellation reaches it at read, delay or
            // send.
            while (true) {
                val data = read()
                if (data != null) {
                    log.debug("$name is received: ${data.toHexString()}")
                    // On a full buffer, send suspends, so the loop pauses until a consumer
                    // receives.
                    channel.send(data)
                } else {
                    log.warn("$name is null")
                    // A null read waits one second before polling again, so a silent transport
                    // does not spin.
                    delay(1_000)
                }
            }
        }

    /**
     * Picks the highest-ranked extended writer, which need not be the one at the front of the
     * list.
     */
    private fun cnReaderWriter(): ExtendedReaderWriter? {
        return readerWriters.value.map { it.readerWriter }
            .filterIsInstance<ExtendedReaderWriter>().firstOrNull()
    }

    suspend fun read(): ByteArray? {
        // receiveCatching turns a closed channel into null instead of an exception, and the same
        // holds for readPw and readCn.
        return dataChannel.receiveCatching().getOrNull()
    }

    suspend fun readPw(): ByteArray? {
        return powerChannel.receiveCatching().getOrNull()
    }

    suspend fun readCn(): ByteArray? {
        return cnChannel.receiveCatching().getOrNull()
    }

    private class PriorityComparator :
        Comparator<ActiveReaderWriter> {
        override fun compare(
            a: ActiveReaderWriter,
            b: ActiveReaderWriter
        ) = compareValues(a.readerWriter.type.priority, b.readerWriter.type.priority)
    }

    private class ActiveReaderWriter(
        val readerWriter: ReaderWriter,
        private val readJob: Job,
        private val powerDataJob: Job?,
        private val cnDataJob: Job?
    ) {
        suspend fun disconnect() {
            readJob.cancelAndJoin()
            powerDataJob?.cancelAndJoin()
            cnDataJob?.cancelAndJoin()
            // Runs only after all of this writer's polling jobs have finished, so no loop touches
            // the writer after this call.
            readerWriter.open()
        }
    }
}

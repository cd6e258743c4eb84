/*
 * Runs one reader link, keyed by the connection's id, over the shared connection repository. A
 * receive loop decodes frames from repeated reads and updates the shared transaction flag from
 * certain codes. It then routes each frame to commandChannel() or to responses. Outgoing commands
 * go through send() or sendWithoutResponse(), which both take the injected mutex and switch to the
 * dispatcher. Every successful read stamps lastActivity, and the Bluetooth heartbeat loop checks
 * that stamp before it sends. close() cancels this transport's coroutines before it closes both
 * channels.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import device2.Clock
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriterRepository as ReaderConnectionRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.TransportState
import com.torlatro.sdk.io.toHexString
import app.mirivo.CroneCommand
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import app.cardreader.storage.ChannelEncryption as CardRecord
import app.cardreader.storage.StorageProvider as ReaderProfile

/**
 * Being its own CoroutineScope lets the receive loop and heartbeat started in init live under one
 * Job that close() can cancel.
 */
internal class ReaderTransportImpl(
    private val dispatcher: CoroutineDispatcher,
    private val mutex: Mutex,
    private val readerConnection: ReaderConnection,
    private val connectionRepository: ReaderConnectionRepository,
    private val commandParser: CroneCommandParser,
    private val readerProfileProvider: () -> ReaderProfile?,
    private val clock: Clock,
    private val transactionOngoing: MutableStateFlow<Boolean>,
) : ReaderTransport,
    CoroutineScope {
    /**
     * A fresh Job per transport, so cancelling it stops only this transport's coroutines and
     * leaves the dispatcher running.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()
    private val commands: Channel<MirivoResponse> = Channel(Channel.BUFFERED)
    /**
     * The id keys every repository call and the repository's readers map, so it is read once from
     * the constructor's connection.
     */
    private val transportId = connection().id
    internal val log = Log["ReaderTransport[$transportId]"]
    internal val responses = Channel<MirivoResponse>(Channel.BUFFERED)

    /**
     * Emits the first transport state of this id's connection. A missing connection or an empty
     * list yields null, and Lazily starts sharing on the first collector.
     */
    private val stateFlow = connectionRepository.readers
        .map { connections -> connections[transportId] }
        .flatMapLatest { connection -> connection?.transportTypes ?: flowOf(emptyList()) }
        .map { transportStates -> transportStates.firstOrNull() }
        .stateIn(this, SharingStarted.Lazily, null)

    /**
     * Stamped by readData on every non-null read; runHeartBeat compares it with clock.now() to
     * skip heartbeats while data is flowing.
     */
    @Volatile
    private var lastActivity = Long.MIN_VALUE

    /**
     * Volatile because setCardRecord may write it from another thread, while the receive loop
     * reads it through a lambda on each decode.
     */
    @Volatile
    private var cardRecord: CardRecord? = null

    override fun commandChannel(): ReceiveChannel<MirivoResponse> = commands

    override fun connection(): ReaderConnection = readerConnection

    override fun state(): StateFlow<TransportState?> = stateFlow

    override fun setCardRecord(cardRecord: CardRecord?) {
        this.cardRecord = cardRecord
    }

    /**
     * Null while the connection has no transport; follows the active transport as it changes.
     */
    override fun powerOnState(): Flow<Boolean?> = readerConnection.transportTypes.transformLatest { statuses ->
        with(PoweredOnFlatMapLatest(this@ReaderTransportImpl)) { invoke(statuses) }
    }

    /**
     * Placed after the field initializers, so the launched coroutines find the channels, stateFlow
     * and cardRecord already set.
     */
    init {
        receiveCommands()
        handleHeartBeat()
    }

    /**
     * Finds the profile reader whose serial equals transportId and takes that entry's first value
     * to look up a channel key. It pairs for a session key, encrypts that key with the channel key
     * and returns the result of transceive. Any null along the way, or passing WAKE_UP_TIMEOUT,
     * gives false.
     */
    override suspend fun wakeUp(): Boolean =
        withTimeoutOrNull(WAKE_UP_TIMEOUT) {
            val record = readerProfileProvider()?.let { profile ->
                val deviceId = profile.offlineStorage.readers.find { (_, device) ->
                    device.serial == transportId
                }?.first

                deviceId?.let(profile.channelKeys::get)
            } ?: return@withTimeoutOrNull false

            val sessionKey = connectionRepository.pair(transportId) as ByteArray?
                ?: return@withTimeoutOrNull false

            // The output buffer is as long as the session key, and both offsets are 0, so the
            // encrypted key fills it from the start.
            val encryptedKey = ByteArray(sessionKey.size)

            record.encrypt(sessionKey, 0, sessionKey.size, encryptedKey, 0)

            connectionRepository.transceive(transportId, encryptedKey) as Boolean
        } ?: false

    /**
     * mapNotNull drops absent connections and wired transports, and distinctUntilChanged stops an
     * unchanged timeout from restarting the loop. collectLatest cancels a running heartbeat when a
     * new timeout arrives. After a failed heartbeat, no new one starts until a different timeout
     * value is emitted.
     */
    private fun handleHeartBeat() = launch {
        connectionRepository.readers
            .mapNotNull { connections -> connections[transportId] }
            .flatMapLatest { connection -> connection.transportTypes }
            .mapNotNull { transportStates -> transportStates.firstOrNull()?.heartBeatTimeout }
            .distinctUntilChanged()
            .collectLatest { timeout -> runHeartBeat(timeout) }
    }

    /**
     * Frames the reader sends of its own go to commandChannel() and acknowledgements to the
     * responses that send() waits on. The loop ends on the first null frame, and after that no frames are delivered on
     * either channel.
     */
    private fun receiveCommands() = launch {
        // readData is handed to the parser as its byte source, and cardRecord is read lazily so
        // each decode uses the current value.
        var responseFrame = commandParser.decode({ cardRecord }, ::readData)

        while (true) {
            if (responseFrame != null) {
                log.debug("App <- Reader 0x${responseFrame.bytes.toHexString()}")

                // The transaction flag is updated before the frame reaches either channel, so
                // consumers see the new state first.
                trackTransaction(responseFrame)

                onChargingStopped(responseFrame)

                if (!responseFrame.isAck) {
                    commands.send(responseFrame)
                } else {
                    responses.send(responseFrame)
                }

                responseFrame = commandParser.decode({ cardRecord }, ::readData)
            } else {
                log.error("Cannot receive command")

                break
            }
        }
    }

    /**
     * For init codes, status SUCCESS (0) sets the flag true and any other status sets it false.
     * Completion codes always clear it, and all other codes leave it unchanged.
     */
    private fun trackTransaction(responseFrame: MirivoResponse) {
        when (responseFrame.code) {
            // Transaction initialization commands
            1025, 1033 -> {
                val ongoing = responseFrame.status == SUCCESS

                log.debug("Init tx command is received, setting ongoing transaction state to $ongoing")

                transactionOngoing.value = ongoing
            }

            // Transaction completion events
            1154, 1712 -> {
                log.debug("Transaction complete event is received, setting ongoing transaction state to false")

                transactionOngoing.value = false
            }
        }
    }

    /**
     * time is the wait passed to send for each heartbeat, DEFAULT_RESPONSE_TIMEOUT for Bluetooth.
     * Any result other than Successful ends the loop.
     */
    private suspend fun runHeartBeat(time: Long) {
        log.debug("Starting heartbeat")

        try {
            while (true) {
                log.debug("Sending heartbeat")

                val heartBeat = CroneCommand(
                    DEFAULT_ID,
                    HEART_BEAT_REQ,
                ).build()

                if (send(heartBeat, false, time) !is CommandResult.Successful) {
                    log.error("Heartbeat is failed for $transportId")

                    break
                }

                log.debug("Heartbeat is successful")

                // The next heartbeat is only sent once no data has been read for a whole interval
                do {
                    // Example: a heartbeat goes out at 0 ms and a read arrives at 3000 ms. At 5000
                    // ms the gap is 2000, so the loop waits again; at 10000 ms the gap is 7000, so
                    // the next heartbeat is sent.
                    delay(HEARTBEAT_INTERVAL)
                } while (clock.now() - lastActivity < HEARTBEAT_INTERVAL)
            }
        } finally {
            log.debug("Stopping heartbeat")
        }
    }

    /**
     * Runs inside the receive loop, so decoding pauses until the repository's discover call
     * returns.
     */
    private suspend fun onChargingStopped(responseFrame: MirivoResponse) {
        if (responseFrame.code == CHARGING_STOPPED_EVENT) {
            log.debug("Charging stopped event received, disconnecting from dock if connected")

            connectionRepository.discover(transportId)
        }
    }

    /**
     * With encrypt false, null is passed as the encryption, and the result of writeBytes is
     * returned after logging.
     */
    internal suspend fun write(commandFrame: MirivoResponse, encrypt: Boolean): Boolean {
        val encoded = commandParser.encodeFrame(
            command = commandFrame,
            encryption = if (encrypt) cardRecord else null,
        )

        return writeBytes(encoded)
            .also {
                if (it) {
                    log.debug("App -> Reader $commandFrame")
                } else {
                    log.error("Cannot send command: $commandFrame")
                }
            }
    }

    private suspend fun writeBytes(bytes: ByteArray) =
        connectionRepository.writeTo(
            transportId,
            bytes,
        ) as Boolean

    /**
     * True only when connect returns bytes whose first byte is the character '1'. For example,
     * [0x31] gives true, while [0x30], an empty array or null gives false.
     */
    suspend fun poweredOnState() =
        (connectionRepository.connect(
            transportId,
        ) as ByteArray?)?.let { powerStatus -> powerStatus.isNotEmpty() && powerStatus[0] == '1'.code.toByte() } ?: false

    /**
     * A null read is passed back to the parser and leaves lastActivity unchanged.
     */
    private suspend fun readData() =
        (connectionRepository.read(
            transportId,
        ) as ByteArray?)?.also { lastActivity = clock.now() }

    override suspend fun close() {
        log.debug("Closing transport")

        // The coroutines are cancelled and joined before the channels close, so neither loop is
        // still sending into a closed channel.
        coroutineContext[Job]?.cancelAndJoin()

        responses.close()
        commands.close()

        transactionOngoing.value = false
    }

    /**
     * Heartbeats also go through here, so they queue on the same mutex behind other commands.
     */
    override suspend fun send(
        commandFrame: MirivoResponse,
        encrypt: Boolean,
        timeout: Long?,
    ): CommandResult =
        mutex.withLock {
            withContext(dispatcher) {
                sendAwaitingResponse(commandFrame, timeout, encrypt)
            }
        }

    /**
     * Uses the same mutex as send, so the two never run at the same time on this lock.
     */
    override suspend fun sendWithoutResponse(commandFrame: MirivoResponse): ReaderEvent =
        mutex.withLock {
            withContext(dispatcher) {
                sendWithoutResponseInternal(commandFrame)
            }
        }

    override fun toString() = "ReaderTransport[$transportId]"

    private companion object {
        const val WAKE_UP_TIMEOUT = 5_000L
        const val SUCCESS = 0
        const val DEFAULT_ID = 1.toShort()
        const val HEART_BEAT_REQ = 510
        const val CHARGING_STOPPED_EVENT = 33432
        /**
         * Also used as the minimum quiet time, in milliseconds, before another heartbeat is sent.
         */
        val HEARTBEAT_INTERVAL = 5_000L.milliseconds.inWholeMilliseconds
    }
}

/**
 * Only a Bluetooth link is kept alive with heartbeats; a wired reader has none.
 */
private val TransportState.heartBeatTimeout: Long?
    get() = if (this is TransportState.BluetoothState) DEFAULT_RESPONSE_TIMEOUT else null

/**
 * Milliseconds a heartbeat waits for its response.
 */
private const val DEFAULT_RESPONSE_TIMEOUT = 10_000L

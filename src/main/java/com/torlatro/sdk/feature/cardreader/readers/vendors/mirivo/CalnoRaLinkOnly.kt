// Stands in for the Mirivo V2/V3 reader driver, whose protocol the first commit does not hold: it
// links the reader through the transport and reports the link states; every other command ends in
// UnsupportedReaderState.
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.states.ConnectingState
import app.cardreader.states.ProcessingState
import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderTransportRepository
import events.ReaderSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The reader answered on its link, but what it is asked needs a protocol this SDK does not speak to
 * it. The bonders read it as invalid hardware; the readers manager drops the reader.
 */
object UnsupportedReaderState : CalnoRa.CalnoRaState(), ReaderEvent.InvalidReader, ReaderEvent.InvalidHardware {
    override fun toString() = "UnsupportedReader"
}

/**
 * A Mirivo Bluetooth reader known only by its link: [ConnectingState] connects it through the
 * transport (Idle, then Connected or ConnectionErrorState), [ProcessingState] disconnects it
 * (DisconnectedState), and a link lost on its own also ends in DisconnectedState. Any other command
 * (pairing, configuration, payments) finds no protocol and moves a linked reader to
 * [UnsupportedReaderState]; [handle] answers false for it.
 */
internal abstract class CalnoRaLinkOnly(
    dispatcher: CoroutineDispatcher,
    private val name: String,
    private val address: String,
    private val color: ReaderColor,
    @Suppress("unused") private val userConfig: ReaderSettings<ObjectTypeInfo?>,
    private val transportRepository: ReaderTransportRepository,
    private val model: ReaderModel,
    private val log: Log,
) : CalnoRa {

    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private val state = MutableState.create<ReaderEvent>(CalnoRa.CalnoRaState.Idle)

    /** The reader as the transport reported it on connecting; null while not linked. */
    @Volatile
    private var linked: ReaderInfo? = null

    private var link: Job? = null

    override fun getState(): ReaderSettings<ReaderEvent> = state

    override fun handle(command: ReaderCommand): Boolean {
        log.d("Command: ${command.javaClass.simpleName}")
        return when (command) {
            is ConnectingState -> connect()
            is ProcessingState -> disconnect()
            else -> {
                if (linked != null) state.update { UnsupportedReaderState }
                false
            }
        }
    }

    @Synchronized
    private fun connect(): Boolean {
        if (link?.isActive == true) return true
        link = scope.launch {
            val info = try {
                transportRepository.waitUntilConnection(name, address, model)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log.w("Connecting failed", e)
                state.update { CalnoRa.CalnoRaState.ConnectionErrorState }
                return@launch
            }
            linked = info
            state.update { CalnoRa.CalnoRaState.Connected(UUID.randomUUID(), info, info.toCardReaderInfo()) }
            if (transportRepository.waitUntilDisconnection(info.serialNumber) != null) {
                linked = null
                state.update { CalnoRa.CalnoRaState.DisconnectedState }
            }
        }
        return true
    }

    @Synchronized
    private fun disconnect(): Boolean {
        link?.cancel()
        link = null
        val info = linked
        linked = null
        scope.launch {
            if (info != null) transportRepository.disconnect(info.serialNumber, null)
            state.update { CalnoRa.CalnoRaState.DisconnectedState }
        }
        return true
    }

    /** What the link tells of the reader; its capabilities come only through the protocol, so none are claimed. */
    private fun ReaderInfo.toCardReaderInfo() = CardReaderInfo(
        model = model,
        name = name,
        color = color,
        serial = serialNumber,
        capabilities = ReaderCapabilities(false, false, false, false, false),
        software = ReaderSoftwareInfo(paVersionCode, paVersionCode.toString(), firmwareVersion),
    )
}

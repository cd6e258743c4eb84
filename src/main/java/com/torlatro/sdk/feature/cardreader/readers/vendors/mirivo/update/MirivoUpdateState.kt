package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import app.cardreader.CommandSpec
import com.torlatro.sdk.commons.network.NetworkClient
import status.UpdateState

/**
 * Where a Mirivo reader's software update stands, as the reader reports it in its state (the
 * update state a CardReaderState carries first); the software updater acts on it.
 */
sealed class MirivoUpdateState : UpdateState {

    /**
     * An update is due and has to be asked for: [info] names the software and where to ask,
     * [commands] are the reader's answers that go with the request.
     */
    class Preparing(val info: MirivoSoftware, val commands: List<ByteArray>) : MirivoUpdateState() {
        override fun toString() = "Preparing [${info.version}]"
    }

    /**
     * The update is being installed: [commands] go to the reader one by one, [completed] holds the
     * reader's answers so far (so its size is the index of the next command), and [last] is the
     * software whose command ends the update.
     */
    class Updating(
        val completed: List<ByteArray>,
        val commands: List<CommandSpec>,
        val last: MirivoSoftware,
    ) : MirivoUpdateState() {
        override fun toString() = "Updating [${completed.size}/${commands.size}]"
    }
}

/**
 * The software a Mirivo reader is updated to: its [version], the [firmware] command that installs
 * it, the reader's [serialNumber], and the [networkClient] the update is asked for and reported
 * through.
 */
class MirivoSoftware(
    val version: Long,
    val firmware: CommandSpec,
    val serialNumber: String,
    val networkClient: NetworkClient,
)

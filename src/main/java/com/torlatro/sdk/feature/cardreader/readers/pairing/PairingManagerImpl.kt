/*
 * Wires together the objects behind reader pairing. createReaderSettings starts a ReaderSettings
 * session tagged with a new random UUID. The session gets function references rather than ready
 * instances, so it can build info loaders, model pickers, scanners and bonders whenever it needs
 * them. Each factory uses the dependencies passed to this class's constructor, so all the objects
 * built share one readers manager, events loop, storage and set of Bluetooth and USB managers.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import android.content.Context
import app.cardreader.ReaderStatus
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.bluetooth.le.BluetoothLeProvider
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureStorage
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import app.terminal.ObjectTypeInfo
import events.ReaderSettings as ObservableState
import scanning.ScannedDevice as Device
import pairing.PairingManager
import java.util.UUID

internal class PairingManagerImpl(
    private val context: Context,
    private val readersManager: ReadersManager,
    private val analytics: EventReporter,
    private val readerStorage: SecureStorage,
    private val bluetoothManager: BluetoothManager2,
    private val userConfigState: ObservableState<ObjectTypeInfo?>,
    private val eventsLoop: EventsLoop,
    private val transportFactory: ReaderStatus?,
    private val usbManager: UsbManager2,
    private val transactionsManager: TransactionsManager,
) : PairingManager {

    override fun createReaderSettings(): ReaderSettings {
        // Each call builds a separate session with its own random UUID, so two sessions never
        // share an identifier.
        return ReaderSettings.create(
            UUID.randomUUID(),
            readersManager,
            analytics,
            ::createReaderInfoLoader,
            ::createReaderModelPicker,
            ::createReaderScanner,
            ::createReaderBonder,
            eventsLoop
        )
    }

    /**
     * The picker gets the scanner factory rather than a scanner, so it can create one for
     * whichever model is chosen.
     */
    private fun createReaderModelPicker(): ReaderModelPicker {
        return ReaderModelPicker.create(
            userConfigState,
            eventsLoop,
            ::createReaderScanner
        )
    }

    /**
     * Splits the scanned device into name, address and color, and passes the shared dependencies
     * along with it to ReaderBonder.create.
     */
    private fun createReaderBonder(
        model: ReaderModel,
        device: Device
    ) = ReaderBonder.create(
        context,
        bluetoothManager,
        readersManager,
        readerStorage,
        model,
        device.name,
        device.address,
        device.color,
        userConfigState,
        usbManager,
        transactionsManager
    )

    fun createReaderInfoLoader() =
        ReadersInfoLoader.create(
            eventsLoop,
            readersManager,
            transportFactory
        )

    /**
     * BluetoothLeProvider.get(context) is called again for each scanner built here, not once when
     * this class is constructed.
     */
    fun createReaderScanner(model: ReaderModel) =
        ReaderScanner.create(
            model,
            bluetoothManager,
            BluetoothLeProvider.get(context),
            transportFactory
        )
}

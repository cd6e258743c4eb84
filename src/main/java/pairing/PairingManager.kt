package pairing

import android.content.Context
import app.cardreader.ReaderStatus
import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.PairingManagerImpl
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureStorage
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import events.ReaderSettings as ObservableState

/**
 * Hands out pairing sessions: each [createReaderSettings] call starts a new one over the readers
 * manager.
 */
internal interface PairingManager {

    fun createReaderSettings(): ReaderSettings

    companion object {
        fun create(
            context: Context,
            readersManager: ReadersManager,
            analytics: EventReporter,
            readerStorage: SecureStorage,
            bluetoothManager: BluetoothManager2,
            userConfigState: ObservableState<ObjectTypeInfo?>,
            eventsLoop: EventsLoop,
            readerStatus: ReaderStatus?,
            usbManager: UsbManager2,
            transactionsManager: TransactionsManager,
        ): PairingManager = PairingManagerImpl(
            context,
            readersManager,
            analytics,
            readerStorage,
            bluetoothManager,
            userConfigState,
            eventsLoop,
            readerStatus,
            usbManager,
            transactionsManager,
        )
    }
}

package transactionflow

import app.cardreader.ReaderStatus

/**
 * Tells whether a reader can be connected to now: Available while Bluetooth can be used or a
 * reader is already connected, BluetoothDisabled otherwise.
 */
interface ReaderConnectionAvailabilityChecker : ReaderStatus

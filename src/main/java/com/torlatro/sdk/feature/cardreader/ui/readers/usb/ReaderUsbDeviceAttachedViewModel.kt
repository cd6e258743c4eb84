/*
 * Decides once, at construction, what to do with a reader attached over USB, and publishes that
 * decision on uiState. The state starts as Idle, and one coroutine in viewModelScope replaces it
 * with a single outcome. The outcome is Finish when a payment session exists and pairing is
 * confirmed, Approved when a loaded reader has the same serial number, and Finish for models other
 * than MirivoV2 or MirivoV3. In every other case it is OpenPairingPage, carrying pairing key/value
 * data.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers.usb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.cardreader.DeviceInfo

internal class ReaderUsbDeviceAttachedViewModel (
    private val connection: ReaderConnection,
    private val paymentSessionProvider: () -> Transaction?,
    private val pairingConfirmer: suspend () -> Boolean,
    private val readersLoader: suspend () -> List<DeviceInfo>
) : ViewModel() {

    private val mutableState = MutableStateFlow<ReaderUsbState>(ReaderUsbState.Idle)
    val uiState: StateFlow<ReaderUsbState> = mutableState

    init {
        refreshState()
    }

    private fun refreshState() {
        viewModelScope.launch {
            // Because && short-circuits, pairingConfirmer is only suspended on when a session is
            // present.
            if (paymentSessionProvider() != null && pairingConfirmer()) {
                mutableState.value = ReaderUsbState.Finish
                return@launch
            }

            val allReaders = readersLoader()
            // The first loaded reader whose serial number equals the attached one counts as
            // already known.
            val connectedReader = allReaders.firstOrNull { it.serialNumber == connection.info.serialNumber }

            if (connectedReader != null) {
                mutableState.value = ReaderUsbState.Approved
                return@launch
            }

            // Only Mirivo V2 and V3 can be paired; every other model is Unsupported.
            val readerModel = when (connection.info.readerModel) {
                ReaderModel.MirivoV2 -> "v2"
                ReaderModel.MirivoV3 -> "v3"
                else -> null
            }

            if (readerModel == null) {
                mutableState.value = ReaderUsbState.Finish
                return@launch
            }

            // For example, Black gives "1" in the color pair, and any unlisted color gives "-1".
            val readerColorCode = when (connection.info.readerColor) {
                ReaderColor.White -> 0
                ReaderColor.Black -> 1
                else -> -1
            }

            // Key/value pairs describing the attached reader for pairing
            val qrData = mutableListOf(
                "pair-type" to "usb",
                "device" to connection.info.serialNumber,
                "color" to "$readerColorCode",
                "model" to readerModel
            )

            // The address pair is added only when the reader reports one, so the list holds four
            // or five pairs.
            connection.info.bluetoothAddress?.let { qrData.add("bt-address" to it) }

            mutableState.value = ReaderUsbState.OpenPairingPage(
                queryParameters = qrData,
                outcomeObserver = paymentSessionProvider()
            )
        }
    }
}

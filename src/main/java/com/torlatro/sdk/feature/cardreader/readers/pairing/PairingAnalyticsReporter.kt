/*
 * Turns each pairing-wizard state change into analytics events. A caller passes the previous and
 * current ReaderSettings.State to report, which checks a fixed series of transition rules and
 * calls sendEvent for every rule that matches. sendEvent builds a JSONObject holding a fixed SDK
 * version string, the session id, and whichever of reader type, reason, scanned-device details,
 * direct pair type and UI mode were supplied, then sends it as an AnalyticsEvent2 under
 * "CardReader"/"Pairing". One call can match several rules, so several events may go out, in the
 * order the rules are written. No state is kept between calls; every decision rests on the two
 * states passed in.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State as PairingState
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.*
import scanning.ScannedDevice
import org.json.JSONObject

/**
 * readerTypeMapper supplies the string stored under "readerType" whenever a model is given to
 * sendEvent.
 */
internal class PairingAnalyticsReporter(
    private val sessionId: String,
    private val readerTypeMapper: (ReaderModel) -> String,
    private val analytics: EventReporter
) : ReaderConnectorAnalyticsReporter {
    /**
     * Optional properties are added only when non-null, so absent data leaves the key out of the
     * payload; uiMode is written only when headful is true and is otherwise absent.
     */
    private fun sendEvent(
        name: String,
        screen: String,
        model: ReaderModel? = null,
        reason: String? = null,
        device: ScannedDevice? = null,
        directPairType: DirectPairType? = null,
        headful: Boolean = false
    ) {
        val props = JSONObject()
        props.put("sdkVersionV2", "2.52.1")
        props.put("sessionId", sessionId)
        model?.also {
            props.put("readerType", readerTypeMapper(it))
        }
        reason?.also {
            props.put("reason", reason)
        }
        device?.also {
            props.put("name", device.name)
            // rssi is widened to Long so that JSONObject stores it as a number.
            props.put("rssi", device.rssi.toLong())
            props.put("color", colorName(device))
            props.put("powerState", powerStateName(device))
        }
        directPairType?.also {
            props.put("directPairType", directPairType)
        }

        if (headful) {
            props.put("uiMode", "Headful")
        }

        val event = AnalyticsEvent2("CardReader", "Pairing", screen, name, props)
        analytics.send(event)
    }

    private fun powerStateName(device: ScannedDevice): String = if (device.powerOn) "ON" else "OFF"

    private fun colorName(device: ScannedDevice): String {
        // Because this when is an expression, it must cover every ReaderColor value; Unknown still
        // writes the key, with an empty string.
        return when (device.color) {
            ReaderColor.Unknown -> ""
            ReaderColor.White -> "LIGHT"
            ReaderColor.Black -> "DARK"
            ReaderColor.Ocean -> "OCEAN"
        }
    }

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun report(
        previous: PairingState,
        current: PairingState
    ) {
        // The "previous is not X, current is X" pattern fires once when the state is entered, not
        // on later updates that stay in the same state.
        if (previous !is SelectModelState && current is SelectModelState) {
            sendEvent("ViewedWizard", "Wizard", headful = true)
        }

        // Both this rule and the one from StartPairingModeState below are followed by the
        // ViewedScanning rule. For example, SelectModelState to ScanningState sends
        // ClickedStartScanning first and then ViewedScanning.
        if (previous is SelectModelState && current is ScanningState) {
            sendEvent(
                "ClickedStartScanning",
                "Scanning",
                model = current.model,
                headful = true
            )
        }

        if (previous is StartPairingModeState && current is ScanningState) {
            sendEvent(
                "ClickedStartScanning",
                "Scanning",
                model = current.model,
                headful = true
            )
        }

        if (previous !is ScanningState && current is ScanningState) {
            sendEvent(
                "ViewedScanning",
                "Scanning",
                model = current.model,
                headful = true
            )
        }

        // Only the first new entry in current.readers is reported per update. A known address
        // whose powerOn flipped counts as new: with previous [A on] and current [A off, B on], A
        // is reported and B is not.
        if (previous is ScanningState && current is ScanningState) {
            // First reader that was not in the previous scan with the same power state
            val newDevice = current.readers.find { new ->
                previous.readers.none {
                    it.address == new.address && it.powerOn == new.powerOn
                }
            }

            newDevice?.also {
                sendEvent("FoundDevice", "Scanning", current.model, device = it, headful = false)
            }
        }

        // Leaving scanning for any of these three states is reported as a cancellation, with the
        // model taken from the scanning state being left.
        if (previous is ScanningState && (
                current is CheckingBondStatusState
                    || current is StartPairingModeState
                    || current is LoadingModelsState
                )
        ) {
            sendEvent(
                "ExitedScanning",
                "Scanning",
                model = previous.model,
                reason = "Cancelled",
                headful = true
            )
        }

        // BondingState reached from any state other than CheckingBondStatusState sends nothing
        // here.
        if (previous is CheckingBondStatusState && current is BondingState) {
            sendEvent(
                "ViewedBondingStarted",
                "Bonding",
                current.model,
                directPairType = current.directPairType,
                headful = true
            )
        }

        if (previous !is ConfirmCodeState && current is ConfirmCodeState) {
            sendEvent(
                "ViewedConfirmCode",
                "Bonding",
                current.model,
                directPairType = current.directPairType,
                headful = true
            )
        }

        // The click events are inferred from the transition itself; no separate UI signal is
        // involved.
        if (previous is ConfirmCodeState && current is ConfirmCodeOnReaderState) {
            sendEvent(
                "ClickedConfirmOnPhone",
                "Bonding",
                current.model,
                directPairType = current.directPairType,
                headful = true
            )
        }

        if (previous is ConfirmCodeOnReaderState && current is FinalizingBondingState) {
            sendEvent(
                "ClickedConfirmOnReader",
                "Bonding",
                current.model,
                directPairType = current.directPairType,
                headful = true
            )
        }

        if (previous !is FinalizingBondingState && current is FinalizingBondingState) {
            sendEvent(
                "ViewedBondingFinalizing",
                "Bonding",
                current.model,
                directPairType = current.directPairType,
                headful = true
            )
        }

        if (previous !is BondingInfoState && current is BondingInfoState) {
            sendEvent(
                "ViewedAdvertisingStopNeeded",
                "Bonding",
                current.model,
                directPairType = current.directPairType,
                headful = false
            )
        }

        // The model comes from the finished bond rather than directly from the state.
        if (previous !is BondSuccessState && current is BondSuccessState) {
            sendEvent(
                "ViewedBondingFinished",
                "Bonding",
                current.bond.model,
                directPairType = current.directPairType,
                headful = true
            )
        }

        if (previous !is BondFailedState && current is BondFailedState) {
            // The when is an expression, so every ReaderBonder.Error value must map to a string;
            // for example ConfirmCodeTimeout is reported as "Timeout".
            val reason = when (current.error) {
                ReaderBonder.Error.Cancelled -> "Canceled"
                ReaderBonder.Error.Failed -> "Failed"
                ReaderBonder.Error.TransportError -> "TransportError"
                ReaderBonder.Error.InvalidHardware -> "HardwareError"
                ReaderBonder.Error.CodeRejected -> "CodeRejected"
                ReaderBonder.Error.ConfirmCodeTimeout -> "Timeout"
                ReaderBonder.Error.InvalidPublicKey -> "InvalidPublicKey"
                ReaderBonder.Error.InvalidNonce -> "InvalidNonce"
                ReaderBonder.Error.NoEncryption -> "NoEncryption"
            }

            sendEvent(
                "ViewedBondingFailed",
                "Bonding",
                model = current.model,
                reason = reason,
                directPairType = current.directPairType,
                headful = true
            )
        }

        // The help and Bluetooth-disabled events carry no model or device properties.
        if (previous !is InfoState && current is InfoState) {
            sendEvent("ViewedHelpView", "HelpView", headful = false)
        }

        if (previous !is BluetoothDisabledState && current is BluetoothDisabledState) {
            sendEvent("ViewedBluetoothDisabled", "Permissions", headful = false)
        }

        // Direct-pair events take both the model and directPairType from current.reader.
        if (previous !is DirectPairScanningState && current is DirectPairScanningState) {
            sendEvent(
                "ViewedDirectPair",
                "DirectPair",
                model = current.reader.model,
                directPairType = current.reader.directPairType,
                headful = false
            )
        }

        if (previous !is DirectPairFailedState && current is DirectPairFailedState) {
            sendEvent(
                "ViewedDirectPairFailed",
                "DirectPair",
                model = current.reader.model,
                directPairType = current.reader.directPairType,
                headful = false
            )
        }
    }
}

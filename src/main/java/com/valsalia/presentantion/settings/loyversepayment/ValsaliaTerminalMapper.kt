/*
 * Converts terminals between the domain ValsaliaTerminal and the parcelable ValsaliaTerminalUi by
 * copying id, type, model and serial number unchanged. It also turns the model string of a saved
 * terminal or of a Bluetooth-discovered reader into a display name.
 */
package com.valsalia.presentantion.settings.loyversepayment

import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DiscoveredReader

/**
 * Both display-name helpers use the same lookup, so a saved terminal and a discovered reader with
 * the same model string show the same name.
 */
internal fun ValsaliaTerminal.toDisplayName(): String = resolveModelName(model)

internal fun DiscoveredReader.toBluetoothDisplayName(): String = resolveModelName(model)

// Falls back to the raw model string when it is not a known terminal model
internal fun resolveModelName(model: String): String =
    AvailableTerminalModel.find(model)?.displayName ?: model

/**
 * Inverse of toUi below, so a terminal converted to the UI form and back keeps the same four
 * values.
 */
internal fun ValsaliaTerminalUi.toDomain(): ValsaliaTerminal =
    ValsaliaTerminal(
        id = id,
        type = type,
        model = model,
        serialNumber = serialNumber
    )

internal fun ValsaliaTerminal.toUi(): ValsaliaTerminalUi =
    ValsaliaTerminalUi(
        id = id,
        type = type,
        model = model,
        serialNumber = serialNumber
    )

package com.valsalia.domain.interactor.paymentsystems.valsalia

import kotlinx.serialization.Serializable

/**
 * A registered Valsalia terminal. Its [model] resolves via [availableModel] into a supported
 * reader and its capabilities.
 *
 * @property id the Valsalia terminal id
 * @property type the terminal type
 * @property model the terminal model as Valsalia reports it
 * @property serialNumber the device serial number
 */
@Serializable
data class ValsaliaTerminal(
    val id: String,
    val type: ValsaliaTerminalType,
    val model: String,
    val serialNumber: String
) {
    /** The recognized model with its capabilities, or null when the model is not known. */
    val availableModel: ValsaliaSupportedReader? get() = ValsaliaSupportedReader.find(model)

    /** Whether the terminal has a non-blank id. */
    val hasId: Boolean get() = id.isNotBlank()
}

package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.models.SimulateReaderUpdate

/**
 * The software update a simulated Bluetooth reader reports, picked by the key in the simulation
 * settings. [failAtProgress] makes the install fail once its progress reaches that fraction.
 */
enum class SimulatedReaderUpdateOption(
    val key: String,
    val sdkUpdate: SimulateReaderUpdate,
    val failAtProgress: Float? = null,
) {
    AVAILABLE("available", SimulateReaderUpdate.UPDATE_AVAILABLE),
    NONE("none", SimulateReaderUpdate.NONE),
    REQUIRED("required", SimulateReaderUpdate.REQUIRED),
    LOW_BATTERY("low_battery", SimulateReaderUpdate.LOW_BATTERY),
    REQUIRED_FAILING("required_failing", SimulateReaderUpdate.REQUIRED, failAtProgress = 0.5f);

    companion object {
        /** An unknown or empty key gives the SDK's own default, an available update. */
        fun fromKey(key: String?): SimulatedReaderUpdateOption = entries.firstOrNull { it.key == key } ?: AVAILABLE
    }
}

package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import java.io.IOException

/**
 * Exception associated with GATT operation failure
 */
class GattException(
    val errorCode: Int,
    message: String
) : IOException(message)

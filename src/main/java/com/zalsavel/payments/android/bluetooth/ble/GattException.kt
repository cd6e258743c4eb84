/*
 * IOException variant that also holds a GATT error code.
 */
package com.zalsavel.payments.android.bluetooth.ble

import java.io.IOException

internal class GattException(private val errorCode: Int, message: String?) : IOException(message)

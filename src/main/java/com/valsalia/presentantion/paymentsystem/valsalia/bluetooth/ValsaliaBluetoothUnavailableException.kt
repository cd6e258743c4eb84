/*
 * A subclass of IllegalStateException that carries only a message, with no cause attached.
 */
package com.valsalia.presentantion.paymentsystem.valsalia.bluetooth

class ValsaliaBluetoothUnavailableException(
    message: String
) : IllegalStateException(message)

/*
 * Sealed set of device states; Measuring, Operating and Waiting each carry a timestamp, and
 * Measuring also carries a value.
 */
package com.torlatro.sdk.feature.cardreader.readers

import status.OperationState

sealed class DeviceState {

    object Idle : DeviceState()
    object Unavailable : DeviceState()
    class Measuring(val value: Double, val timestamp: Long) : DeviceState()
    class Operating(val state: OperationState, val timestamp: Long) : DeviceState()
    class Waiting(val timestamp: Long) : DeviceState()
}

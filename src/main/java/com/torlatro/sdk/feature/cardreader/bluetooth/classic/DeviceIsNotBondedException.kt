package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import java.io.IOException

/** A classic device's services were asked for while pairing is required and the device is not bonded. */
class DeviceIsNotBondedException : IOException("Device is not bonded")

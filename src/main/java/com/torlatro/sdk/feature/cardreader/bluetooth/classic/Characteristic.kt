/*
 * Defines the lazily created Bluetooth log named ClassicCharacteristic, exposed as Log.logger.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.classic

import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth

val Log.Companion.logger: Log by lazy { Log.Bluetooth.get("ClassicCharacteristic") }

/*
 * Provides a lazily created logger tagged Bluetooth, shared package-wide.
 */
@file:JvmName("BluetoothKt")

package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.commons.util.Log

val Log.Companion.Bluetooth: Log by lazy { Log.create("Bluetooth") }

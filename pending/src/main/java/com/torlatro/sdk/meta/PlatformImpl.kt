/*
 * Supplies the platform's clock, device info and Bluetooth info. Each is built on first access by
 * a synchronized lazy delegate and then reused for the life of this instance.
 */
package com.torlatro.sdk.meta

import android.os.Build
import java.util.Locale
import nn.BluetoothInfo
import nn.BluetoothProvider
import nn.Clock
import nn.ClockImpl
import nn.DeviceInfo
import nn.DeviceInfoHolder
import nn.DeviceInfoSource
import nn.Platform

class PlatformImpl : Platform {
    override val clock: Clock by lazy { ClockImpl() }
    override val info: DeviceInfo by lazy {
        // These getters read Build again on every access. localeProvider returns a function, so
        // the default locale is read only when that function is called.
        DeviceInfoHolder(object : DeviceInfoSource {
            override val model: String get() = Build.MODEL
            override val manufacturer: String get() = Build.MANUFACTURER
            override val brand: String get() = Build.BRAND
            override val device: String get() = Build.DEVICE
            override val product: String get() = Build.PRODUCT
            override val sdkVersion: Int get() = Build.VERSION.SDK_INT
            override val localeProvider: () -> Any get() = { Locale.getDefault() }
        })
    }

    override val bluetooth: BluetoothInfo by lazy { BluetoothProvider() }
}

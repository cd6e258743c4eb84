/*
 * Describes the device and app that send a request, written to JSON under upper-case keys. It has
 * no deserialize annotations, and as a data class it gets value equality from its nine fields.
 */
package com.zalsavel.android.auth.dto

import androidx.annotation.Keep
import com.zalsavel.android.serialization.annotations.JsonSerialize

@Keep
data class ClientInfo(
    @JsonSerialize("DEVICE_NAME")
    val deviceName: String,
    @JsonSerialize("DEVICE_MODEL")
    val deviceModel: String,
    @JsonSerialize("DEVICE_PLATFORM")
    val devicePlatform: String,
    @JsonSerialize("DEVICE_LOCALE")
    val deviceLocale: String,
    @JsonSerialize("DEVICE_IDIOM")
    val deviceIdiom: String,
    @JsonSerialize("SYSTEM_VERSION")
    val osVersion: String,
    @JsonSerialize("APP_VERSION")
    val appVersion: String,
    @JsonSerialize("APP_LANGUAGE")
    val appLanguage: String,
    @JsonSerialize("UNIQUE_DEVICE_ID")
    val uniqueDeviceId: String,
)

package com.torlatro.android.entities

import kotlinx.serialization.Serializable

/**
 * Time zone of the merchant, as the zone id string the account API sends (e.g. "Europe/Stockholm").
 */
@Serializable
@JvmInline
internal value class TimeZoneId(val id: String)

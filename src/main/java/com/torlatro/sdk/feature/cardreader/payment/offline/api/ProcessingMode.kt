/*
 * Parcelable processing modes, each with a track name: online, offline or automatic.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ProcessingMode(val trackName: String) : Parcelable {
    ONLINE("Online"), OFFLINE("Offline"), AUTO("Auto")
}

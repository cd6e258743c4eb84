/*
 * A parcelable settings target that is either a Url or a Key, and each variant carries the title
 * that the sealed parent declares.
 */
package com.valsalia.presentantion.settings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SettingsDestination : Parcelable {

    abstract val title: String

    @Parcelize
    data class Url(val url: String, override val title: String) : SettingsDestination()

    @Parcelize
    data class Key(val key: String, override val title: String) : SettingsDestination()
}

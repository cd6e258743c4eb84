/*
 * Maps a reported model name to a known ReaderModel, matching exact strings; null or unknown names
 * yield null.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

internal fun String?.toReaderModel(): ReaderModel? {
    return when (this) {
        "zalsaVel Card Reader Two" -> ReaderModel.MirivoV2
        "zalsaVel Card Reader Three" -> ReaderModel.MirivoV3

        else -> null
    }
}

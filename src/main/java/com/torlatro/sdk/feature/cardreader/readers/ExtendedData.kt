/*
 * Marks the status of a reader's extended data; only Failed carries a value, its error text.
 */
package com.torlatro.sdk.feature.cardreader.readers

sealed class ExtendedData {

    object Empty : ExtendedData()
    object Loading : ExtendedData()
    object Unsupported : ExtendedData()
    data class Failed(val error: String) : ExtendedData()
}

/*
 * Supplies the shared, lazily created ReaderModelPicker log.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.util.Log

private val logLazy = lazy {
    Log.create("ReaderModelPicker")
}

fun Log.Companion.getLog(): Log = logLazy.value

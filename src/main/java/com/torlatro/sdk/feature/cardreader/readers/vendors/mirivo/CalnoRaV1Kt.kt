/*
 * Lazily fetches a named logger on first access, then reuses that instance.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.CalnoRaV1: Log by lazy { Log.get("DatecsReaderV1") }

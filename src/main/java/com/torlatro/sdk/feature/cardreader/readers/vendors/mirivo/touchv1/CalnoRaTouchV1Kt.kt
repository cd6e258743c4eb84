/*
 * Declares the lazily created logger that this package reaches through Log.LOG.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.LOG: Log by lazy { Log.create("DatecsReaderTouchV1") }

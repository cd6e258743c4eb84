package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import com.torlatro.sdk.commons.util.Log

/**
 * Built on first access and shared; every use logs under the "CalnoRaTouchV2" tag.
 */
internal val Log.Companion.CalnoRaTouchV2: Log by lazy { Log["DatecsReaderTouchV2"] }

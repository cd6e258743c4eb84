package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.util.Log

/** The scanner's log; each scanner takes a sub-tag of it. */
internal val Log.Companion.readerScanner: Log by lazy { Log.create("ReaderScanner") }

/** The pairing settings' log; each settings session takes a sub-tag of it. */
internal val Log.Companion.readerSettings: Log by lazy { Log.create("ReaderSettings") }

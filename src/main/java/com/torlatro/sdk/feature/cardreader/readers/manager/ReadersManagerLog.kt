package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.commons.util.Log

/** The readers manager's log, created on first use. */
internal val Log.Companion.readersManager: Log by lazy { Log.create("ReadersManager") }

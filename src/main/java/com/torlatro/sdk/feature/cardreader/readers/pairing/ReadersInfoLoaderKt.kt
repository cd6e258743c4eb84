/*
 * Defines the lazily created "ReadersInfoLoader" logger used for state-transition logging.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.util.Log

val Log.Companion.log: Log by lazy { Log.get("ReadersInfoLoader") }

/*
 * Declares a lazily created Log named ReaderSettings for module-internal use.
 */
@file:JvmName("ReaderSettingsKt")

package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.ReaderSettings: Log by lazy { Log.create("ReaderSettings") }

@file:JvmName("ReaderScannerKt")

package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.util.Log
import java.util.UUID

/**
 * Lazy, so the logger is created once, on first use.
 */
internal val Log.Companion.ReaderScanner: Log by lazy { Log.create("ReaderScanner") }

/**
 * Service UUID used to discover MirivoV2 readers.
 */
val serviceUuid: UUID = UUID(5009019170844404319L, 3045458486284692145L)

/**
 * Service UUID used to discover MirivoV3 readers.
 */
val legacyServiceUuid: UUID = UUID.fromString("45839C65-9F4D-6A5F-2A43-A45B9532AAB4")

/*
 * Defines the lazily created logger that ReaderBonderV1 uses, under a fixed tag.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import com.torlatro.sdk.commons.util.Log

internal val Log.Companion.MirivoV1Bonder: Log by lazy { Log.create("DatecsV1Bonder") }

/*
 * Exposes a logger tagged "MediaPlayer" that is created only on first access.
 */
@file:JvmName("AudioUtilsKt")

package com.torlatro.sdk.feature.cardreader.ui.util

import com.torlatro.sdk.commons.util.Log

private val logLazy: Lazy<Log> = lazy { Log.create("MediaPlayer") }

val log get() = logLazy.value

/*
 * Holds the shared chained exception handler used by MonitoredThreads.
 */
@file:JvmName("MonitoredThreadsKt")

package com.torlatro.sdk.commons.thread

import com.fullstory.FS
import monitoring.ChainedExceptionHandler

internal val chainedHandler = ChainedExceptionHandler { FS.getDefaultUncaughtExceptionHandler() }

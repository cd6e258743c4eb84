package com.valsalia.domain

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Failures a background sync drops without logging: the device is offline or the work was cut
 * short; the next scheduled sync tries again.
 */
fun Throwable.isIgnorable(): Boolean =
    this is IOException || this is InterruptedException || this is CancellationException

package com.valsalia.domain

import java.io.IOException

/** A failure not worth reporting: the device could not reach the backend. */
fun Throwable.isIgnoringException(): Boolean = this is IOException

/*
 * Declares a package-wide Mutex and a powered-on state flow starting at false.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

internal val lock = Mutex()
internal val poweredOn = MutableStateFlow(false)

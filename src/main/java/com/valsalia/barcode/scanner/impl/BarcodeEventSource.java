/*
 * Exposes scanner events as a coroutine Flow that collectors can subscribe to.
 */
package com.valsalia.barcode.scanner.impl;

import kotlinx.coroutines.flow.Flow;

public interface BarcodeEventSource {

    Flow getEvents();
}

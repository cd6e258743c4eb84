/*
 * Declares one method returning a raw Flow of scan events.
 */
package com.valsalia.barcode.scanner.impl;

import kotlinx.coroutines.flow.Flow;

public interface ScanResultSource {
    Flow getScanEvents();
}

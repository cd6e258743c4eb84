/*
 * Exposes AppStatus both as an observable Flow and as a current value.
 */
package com.valsalia.domain.service;

import kotlinx.coroutines.flow.Flow;

public interface TimeMismatchStore {
    Flow<AppStatus> observeTimeMismatch();

    AppStatus getStatus();
}

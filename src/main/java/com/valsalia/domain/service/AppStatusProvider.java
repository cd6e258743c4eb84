/*
 * Gives the current AppStatus directly and a raw Kotlin Flow from observeStatus.
 */
package com.valsalia.domain.service;

import kotlinx.coroutines.flow.Flow;

public interface AppStatusProvider {
    AppStatus getStatus();

    Flow observeStatus();
}

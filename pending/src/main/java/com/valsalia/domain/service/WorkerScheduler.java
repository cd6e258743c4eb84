package com.valsalia.domain.service;

import io.reactivex.w_2;

/**
 * Same shape as ObserverScheduler; the two differ only by type, so injection picks by interface.
 */
public interface WorkerScheduler {
    w_2 getScheduler();
}

package com.valsalia.domain.service;

import io.reactivex.w_2;

/**
 * Mirrors WorkerScheduler; keeping the interfaces separate keeps each binding distinct.
 */
public interface ObserverScheduler {
    w_2 getScheduler();
}

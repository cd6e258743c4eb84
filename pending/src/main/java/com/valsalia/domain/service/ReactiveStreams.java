package com.valsalia.domain.service;

import io.reactivex.k_2;
import io.reactivex.p_2;

/**
 * Supplies getObservable and getSchedulers, and neither method takes arguments.
 */
public interface ReactiveStreams {
    p_2 getObservable();

    k_2 getSchedulers();
}

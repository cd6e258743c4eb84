/*
 * Exposes a raw RxJava Observable and a raw Maybe.
 */
package com.valsalia.domain.service;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public interface ReactiveStreams {
    Observable getObservable();

    Maybe getSchedulers();
}

/*
 * Single-method contract returning a raw, untyped RxJava Single.
 */
package com.valsalia.domain.service;

import io.reactivex.Single;

public interface WorkerScheduler {
    Single getScheduler();
}

/*
 * getScheduler returns a Single that emits one CountryCode.
 */
package com.valsalia.domain.service;

import com.valsalia.core.common.CountryCode;

import io.reactivex.Single;

public interface ObserverScheduler {
    Single<CountryCode> getScheduler();
}

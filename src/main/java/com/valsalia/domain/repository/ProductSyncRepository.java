/*
 * Updates a BelroRio product in a suspend call, also handing over a one-argument Function1
 * callback.
 */
package com.valsalia.domain.repository;

import receipt.BelroRio;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ProductSyncRepository {
    Object updateWithCallback(BelroRio product, Function1 callback, Continuation $completion);
}

package com.valsalia.domain.repository;

import app.receipt.Receipt2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ProductSyncRepository {
    /**
     * Suspending; the callback is a Kotlin Function1 and receives one argument.
     */
    Object updateWithCallback(Receipt2 product, Function1 callback, Continuation $completion);
}

package com.valsalia.domain.service;

import java.util.Set;

import kotlin.coroutines.Continuation;

public interface BatchProcessor {
    /**
     * This is a Kotlin suspend function taking a raw Set, so element types are not checked here.
     */
    Object process(Set set, Continuation continuation);
}

package com.torlatro.sdk.feature.cardreader.readers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformWhile

// Mirrors this flow while the latest value of [flow] is true, otherwise emits nothing.
fun <T> Flow<T>.takeWhileTrue(flow: Flow<Boolean>): Flow<T> = flow.flatMapLatest {
    if (it) this@takeWhileTrue else emptyFlow()
}

// Like takeWhileTrue, but [flow] is no longer followed once it has emitted false.
fun <T> Flow<T>.takeUntilFalse(flow: Flow<Boolean>): Flow<T> = takeWhileTrue(flow.transformWhile {
    // False is emitted before stopping, so the mirrored flow is cut off and the result completes
    // instead of waiting.
    emit(it)
    it
})

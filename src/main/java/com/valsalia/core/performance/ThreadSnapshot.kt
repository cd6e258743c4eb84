/*
 * Throwable whose message is a thread's name and state, with its stack trace replaced by the given
 * frames.
 */
package com.valsalia.core.performance

class ThreadSnapshot(name: String, state: Thread.State, frames: Array<StackTraceElement>)
    : Throwable("$name [$state]") {
    init {
        stackTrace = frames
    }
}

/*
 * Wraps a function as a LiveData Observer that forwards each value to it, with its identity taken
 * from that function.
 */
package com.torlatro.sdk.core.requirements

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * An observer that delegates [onChanged] calls to its function.
 */
internal class FunctionObserver<T>(private val function: (newValue: T?) -> Unit) :
    Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate; hashCode below
     * uses the same function, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else {
            false
        }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}

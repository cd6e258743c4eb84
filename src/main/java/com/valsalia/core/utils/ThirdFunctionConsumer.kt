package com.valsalia.core.utils

import io.reactivex.functions.Consumer

/**
 * Adapts a function to the consumer interface.
 *
 * @see [Consumer]
 */

class ThirdFunctionConsumer(private val function: (Any) -> Unit) :
        Consumer<Any> {

    /**
     * Calls the wrapped function directly; its exceptions are not caught here.
     */
    override fun accept(t: Any) {
        function.invoke(t)
    }
}

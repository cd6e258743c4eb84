package com.valsalia.core.utils

import io.reactivex.functions.Consumer

/**
 * Adapts a function to the consumer interface.
 *
 * @see [Consumer]
 */

class FunctionConsumer(private val function: (Any) -> Unit) :
        Consumer<Any> {

    /**
     * Values go straight to the function; anything it throws reaches the caller.
     */
    override fun accept(t: Any) {
        function.invoke(t)
    }
}

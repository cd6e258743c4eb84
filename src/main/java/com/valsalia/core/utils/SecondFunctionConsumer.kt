package com.valsalia.core.utils

import io.reactivex.functions.Consumer

/**
 * Adapts a function to the consumer interface.
 *
 * @see [Consumer]
 */

class SecondFunctionConsumer(private val function: (Any) -> Unit) :
        Consumer<Any> {

    /**
     * Each value is forwarded unchanged; exceptions from the function propagate.
     */
    override fun accept(t: Any) {
        function.invoke(t)
    }
}

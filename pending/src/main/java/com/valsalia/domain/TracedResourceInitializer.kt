/*
 * Wraps another Dismissible so that its dismiss call runs inside a "resource-initializer"
 * performance trace tagged with the wrapped object's class.
 */
package com.valsalia.domain

import com.valsalia.core.performance.PerformanceTrace
import com.valsalia.core.performance.addClass
import com.valsalia.core.performance.trace

class TracedResourceInitializer(
    private val initializer: Dismissible
) : Dismissible {

    override fun dismiss() {
        trace(PerformanceTrace.start("resource-initializer")) {
            addClass(initializer::class)
            initializer.dismiss()
        }
    }
}

/*
 * Gets a Provider's value and casts it to FlowSource; any other type throws ClassCastException.
 */
package injection

import app.data.flow.FlowSource
import javax.inject.Provider

abstract class ServiceLocator {
    companion object {
        fun resolve(s: Provider<*>): FlowSource {
            return s.get() as FlowSource
        }
    }
}

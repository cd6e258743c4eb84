package rxhooks

import io.reactivex.plugins.RxJavaPlugins

/**
 * Process-wide RxJava hooks the application installs at start.
 */
object RxHooks {

    /** Errors that reach no subscriber (undeliverable, not implemented) go to [handler]. */
    fun setErrorHandler(handler: (Throwable) -> Unit) {
        RxJavaPlugins.setErrorHandler { handler(it) }
    }
}

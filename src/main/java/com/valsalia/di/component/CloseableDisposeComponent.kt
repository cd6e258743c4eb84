/*
 * Lazily obtains a CustomerFragmentsInjector from the ApplicationInjector; on clear it disposes
 * held subscriptions and closes the paginator of the current value, if peekValue returns one.
 */
package com.valsalia.di.component

import app.customer.di.CustomerFragmentsInjector
import io.reactivex.disposables.Disposable

class CloseableDisposeComponent(
    private val viewComponent: ApplicationInjector,
) : LazyInstance<CustomerFragmentsInjector>() {
    private val disposables: MutableSet<Disposable> = mutableSetOf()

    override fun createValue(): CustomerFragmentsInjector {
        return viewComponent.getCustomerFragmentsInjector()
    }

    override fun onClear() {
        disposables.forEach { it.dispose() }
        disposables.clear()
        peekValue()?.run {
            this.paginator?.close()
        }
    }
}

// Stand-in for MVICore's Binder (com.github.badoo.mvicore, not served by any registry): subscribes consumers to
// sources and drops every subscription on dispose.
package com.badoo.mvicore.binder

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class Binder : Disposable {
    private val subscriptions = CompositeDisposable()

    fun <T : Any> bind(connection: Pair<ObservableSource<out T>, Consumer<in T>>) {
        subscriptions.add(Observable.wrap(connection.first).subscribe { connection.second.accept(it) })
    }

    fun <Out : Any, In : Any> bind(connection: Connection<Out, In>) {
        subscriptions.add(
            Observable.wrap(connection.from).subscribe { value ->
                connection.transformer(value)?.let { connection.to.accept(it) }
            }
        )
    }

    override fun dispose() = subscriptions.dispose()

    override fun isDisposed() = subscriptions.isDisposed
}

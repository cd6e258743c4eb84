package com.valsalia.presentantion.core

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/**
 * Hands scanned codes one at a time to [handle]: while the Completable of one code runs (a lookup,
 * or a message waiting to be acknowledged), further codes are dropped. Codes are handled only
 * while the [subscription] lives.
 */
class BarcodeScanner(private val handle: (String) -> Completable) {

    private val codes = PublishSubject.create<String>()
    private val busy = AtomicBoolean(false)

    fun scan(code: String) = codes.onNext(code)

    fun search(code: String) = scan(code)

    fun subscription(): Disposable = codes
        .filter { busy.compareAndSet(false, true) }
        .concatMapCompletable { code ->
            handle(code)
                .doOnError { Timber.e(it) }
                .onErrorComplete()
                .doFinally { busy.set(false) }
        }
        .subscribe()

    fun observe(): Disposable = subscription()
}

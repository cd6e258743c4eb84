/*
 * Gates a stream of arbitrary items: each value pushed through emit is paired with its
 * predecessor, kept or dropped by the equality-and-age test, and passed to onNew if kept, while
 * subscription errors are logged with Timber.
 */
package com.valsalia.presentantion.core

import com.valsalia.domain.zipPairs
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import mainthread.MainScheduler
import scheduling.SchedulerProvider
import timber.log.Timber
import java.util.concurrent.TimeUnit

abstract class BackPressureControl(
    private val onNew: (Any) -> Completable,
    private val equals: (Any?, Any?) -> Boolean,
    private val threshold: Long,
    private val delayTimeUnit: TimeUnit
) {

    /**
     * Keeps no history, so items emitted before start, or after the returned Disposable is
     * disposed, are lost.
     */
    private val subject: PublishSubject<Any> = PublishSubject.create<Any>()

    fun emit(it: Any) = subject.onNext(it)

    /**
     * The caller owns the returned Disposable; threshold is converted to milliseconds, so 2 with
     * TimeUnit.SECONDS compares t2.time() against 2000.
     */
    fun start(): Disposable {

        // An item passes when it is the first, differs from the previous one,
        // or arrived at least `threshold` after it.
        return zipPairs(
            subject.toFlowable(BackpressureStrategy.DROP)
                .d0(SchedulerProvider.background())
                .M(SchedulerProvider.background())
                .k0()
        ) { t1, t2 -> return@zipPairs t1 to t2 }
            .z { (t1, t2) -> return@z t1 == null || !equals(t1.value(), t2.value()) || t2.time() >= delayTimeUnit.toMillis(threshold) }
            .L { (_, d2) -> d2.value() }
            .m {
                onNew(it)
                    .Q(MainScheduler.get())
            }
            .subscribeBy(onError = Timber::e)
    }


}

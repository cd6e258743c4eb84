/*
 * Caches the repository's security-enabled flag in isEnabled. start runs a one-shot load on the
 * task executor and writes the result on the post-execution scheduler. stop clears the
 * subscription, so a load still running is cancelled and its result dropped. Until a load
 * succeeds, isEnabled stays true.
 */
package com.valsalia.domain.service

import app.logging2.Logger
import com.valsalia.domain.repository.MerchantRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.rx2.rxSingle

class MerchantSecurityService(private val merchantRepository: MerchantRepository, private val threadExecutor: TaskExecutor, private val postExecutionThread: SchedulerProvider) : ServiceLifecycle {
    private val subscriptions = CompositeDisposable()

    /**
     * Volatile because it is written on the post-execution scheduler and may be read from other
     * threads.
     */
    @Volatile
    var isEnabled = true
        private set

    override fun start() {
        // One executor-backed scheduler serves both subscribe and unsubscribe, so disposal also
        // runs off the calling thread.
        val subscribeOn = Schedulers.from(threadExecutor)
        // A failed load is logged and leaves isEnabled unchanged.
        rxSingle(threadExecutor.asCoroutineDispatcher()) {
            merchantRepository.isSecurityEnabled()
        }
                .subscribeOn(subscribeOn)
                .unsubscribeOn(subscribeOn)
                .observeOn(postExecutionThread.scheduler())
                .subscribeBy(onError = { Logger.error(throwable = it) }, onSuccess = { isEnabled = it })
                .addTo(subscriptions)
    }

    override fun stop() {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so start can run again
        // after stop.
        subscriptions.clear()
    }
}

/*
 * Runs SDK operations one at a time. Each subscription to a Single from execute first blocks on a
 * single-permit semaphore. It then builds the operation from the instance the provider returns,
 * and releases the permit when that Single finishes, fails or is disposed. Every wait and every
 * hold time is logged.
 */
package app.printing3

import io.reactivex.SingleSource
import io.reactivex.Single
import timber.log.Timber
import java.util.concurrent.Semaphore
import javax.inject.Provider

class SerialSdkExecutor<T>(private val sdk: Provider<T>) {
    // Only one SDK operation may run at a time
    private val semaphore = Semaphore(1)

    fun <R> execute(operation: String, block: (sdk: T) -> SingleSource<R>): Single<R> =
        Single.using({ acquireLock(operation) }, { block(sdk.get()) }, { releaseLock(operation, it) })

    private fun acquireLock(name: String): Long {
        val thread = Thread.currentThread().name
        val queued = semaphore.queueLength
        val requested = System.currentTimeMillis()

        Timber.tag("TeyaSdk-Executor").d("lock for $name requested thread=$thread queued=$queued")
        @Suppress("BlockingMethodInNonBlockingContext")
        semaphore.acquire()
        // The acquisition time becomes the Single.using resource that releaseLock receives, so
        // acquiring at 5000 ms and releasing at 5300 ms logs held=300ms.
        return System.currentTimeMillis().also { locked ->
            Timber.tag("TeyaSdk-Executor").d("lock for $name acquired waited=${locked - requested}ms thread=$thread")
        }
    }

    private fun releaseLock(name: String, locked: Long) {
        val held = System.currentTimeMillis() - locked
        Timber.tag("TeyaSdk-Executor").d("unlock $name held=${held}ms thread=${Thread.currentThread().name}")
        semaphore.release()
    }
}

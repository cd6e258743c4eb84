/*
 * Base for stream guards: one object serves as a Completable, Single and Observable transformer
 * and adds side-effect hooks that run a check on each event. A check returns a message to log or
 * null; events, values and errors pass through unchanged. Every log carries callSite, an exception
 * created with the guard, so its stack points at the code that built the guard.
 */
package threading

import com.valsalia.core.common.LogException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import logging2.Logger2

/**
 * Any check may be null, in which case that event kind is not checked.
 */
internal abstract class ThreadGuardObserver(
    private val onNext: ((Any?) -> String?)?,
    private val onError: ((Throwable) -> String?)?,
    private val onComplete: (() -> String?)?
) : CompletableTransformer,
    SingleTransformer<Any, Any>,
    ObservableTransformer<Any, Any> {

    /**
     * Created once per guard instance and reused as the cause of every violation log this guard
     * writes.
     */
    private val callSite: Throwable = IllegalStateException()

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream
            .doOnComplete { reportCompleteViolation() }
            .doOnError { reportErrorViolation(it) }
            .doOnNext { reportNextViolation(it) }
    }

    override fun apply(upstream: Completable): CompletableSource {
        return upstream
            .doOnComplete { reportCompleteViolation() }
            .doOnError { reportErrorViolation(it) }
    }

    /**
     * A Single's success value goes through the same onNext check as an Observable item.
     */
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return upstream
            .doOnSuccess { reportNextViolation(it) }
            .doOnError { reportErrorViolation(it) }
    }

    /**
     * Only Exception is caught, so an Error thrown by a check still propagates into the stream.
     */
    private fun reportCompleteViolation() {
        // A failing check never breaks the observed stream; it is only logged.
        try {
            onComplete?.invoke()?.let { message ->
                Logger2.instance.error(
                    null,
                    null,
                    LogException(message, callSite)
                )
            }
        } catch (throwable: Exception) {
            Logger2.instance.error(null, null, throwable)
        }
    }

    private fun reportErrorViolation(throwable: Throwable) {
        try {
            onError?.invoke(throwable)?.let { message ->
                Logger2.instance.error(
                    null,
                    null,
                    LogException(message, callSite)
                )
            }
        } catch (error: Exception) {
            Logger2.instance.error(null, null, error)
        }
    }

    private fun reportNextViolation(value: Any?) {
        try {
            onNext?.invoke(value)?.let { message ->
                Logger2.instance.error(
                    null,
                    null,
                    LogException(message, callSite)
                )
            }
        } catch (throwable: Exception) {
            Logger2.instance.error(null, null, throwable)
        }
    }
}

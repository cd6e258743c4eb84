/*
 * Filters Sentry events before sending. Non-crash events logged through Timber are dropped when
 * they carry no throwable, or a throwable from a fixed set of network and business errors. Events
 * from any other logger, and crashes, skip those checks. Every event that is kept has its user
 * email, username and exception messages passed through redact before it is returned.
 */
package app.telemetry

import com.valsalia.core.common.ServerException
import com.valsalia.core.common.WebSocketException
import com.valsalia.domain.interactor.processor.StockException
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.utils.log.UseCaseParallelException
import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.SentryEvent
import java.io.EOFException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import app.logging2.redact

/**
 * Drops Timber-originated events that carry no throwable or whose throwable is a known network/business error.
 *
 * Events whose `logger` is not "Timber" are always kept.
 *
 * WebSocket errors are dropped unless [keepWebSocketErrors] is set.
 */
class
SentryEventFilter(private val keepWebSocketErrors: Boolean = false) : EventProcessor {

    override fun process(event: SentryEvent, hint: Hint): SentryEvent? {
        // When the event is a crash it is kept without the Timber checks. Every kept event is
        // redacted before it is returned.
        if (!event.isCrashed && isDroppableTimberEvent(event)) return null
        hashSensitiveFields(event)
        return event
    }

    private fun isDroppableTimberEvent(event: SentryEvent): Boolean {
        if (event.logger != "Timber") return false
        val throwable = event.throwable ?: return true  // no throwable: drop
        // The checks short-circuit left to right. A SocketTimeoutException drops the event at the
        // first check, while a WebSocketException is dropped only when keepWebSocketErrors is
        // false.
        return isNetworkError(throwable) || isIgnoredWebSocketError(throwable) || isReceiptNetworkError(throwable)
    }

    private fun isIgnoredWebSocketError(throwable: Throwable): Boolean =
        throwable is WebSocketException && !keepWebSocketErrors

    // The `is` checks also match subclasses of each listed type. Coroutine cancellation on the JVM
    // uses this same CancellationException type.
    private fun isNetworkError(throwable: Throwable): Boolean =
        throwable is SocketException ||
        throwable is SocketTimeoutException ||
        throwable is UnknownHostException ||
        throwable is SSLException ||
        throwable is EOFException ||
        throwable is PaymentSystemRemote.PaymentSystemException ||
        throwable is ISystemServices.UrlLoadingException ||
        throwable is CancellationException ||
        throwable is UseCaseParallelException ||
        throwable is ISystemServices.NoInternetException ||
        throwable is StockException ||
        throwable is ProcessingReceiptState.ReceiptItemException.AlreadyInited ||
        throwable is ServerException.Unavailable ||
        throwable is ServerException.RestrictedCountry

    private fun isReceiptNetworkError(throwable: Throwable): Boolean =
        throwable is ReceiptRemote.SendReceiptException && throwable.cause?.let(::isNetworkError) == true

    // Mutates the event in place. Null email, username or exception values stay null, and every
    // other user and exception field is left unchanged.
    private fun hashSensitiveFields(event: SentryEvent) {
        event.user?.let { user ->
            user.email = user.email?.let(::redact)
            user.username = user.username?.let(::redact)
        }

        event.exceptions?.forEach { frame ->
            frame.value = frame.value?.let(::redact)
        }
    }
}

/*
 * Decides for each event whether to discard it or pass it on with text fields redacted. c returns
 * null to discard an event, or returns the same event after scrubPii has rewritten fields through
 * PiiRedactor. Discarding is considered only when A0() is false and t0() equals "Timber". Such an
 * event is dropped when O() is null, when the throwable is one of the listed types, when it is a
 * WebSocketException and reportWebSocket is false, or when it is a SendReceiptException whose
 * direct cause is a listed type. SentryInitializer registers it through addEventProcessor.
 */
package app.sentry

import com.valsalia.core.common.ServerException
import com.valsalia.core.common.WebSocketException
import com.valsalia.domain.interactor.processor.StockException
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.utils.log.UseCaseParallelException
import io.sentry.d0_2
import io.sentry.j0_2
import io.sentry.w6_2
import java.io.EOFException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import logging2.PiiRedactor

class SentryEventFilter(
    private val reportWebSocket: Boolean = false,
) : d0_2 {

    /**
     * Events for which A0() is true skip the drop check and are always kept, but every kept event
     * is still scrubbed.
     */
    override fun c(event: w6_2, hint: j0_2): w6_2? {
        if (!event.A0()) {
            if (shouldDrop(event)) return null
        }
        scrubPii(event)
        return event
    }

    // Only events logged through Timber are dropped, and only for expected errors.
    private fun shouldDrop(event: w6_2): Boolean {
        if (event.t0() != "Timber") return false
        // A Timber event with no O() value is dropped, since there is no throwable to classify.
        val throwable = event.O() ?: return true
        return isNetworkError(throwable) || isWebSocketIgnored(throwable) || isWrappedNetworkError(throwable)
    }

    private fun isNetworkError(throwable: Throwable): Boolean {
        // Only the throwable itself is tested with `is`, so subclasses match but a listed
        // exception wrapped in another type does not.
        return throwable is SocketException ||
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
    }

    private fun isWebSocketIgnored(throwable: Throwable): Boolean {
        return throwable is WebSocketException && !reportWebSocket
    }

    private fun isWrappedNetworkError(throwable: Throwable): Boolean {
        // Looks one level down only: the direct cause must itself pass isNetworkError, and a null
        // cause gives false through the == true check.
        return throwable is ReceiptRemote.SendReceiptException &&
                throwable.cause?.let { isNetworkError(it) } == true
    }

    private fun scrubPii(event: w6_2) {
        event.u0()?.let { request ->
            request.g(request.e()?.let { PiiRedactor.redact(it) })
            request.f(request.d()?.let { PiiRedactor.redact(it) })
        }
        event.q0()?.forEach { exception ->
            exception.s(exception.l()?.let { PiiRedactor.redact(it) })
        }
    }
}

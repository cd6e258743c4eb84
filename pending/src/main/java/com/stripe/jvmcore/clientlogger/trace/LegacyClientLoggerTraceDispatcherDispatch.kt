/*
 * Uploads a batch of Gator proxy spans through the report-trace RPC and returns the dispatcher
 * result that decides whether the batch is finished, retried or dropped. The span path mirrors the
 * event path: record the start, bail out with a retry when offline, convert, drop if nothing
 * converts, then send and record the outcome with the start handle.
 */
package com.stripe.jvmcore.clientlogger.trace

import com.stripe.batchdispatcher.Dispatcher
import com.stripe.crpcclient.CrpcResponse
import com.stripe.jvmcore.clientlogger.toClientLoggerProxySpanPb
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.loggingmodels.Outcome
import com.stripe.monitorlogsystem.BatchedLogRpcEndpoint
import com.stripe.monitorlogsystem.BatchedLogUploadSize
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.api.gator.ProxySpanPb as Gator2ProxySpanPb
import com.stripe.proto.terminal.clientlogger.pub.api.ReportTraceRequest

internal suspend fun LegacyClientLoggerTraceDispatcher.dispatchTraces(
    batch: List<Gator2ProxySpanPb>
): Dispatcher.Result {
    // Upload size counts the encoded bytes of every span, for example spans of 40 and 60 bytes
    // give 100.
    val logUploadSize = BatchedLogUploadSize.fromBytes(sizeBytes = batch.sumOf { it.encode().size })
    val res = monitorLogSystem.onLogUploadStart(
        logFrom = LoggingFramework.TAPE,
        protoBufType = ProtobufType.PROXY_SPAN,
        endpoint = BatchedLogRpcEndpoint.CLIENTLOGGER_REPORT_TRACE,
        logUploadSize = logUploadSize
    )

    // An offline check here returns Retry with NO_NETWORK before any span is converted, after
    // closing the started upload.
    if (!isNetworkAvailable.get()) {
        monitorLogSystem.onLogUploadComplete(Outcome.RpcTransportError.NetworkUnavailable, res)
        return Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK)
    }

    // A span whose conversion yields null is skipped, so a partly convertible batch is sent with
    // fewer spans.
    val serializableBatch = batch.mapNotNull {
        toClientLoggerProxySpanPb(
            in_ = it,
            logWriter = logWriter
        )
    }

    // An empty converted list, from an empty batch or all conversions failing, closes the upload
    // as InvalidRequest and drops the batch.
    if (serializableBatch.isEmpty()) {
        monitorLogSystem.onLogUploadComplete(Outcome.RpcApplicationError.InvalidRequest, res)
        monitorLogSystem.onDroppedLogBatch(
            logFrom = LoggingFramework.TAPE,
            errorCause = DropReason.FAILED_TO_CONVERT_MODEL_SCHEMA,
            protoBufType = ProtobufType.PROXY_SPAN,
            logInfo = "Failed to convert the ProxySpanPb model from Gator schema to ClientLogger schema"
        )
        return Dispatcher.Result.Drop
    }

    val request = ReportTraceRequest(
        trace = serializableBatch
    )
    val response = api.get().reportTrace(request)
    with(CrpcResponse) {
        monitorLogSystem.onLogUploadComplete(response.toOutcome(), res, response.getErrorMessage(), response.getThrowable()?.stackTraceToString())
    }
    return response.toResult()
}

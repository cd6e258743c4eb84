/*
 * Uploads a batch of Gator proxy events through the report-event RPC and tells the batch
 * dispatcher whether to finish, retry or drop it. Upload start and completion are reported to the
 * monitor log system on every return path, linked by the handle the start call returns.
 */
package com.stripe.jvmcore.clientlogger.event

import com.stripe.batchdispatcher.Dispatcher
import com.stripe.crpcclient.CrpcResponse
import com.stripe.jvmcore.clientlogger.toClientLoggerProxyEventPb
import com.stripe.jvmcore.clientlogger.toResult
import com.stripe.loggingmodels.Outcome
import com.stripe.monitorlogsystem.BatchedLogRpcEndpoint
import com.stripe.monitorlogsystem.BatchedLogUploadSize
import com.stripe.monitorlogsystem.DropReason
import com.stripe.monitorlogsystem.LoggingFramework
import com.stripe.monitorlogsystem.ProtobufType
import com.stripe.proto.api.gator.ProxyEventPb as Gator2ProxyEventPb
import com.stripe.proto.terminal.clientlogger.pub.api.ReportEventRequest

internal suspend fun LegacyClientLoggerEventDispatcher.dispatchEvents(
    batch: List<Gator2ProxyEventPb>
): Dispatcher.Result {
    // Size is the sum of each event's encoded bytes, so three 100-byte events count as 300.
    val logUploadSize = BatchedLogUploadSize.fromBytes(sizeBytes = batch.sumOf { it.encode().size })
    val res = monitorLogSystem.onLogUploadStart(
        logFrom = LoggingFramework.TAPE,
        protoBufType = ProtobufType.PROXY_EVENT,
        endpoint = BatchedLogRpcEndpoint.CLIENTLOGGER_REPORT_EVENT,
        logUploadSize = logUploadSize
    )
    // Checked only after the upload start is recorded, so an offline attempt still logs a
    // NetworkUnavailable outcome; nothing is converted or sent.
    if (!isNetworkAvailable.get()) {
        monitorLogSystem.onLogUploadComplete(Outcome.RpcTransportError.NetworkUnavailable, res)
        return Dispatcher.Result.Retry(Dispatcher.Result.RetryReason.NO_NETWORK)
    }

    // Events whose conversion returns null are left out, and the remaining events are still sent.
    val serializableBatch = batch.mapNotNull {
        toClientLoggerProxyEventPb(
            in_ = it,
            logWriter = logWriter
        )
    }

    // Reached when every event failed to convert or the batch was empty, and the result is Drop
    // instead of Retry.
    if (serializableBatch.isEmpty()) {
        monitorLogSystem.onLogUploadComplete(Outcome.RpcApplicationError.InvalidRequest, res)
        monitorLogSystem.onDroppedLogBatch(
            logFrom = LoggingFramework.TAPE,
            errorCause = DropReason.FAILED_TO_CONVERT_MODEL_SCHEMA,
            protoBufType = ProtobufType.PROXY_EVENT,
            logInfo = "Failed to convert the ProxyEventPb model from Gator schema to ClientLogger schema"
        )
        return Dispatcher.Result.Drop
    }
    val request = ReportEventRequest(
        event = serializableBatch
    )
    val response = api.get().reportEvent(request)
    // Runs in CrpcResponse's scope so toOutcome, getErrorMessage and getThrowable resolve on the
    // response.
    with(CrpcResponse) {
        monitorLogSystem.onLogUploadComplete(response.toOutcome(), res, response.getErrorMessage(), response.getThrowable()?.stackTraceToString())
    }
    return response.toResult()
}

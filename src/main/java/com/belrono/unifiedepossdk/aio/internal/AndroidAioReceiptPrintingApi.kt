/*
 * Exposes the all-in-one receipt printing API on top of AioLibRequestSender. Each print call
 * builds a fresh AndroidAioPrintingStatusSubscription, starts its job and returns it so the caller
 * can attach listeners. hasPrinter asks the payment app for its configuration and reports the
 * answer on the UI thread.
 */
package com.belrono.unifiedepossdk.aio.internal

import android.graphics.Bitmap
import app.gateway.GatewayPaymentId
import app.payments.PrintStateSource
import co.braveno.epos.models.request.PayAppConfigRequest
import co.braveno.epos.models.response.PayAppConfig
import com.belrono.unifiedepossdk.aio.AioReceiptPrintingApi
import com.belrono.unifiedepossdk.commons.utils.runOnUiThread
import com.belrono.unifiedepossdk.models.IntegrationType
import java.io.FileNotFoundException
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AndroidAioReceiptPrintingApi(
    private val handlerAppPackageName: String,
    private val requestSender: AioLibRequestSender,
    private val scope: CoroutineScope,
) : AioReceiptPrintingApi {

    private val integrationType: IntegrationType = IntegrationType.AllInOne

    override fun printReceipt(
        transactionId: GatewayPaymentId,
        receiptType: AioReceiptPrintingApi.ReceiptType,
    ): PrintStateSource {
        // The child scope uses a SupervisorJob whose parent is the outer scope's Job, so a failing
        // print does not cancel the outer scope or other jobs, while cancelling the outer scope
        // still cancels this one.
        val sub = AndroidAioPrintingStatusSubscription(
            requestSender,
            CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job])),
        )
        sub.printTransaction(transactionId, receiptType)
        return sub
    }

    @Throws(FileNotFoundException::class)
    override fun printImage(image: Bitmap): PrintStateSource {
        val sub = AndroidAioPrintingStatusSubscription(
            requestSender,
            CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job])),
        )
        // A FileNotFoundException from saving the image for sharing reaches the caller here,
        // before any coroutine starts.
        sub.print(handlerAppPackageName, image)
        return sub
    }

    override fun hasPrinter(onResult: (Boolean) -> Unit) {
        CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job])).launch {
            // Each check sends a new config request with its own random id and the same fixed
            // receipt-handling and result-screen modes.
            val config =
                requestSender.sendRequest(
                    PayAppConfigRequest(
                        UUID.randomUUID().toString(),
                        PayAppConfigRequest.ReceiptHandlingMode.UnifiedEposWithoutDCC,
                        PayAppConfigRequest.ResultScreenMode.AlwaysShowOnPaymentFlow,
                    )
                )
                    as? PayAppConfig
            // A response that is not a PayAppConfig, or a config whose hasPrinter is null, is
            // reported as false.
            if (config != null) {
                runOnUiThread {
                    onResult(config.hasPrinter ?: false)
                }
            } else {
                runOnUiThread {
                    onResult(false)
                }
            }
        }
    }
}

/*
 * Tracks one print job as a stream of PrintStateDetails that listeners receive through
 * StateFlowSubscription. A job is started by calling printTransaction or print, each of which
 * launches a coroutine on the given scope, sends one request through AioLibRequestSender and maps
 * the response onto the shared state. That state starts as ConnectingToPrinter with a random UUID
 * as its id. Every state change goes through a compare-and-set retry loop on the same
 * subscription. A missing or unexpected response becomes Failed with PrintFailure.Other.
 */
package com.belrono.unifiedepossdk.aio.internal

import android.graphics.Bitmap
import android.net.Uri
import app.gateway.GatewayPaymentId as PaymentResult
import app.gateway.GatewayRefundId as RefundResult
import app.gateway.Identifiable as PrintResult
import app.payments.PrintStateSource
import co.braveno.epos.models.common.PaymentType
import co.braveno.epos.models.request.PrintReceipt
import co.braveno.epos.models.request.PrintReceiptImage
import co.braveno.epos.models.response.PrintReceiptResponse
import co.braveno.epos.models.response.PrintReceiptResponse.Failure
import co.braveno.epos.models.response.PrintReceiptResponse.Success
import com.belrono.unifiedepossdk.PrintStateDetails
import com.belrono.unifiedepossdk.PrintStateDetails.PrintStatus.ConnectingToPrinter
import com.belrono.unifiedepossdk.PrintStateDetails.PrintStatus.Failed
import com.belrono.unifiedepossdk.PrintStateDetails.PrintStatus.Printed
import com.belrono.unifiedepossdk.PrintStateDetails.PrintStatus.Printing
import com.belrono.unifiedepossdk.aio.AioReceiptPrintingApi
import com.belrono.unifiedepossdk.commons.utils.StateFlowSubscription
import java.io.FileNotFoundException
import java.lang.System.currentTimeMillis
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging2.NoOpLogger

internal class AndroidAioPrintingStatusSubscription(
    private val requestSender: AioLibRequestSender,
    private val scope: CoroutineScope,
) : PrintStateSource {

    /**
     * Holds the state shared by both print paths and all listeners; the second argument gives the
     * subscription a test that checks status.isFinal on each state.
     */
    private val stateSubscription = StateFlowSubscription(
        PrintStateDetails(UUID.randomUUID().toString(), ConnectingToPrinter, null, null),
        { it.status.isFinal },
        scope,
        NoOpLogger,
        "PrintingStatusSubscription",
    )
    fun printTransaction(
        transactionId: PrintResult,
        receiptType: AioReceiptPrintingApi.ReceiptType,
    ) {
        // The request runs inside the launched coroutine, so this method returns at once, and the
        // IllegalArgumentException for an id that is neither a payment nor a refund is raised in
        // that coroutine rather than to the caller.
        scope.launch {
            // The as? cast turns any response that is not a PrintReceiptResponse, including null,
            // into null, and the else branch reports that as a failure.
            val response = requestSender.sendRequest(
                PrintReceipt(
                    buildTransactionTag(transactionId),
                    when (transactionId) {
                        is PaymentResult -> PaymentType.SALE
                        is RefundResult -> PaymentType.REFUND
                        else -> throw IllegalArgumentException("Unknown transaction id $transactionId")
                    },
                    transactionId.id,
                    when (receiptType) {
                        AioReceiptPrintingApi.ReceiptType.Merchant -> PrintReceipt.ReceiptType.MERCHANT
                        AioReceiptPrintingApi.ReceiptType.Customer -> PrintReceipt.ReceiptType.CUSTOMER
                    },
                ),
            ) as? PrintReceiptResponse
            if (response != null) {
                // Compare-and-swap loop replacing the whole state with the one mapped from the response
                while (true) {
                    val currentState = stateSubscription.value
                    val newStateModel = response.toPrintStateDetails()
                    if (stateSubscription.compareAndSet(currentState, newStateModel)) {
                        break
                    }
                }
            } else {
                // Keeps the current id and other fields but marks the job Failed with the generic
                // Other reason.
                while (true) {
                    val currentState = stateSubscription.value
                    val newStateModel = currentState.copy(
                        status = Failed,
                        printFailure = PrintStateDetails.PrintFailure.Other,
                    )
                    if (stateSubscription.compareAndSet(currentState, newStateModel)) {
                        break
                    }
                }
            }
        }
    }

    @Throws(FileNotFoundException::class)
    fun print(
        handlerAppPackageName: String,
        image: Bitmap,
    ) {
        // This runs before launch, so a failure while saving the shared file reaches the caller
        // synchronously.
        val filePathForReciever =
            image.saveBitmapAsShareUri(handlerAppPackageName).toString()
        scope.launch {
            // The request id here is the current time in milliseconds as text, not the random UUID
            // held by the initial state.
            val request = PrintReceiptImage(currentTimeMillis().toString(), filePathForReciever)
            // The trailing block moves the state to Printing; the sender decides when it runs.
            val response = requestSender.sendRequest(request) {
                while (true) {
                    val currentState = stateSubscription.value
                    val newState = currentState.copy(status = Printing)
                    if (stateSubscription.compareAndSet(currentState, newState)) {
                        break
                    }
                }
            }
            // A failure result copies the state as it is at this moment, so it keeps whatever id
            // and fields the Printing step left.
            val printState = when (response) {
                is PrintReceiptResponse -> response.asPrintStateDetails
                else -> stateSubscription.value.copy(
                    status = Failed,
                    printFailure = PrintStateDetails.PrintFailure.Other,
                )
            }
            // The shared image is removed before the final state is published, so listeners see
            // the end result only after cleanup.
            Uri.parse(filePathForReciever).deleteSharedImage(handlerAppPackageName)
            
            // Unlike the other loops, the target state is computed once outside the loop, so a
            // retry only re-reads the current value.
            while (true) {
                val state = stateSubscription.value
                if (stateSubscription.compareAndSet(state, printState)) {
                    break
                }
            }
        }
    }
    override fun withListener(listener: PrintStateSource.PrintStateListener): PrintStateSource {
        stateSubscription.subscribe(ForwardingListener(listener))
        return this
    }

    override fun setListener(listener: PrintStateSource.PrintStateListener) {
        stateSubscription.unsubscribeByTag(listener)
    }

    /**
     * Adapts a subscription listener to the public listener; getTag returns the wrapped listener,
     * so unsubscribeByTag can find this wrapper by the object the caller passed in.
     */
    class ForwardingListener(private val listener: PrintStateSource.PrintStateListener) : StateFlowSubscription.Listener {
        override fun onValue(state: Any) {
            listener.onPrintStateChanged(state as PrintStateDetails)
        }

        override fun getTag(): Any = listener
    }

    /**
     * Repeats the payment-or-refund check from printTransaction, so an unknown id type throws here
     * first, because this call is evaluated before the PrintReceipt type argument.
     */
    private fun buildTransactionTag(transactionId: PrintResult): String {
        val paymentType = when (transactionId) {
            is PaymentResult -> PaymentType.SALE
            is RefundResult -> PaymentType.REFUND
            else -> throw IllegalArgumentException("Unknown transaction id $transactionId")
        }
        // For example, a payment with id abc yields abc@@type:SALE@@at- followed by the current
        // time in milliseconds.
        return transactionId.id + "@@type:" + paymentType.name + "@@at-" + currentTimeMillis()
    }

    /**
     * Builds a state from the response's requestId: Printed on success, or Failed with a
     * PrintFailure chosen from the reason; the message is that failure's name, so it is null on
     * success.
     */
    private val PrintReceiptResponse.asPrintStateDetails
        get(): PrintStateDetails {
            val status = when (this) {
                is Success -> Printed
                is Failure -> Failed
            }
            val printError = when (this) {
                is Success -> null
                is Failure -> when (reason) {
                    Failure.Reason.SERVER_CONNECTION_ERROR -> PrintStateDetails.PrintFailure.NetworkError
                    Failure.Reason.OUT_OF_PAPER -> PrintStateDetails.PrintFailure.OutOfPaper
                    Failure.Reason.BUSY -> PrintStateDetails.PrintFailure.Busy
                    Failure.Reason.OVERHEAT -> PrintStateDetails.PrintFailure.Overheated
                    Failure.Reason.COVER_OPEN -> PrintStateDetails.PrintFailure.CoverOpen
                    Failure.Reason.UNKNOWN -> PrintStateDetails.PrintFailure.Other
                }
            }
            return PrintStateDetails(requestId, status, printError, printError?.name)
        }
}

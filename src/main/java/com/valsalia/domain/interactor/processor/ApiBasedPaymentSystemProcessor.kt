/*
 * Runs a payment from a caller-supplied source result, turns any failure into a payment outcome
 * and branches on it. On success it reloads the latest receipt state, processes it and saves it,
 * and only then runs the caller's success action. On a decline it runs the decline action and
 * passes the response on. On a connection error or a wait result it runs the waiting action and
 * then polls the remote payment system after the configured delay until an outcome other than wait
 * arrives.
 */
package com.valsalia.domain.interactor.processor

import com.valsalia.domain.PaymentType
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.service.TimeoutConfig
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import org.reactivestreams.Publisher

class ApiBasedPaymentSystemProcessor(private val paymentSystemRemote: PaymentSystemRemote,
                                     private val performanceSettingService: TimeoutConfig,
                                     private val processingReceiptStateRepository: ProcessingReceiptRepository,
                                     private val receiptProcessor: ReceiptProcessor,
                                     private val saleDispatcher: CoroutineDispatcher) {

    /**
     * An error from sourceFlow never reaches the subscriber as an error. An IOException becomes
     * ConnectionError, anything else becomes CommonError, and handleResponse passes CommonError
     * through unchanged.
     */
    fun processPayment(
            refNo: String, paymentType: PaymentType,
            sourceFlow: Single<PaymentSystemRemote.PaymentError>,
            declineAction: (PaymentSystemRemote.PaymentError) -> Completable,
            successAction: (PaymentSystemRemote.PaymentError) -> Single<PaymentSystemRemote.PaymentError>,
            onWaitingAction: () -> Completable
    ): Single<PaymentSystemRemote.PaymentError> = sourceFlow
            .onErrorReturn { mapErrorToResponse(it) }
            .flatMap {
                // The arguments are passed in a different order from processPayment's parameters:
                // successAction, declineAction and onWaitingAction become handleSuccess,
                // handleError and handleIntermediate.
                handleResponse(it,
                        successAction,
                        declineAction,
                        onWaitingAction,
                        refNo,
                        paymentType)
            }

    /**
     * A success reached through this polling path goes straight to handleSuccess, without the
     * receipt reload, process and save steps that handleResponse performs.
     */
    private fun requestPaymentResult(refNo: String, paymentType: PaymentType,
                                     handleSuccess: (PaymentSystemRemote.PaymentError) -> Single<PaymentSystemRemote.PaymentError>,
                                     handleError: (PaymentSystemRemote.PaymentError) -> Completable): Single<PaymentSystemRemote.PaymentError> =
            paymentSystemRemote.startPayment(refNo, paymentType.id, paymentType.method)
                    .flatMap {
                        mapPaymentResponse(handleSuccess, handleError, it)
                    }
                    .retryWhen {
                        // Each retry calls startPayment again with the same refNo, id and method.
                        // An IOException thrown by the callbacks inside mapPaymentResponse also
                        // lands here and starts a new request.
                        handleErrors(it)
                    }


    private fun handleResponse(response: PaymentSystemRemote.PaymentError,
                               handleSuccess: (PaymentSystemRemote.PaymentError) -> Single<PaymentSystemRemote.PaymentError>,
                               handleError: (PaymentSystemRemote.PaymentError) -> Completable,
                               handleIntermediate: () -> Completable,
                               refNo: String,
                               paymentType: PaymentType): Single<PaymentSystemRemote.PaymentError> = when (response) {

        is PaymentSystemRemote.PaymentError.SuccessTransaction -> {
            rxSingle(context = saleDispatcher) {
                // The state handed to the processor is the result of unsetProcessingReceiptItem,
                // not the state as stored.
                processingReceiptStateRepository.getLatest()
                        .unsetProcessingReceiptItem()
            }.flatMap {
                processReceipt(it)
            }.flatMapCompletable {
                // The processor's output is what gets saved. handleSuccess is subscribed only
                // after the save completes, and a failure in any earlier step fails the Single
                // instead.
                saveStateAsCompletable(it)
            }
                    .andThen(handleSuccess(response))
        }
        is PaymentSystemRemote.PaymentError.DetailedError -> {
            // The decline action must complete before the original response is emitted; if it
            // fails, that error is what the subscriber receives.
            handleError(response).toSingleDefault(response)
        }

        is PaymentSystemRemote.PaymentError.ConnectionError,
        is PaymentSystemRemote.PaymentError.WaitForResult -> {

            // If handleIntermediate fails, no payment request is made.
            handleIntermediate()
                    .andThen(requestPaymentResult(refNo, paymentType, handleSuccess, handleError))
        }
        else -> Single.just(response)
    }

    private fun processReceipt(checkpointState: ProcessingReceiptState): SingleSource<ProcessingReceiptState> {
        return receiptProcessor.processReceiptState(checkpointState)
    }

    private fun saveStateAsCompletable(processingReceiptState: ProcessingReceiptState): Completable {
        return rxCompletable(context = saleDispatcher) {
            processingReceiptStateRepository.saveState(processingReceiptState)
        }
    }


    // I/O errors are retried after the configured delay; any other error ends the flow.
    private fun handleErrors(it: Flowable<Throwable>): Publisher<*> = it
            .flatMap {
                // Retries depend on the single delayed emission: retryWhen resubscribes when it
                // arrives, so the delay sets the gap between attempts.
                when (it) {
                    is IOException -> Flowable.just(Unit)
                            .delay(performanceSettingService.timeout,
                                    performanceSettingService.unit)
                    else -> Flowable.error<Unit>(it)
                }
            }

    /**
     * WaitForResult is turned into an IOException so that handleErrors polls again after the
     * delay. ConnectionError and CommonError fall into the else branch and are returned unchanged.
     */
    private fun mapPaymentResponse(handleSuccess: (PaymentSystemRemote.PaymentError) -> Single<PaymentSystemRemote.PaymentError>,
                                   handleError: (PaymentSystemRemote.PaymentError) -> Completable,
                                   checkResponse: PaymentSystemRemote.PaymentError): Single<PaymentSystemRemote.PaymentError> = when (checkResponse) {

        is PaymentSystemRemote.PaymentError.WaitForResult -> Single.error(IOException("Wait for result"))

        is PaymentSystemRemote.PaymentError.SuccessTransaction ->
            handleSuccess(checkResponse)


        is PaymentSystemRemote.PaymentError.DetailedError ->
            handleError(checkResponse).toSingleDefault(checkResponse)

        else -> Single.just(checkResponse)

    }

    /**
     * Subclasses count too. A SocketTimeoutException becomes ConnectionError and leads to polling,
     * while an IllegalStateException becomes CommonError and ends the flow.
     */
    private fun mapErrorToResponse(it: Throwable): PaymentSystemRemote.PaymentError = when (it) {
        is IOException -> PaymentSystemRemote.PaymentError.ConnectionError
        else -> PaymentSystemRemote.PaymentError.CommonError
    }


}

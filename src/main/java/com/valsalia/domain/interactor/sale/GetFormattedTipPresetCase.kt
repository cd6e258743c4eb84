/*
 * Looks up one payment in the latest processing-receipt state and reports its type, amount, tip
 * base and tip presets, along with the state's fiscal integration. The state is read inside a
 * coroutine-backed Single, and the payment is chosen from the new payment list. Its tip base comes
 * from TipCalculations applied to the payment and the receipt's calculation. Each positive preset
 * is then paired with a value derived from that tip base.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.TipCalculations
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.toPercentOf
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.UUID

/**
 * Builds the tip presets for one payment of the receipt being processed, using the tip base of
 * the payment's type.
 */
class GetFormattedTipPresetCase(private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
                                threadExecutor: TaskExecutor,
                                postExecutionThread: SchedulerProvider)
    : SingleUseCase<GetFormattedTipPresetCase.Result, UUID?>(threadExecutor, postExecutionThread) {

    /**
     * A null params, or an id matching none of the new payments, falls back to the first payment
     * in the list.
     */
    override fun buildUseCaseObservable(params: UUID?): Single<Result> {
        // Runs the repository read on the use case's dispatcher, so the flatMap below receives one
        // state snapshot.
        return rxSingle(dispatcher) {
            processingReceiptStateRepository.getLatest()
        }
                .flatMap { state ->

                    val payments = state.paymentsState.newListPayments
                    (payments.firstOrNull { params == it.id } ?: payments.firstOrNull())
                            ?.let { paymentSell ->
                                val tipAmount = TipCalculations.calculateTip(paymentSell, state.receipt.calculation)
                                // Only Long entries greater than zero are kept; each becomes a
                                // pair of the preset value and tipAmount.toPercentOf(preset,
                                // 10000L). A null tipsPreset leaves tipPreset null.
                                val tipPreset =
                                        paymentSell.paymentType.tipsPreset?.filterIsInstance<Long>()?.filter { it > 0 }?.map { it to tipAmount.toPercentOf(it, 10000L) }

                                // orEmpty turns a null preset list into an empty one, so
                                // tipPresetList is never null.
                                return@flatMap Single.just(Result(
                                        paymentType = paymentSell.paymentType,
                                        amountToPay = paymentSell.amount,
                                        tipEligibleAmount = tipAmount,
                                        tipPresetList = tipPreset.orEmpty(),
                                        fiscalIntegration = state.paymentsState.fiscalIntegration))
                            }
                }

    }

    companion object

    /**
     * tipEligibleAmount is the tip base used for every pair in tipPresetList; amountToPay is the
     * payment's own amount.
     */
    data class Result

    constructor(val paymentType: PaymentType,
                val amountToPay: Long,
                val tipEligibleAmount: Long,
                val tipPresetList: List<Pair<Long, Long>>,
                val fiscalIntegration: OwnerProfile.FiscalIntegration)
}

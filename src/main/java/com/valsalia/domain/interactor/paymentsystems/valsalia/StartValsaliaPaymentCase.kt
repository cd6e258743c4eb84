package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.PaymentType
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.sale.UpdateSelectedPaymentTypeCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import java.util.UUID

/**
 * Starts a charge through the Valsalia readiness check.
 *
 * Readiness blockers are returned as they are. When the reader collects the
 * tip in the app, the payment type and amount are stored first and the tip
 * screen is required; otherwise the charge can start right away.
 */
class StartValsaliaPaymentCase(
    private val resolveValsaliaReaderReadinessCase: ResolveValsaliaReaderReadinessCase,
    private val updateSelectedPaymentTypeCase: UpdateSelectedPaymentTypeCase,
    dispatcher: CoroutineDispatcher,
) : UseCase<StartValsaliaPaymentCase.Params, StartValsaliaPaymentCase.ChargeState>(dispatcher) {

    /**
     * paymentUUID may be null and is passed on as it is when the selection is stored.
     */
    data class Params(
        val paymentType: PaymentType,
        val amountToPay: Long,
        val paymentUUID: UUID?,
    )

    /**
     * ReadinessBlocked values from the readiness check are also returned as a charge state,
     * unchanged.
     */
    sealed interface ChargeState {
        data object ReadyToCharge : ChargeState
        data object RequiresTipScreen : ChargeState
    }

    override suspend fun execute(params: Params): ChargeState =
        when (
            val readiness = resolveValsaliaReaderReadinessCase(
                ResolveValsaliaReaderReadinessCase.Params(
                    paymentTypeSupportsTips = params.paymentType.useTips,
                ),
            )
        ) {
            is ReadinessBlocked -> readiness

            is ResolveValsaliaReaderReadinessCase.ReadinessResult.Ready -> {
                if (readiness.collectsInAppTips) {
                    // Waits until the payment type and amount are stored, so they are in place
                    // before RequiresTipScreen is returned.
                    updateSelectedPaymentTypeCase.buildUseCaseObservable(
                        UpdateSelectedPaymentTypeCase.Params(
                            amountToPay = params.amountToPay,
                            paymentType = params.paymentType,
                            paymentUUID = params.paymentUUID,
                        ),
                    ).await()
                    ChargeState.RequiresTipScreen
                } else {
                    // Without in-app tips nothing is stored and the charge can start at once.
                    ChargeState.ReadyToCharge
                }
            }
        }
}

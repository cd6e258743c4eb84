/*
 * Factory functions that wire the payment flow: a router built on the main dispatcher and the
 * permission service, two payment-id holders that both start holding null, and the PosLink
 * configuration dependencies built from a holder and a router.
 */
package app.payment.di

import app.events.ValueHolder
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.BaseRouter
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature
import kotlinx.coroutines.CoroutineDispatcher
import java.util.UUID

abstract class PaymentModule {
  
    companion object {

        fun providePaymentRouter(mainDispatcher: CoroutineDispatcher, permissionService: PermissionService): BaseRouter {
            return PaymentRouter(mainDispatcher, permissionService)
        }

        @Suppress("FunctionName")
        fun createPaymentId(): ValueHolder {
            return ValueHolder(null)
        }

        @Suppress("FunctionName")
        fun createEmptyPaymentId(): ValueHolder {
            return ValueHolder(null)
        }

        /**
         * The holder's value is cast to UUID?, so at this point it must be null or a UUID or the
         * cast throws. The first callback exits the router, and the second navigates to the
         * API-based payment flow state.
         */
        fun createPosLinkDependencies(paymentUuid: ValueHolder, router: Router): PosLinkConfigurationFeature.Dependencies {
            return PosLinkConfigurationFeature.Dependencies(
                paymentUuid.value as UUID?,
                true,
                { router.exit() },
                { router.navigateTo(PaymentFlowState.ApiBased) }
            )
        }


        /**
         * PaymentRouter adds nothing to BaseRouter; it only gives it a concrete type to construct.
         */
        internal class PaymentRouter(dispatcher: CoroutineDispatcher, service: PermissionService) : BaseRouter(dispatcher, service)

    }

}

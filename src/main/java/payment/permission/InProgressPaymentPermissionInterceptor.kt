/*
 * Permission interceptor that grants any check while the router shows a transaction status,
 * API-based or finished payment screen, and otherwise passes the earlier decision through
 * unchanged.
 */
package payment.permission

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.Router
import com.valsalia.presentantion.sale.payment.PaymentFlowState

class InProgressPaymentPermissionInterceptor(
    private val router: Router,
) : PermissionService.Interceptor2 {

    override suspend fun intercept(granted: Boolean, permissions: Set<MerchantRole.Permission>): Boolean {
        // Short-circuits, so currentScreen is read only when granted is false.
        return granted
                || router.currentScreen is PaymentFlowState.TransactionStatus
                || router.currentScreen is PaymentFlowState.ApiBased
                || router.currentScreen is PaymentFlowState.Finished
    }
}

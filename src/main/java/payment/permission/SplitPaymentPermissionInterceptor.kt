/*
 * Permission interceptor that hands a denied payment-acceptance or printer-connection check to the
 * payment-lock use case when the back stack is not empty. Every other check keeps its incoming
 * decision.
 */
package payment.permission

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.executeSuspend
import com.valsalia.domain.interactor.sale.IsPaymentLockedCase
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.Router

class SplitPaymentPermissionInterceptor(
    private val router: Router,
    private val isPaymentLockedCase: IsPaymentLockedCase,
): PermissionService.Interceptor2 {
    override suspend fun intercept(granted: Boolean, permissions: Set<MerchantRole.Permission>): Boolean {
        val hasSosuPermission = permissions.contains(MerchantRole.Permission.ACCESS_ACCEPT_PAYMENTS)
                || permissions.contains(MerchantRole.Permission.ACCESS_CONNECT_PRINTERS)
        val stackIsEmpty = router.backStack().isEmpty()
        // Example: a denied ACCESS_CONNECT_PRINTERS check with one screen on the stack returns
        // executeSuspend's result, while the same check with an empty stack stays false.
        return if (hasSosuPermission && !granted && !stackIsEmpty) {
            isPaymentLockedCase.executeSuspend()
        } else {
            granted
        }
    }
}

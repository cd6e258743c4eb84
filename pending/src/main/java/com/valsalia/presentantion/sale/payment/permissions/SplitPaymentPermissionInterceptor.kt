/*
 * Adjusts a permission decision made elsewhere. When an accept-payments or connect-printers
 * permission was denied while the payment router has active screens, access is granted only if a
 * processing payment is in progress. In every other case the original decision is returned
 * unchanged.
 */
package com.valsalia.presentantion.sale.payment.permissions

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.awaitResult
import com.valsalia.domain.interactor.sale.GetProcessingPaymentsStateCase
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.PaymentRouter

class SplitPaymentPermissionInterceptor(
    private val router: PaymentRouter,
    private val getProcessingPaymentsStateCase: GetProcessingPaymentsStateCase
) : PermissionService.PermissionInterceptor {

    override suspend fun checkPermission(
        permissionGranted: Boolean,
        permissions: Set<MerchantRole.Permission>
    ): Boolean {
        val isPaymentPermission =
            permissions.contains(MerchantRole.Permission.ACCESS_ACCEPT_PAYMENTS)
                    || permissions.contains(MerchantRole.Permission.ACCESS_CONNECT_PRINTERS)
        val isSwitchStarted = router.activeScreens().isNotEmpty()
        return if (isPaymentPermission && !permissionGranted && isSwitchStarted) {
            // Suspends until the use case returns the state. A null payment list, or one with no
            // payment in progress, yields false.
            val paymentsState: ProcessingPaymentsState = awaitResult(getProcessingPaymentsStateCase)
            paymentsState.getPayments()?.firstOrNull { it.isInProgress() } != null
        } else {
            permissionGranted
        }
    }
}

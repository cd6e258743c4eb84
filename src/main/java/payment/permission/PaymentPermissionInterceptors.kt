/*
 * Groups the split-payment and in-progress-payment interceptors so that register adds them to the
 * permission service together and close removes them together.
 */
package payment.permission

import com.valsalia.domain.service.PermissionService
import java.io.Closeable

class PaymentPermissionInterceptors(
    private val permissionService: PermissionService,
    splitPaymentPermissionInterceptor: SplitPaymentPermissionInterceptor,
    inProgressPaymentPermissionInterceptor: InProgressPaymentPermissionInterceptor,
) : Closeable {

    /**
     * The same set instance goes to both addInterceptors and removeInterceptors, so both calls act
     * on identical interceptor objects.
     */
    private val interceptors = setOf<PermissionService.Interceptor2>(
        splitPaymentPermissionInterceptor,
        inProgressPaymentPermissionInterceptor
    )

    fun register() {
        permissionService.addInterceptors(interceptors)
    }

    override fun close() {
        permissionService.removeInterceptors(interceptors)
    }

}

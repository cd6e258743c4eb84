package af

import com.valsalia.domain.Outlet
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType

/**
 * The owner's account data on the backend: profile (with the server's time), outlets and payment
 * types (OwnerServerRemote).
 */
interface OwnerDataSource {
    suspend fun getOwnerProfile(): OwnerProfileResult

    suspend fun getOutlets(): List<Outlet>

    suspend fun getPaymentTypes(): List<PaymentType>

    data class OwnerProfileResult(
        val profile: OwnerProfile,
        val serverTime: Long,
    )
}

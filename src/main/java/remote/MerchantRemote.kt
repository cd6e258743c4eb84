package remote

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole

/**
 * Fetches the employees with their roles from the backend and reports a hint an employee turned
 * off.
 */
interface MerchantRemote {
    suspend fun getMerchantsAndRoles(): MerchantResult

    suspend fun disableHint(userId: Long, hint: Merchant.DisabledHint)

    data class MerchantResult(val merchants: List<Merchant>, val roles: List<MerchantRole>)
}

package remote

import com.valsalia.domain.Merchant

/**
 * Asks the backend for a signed back-office address for the employee, so the browser opens it
 * already signed in.
 */
interface BackOfficeRemote {
    suspend fun getLoginToken(merchant: Merchant, userRole: String): BackOfficeUrlResult

    data class BackOfficeUrlResult(val url: String)
}

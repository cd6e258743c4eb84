/*
 * Adds session headers to an outgoing request. The employee header comes from the merchant
 * repository and the store header from the stored credentials; the version and platform values are
 * fixed.
 */
package com.valsalia.data.communicator.ktor

import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.CredentialsRepository
import io.ktor.http.HeadersBuilder

class HeaderDataProvider(
    private val credentialsRepository: CredentialsRepository,
    private val merchantRepository: MerchantRepository
) {

    /**
     * Adds the Valsalia session headers (employee, store, app version and platform).
     */
    suspend fun addValsaliaSessionData(headers: HeadersBuilder) {
        val merchant = merchantRepository.getMerchant()
        // With no merchant the employee header is left out, but the store, version and platform
        // headers are still appended.
        merchant?.let {
            headers.append("X-EMPLOYEE-ID", it.id.toString())
        }
        headers.append("X-STORE-ID", credentialsRepository.credentials.outletId.toString())
        headers.append("X-APP-VERSION", "424")
        headers.append("X-APP-PLATFORM", "android")
    }
}

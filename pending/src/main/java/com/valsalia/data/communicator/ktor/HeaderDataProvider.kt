package com.valsalia.data.communicator.ktor

import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.MixpanelTracker
import po.a1_2

class HeaderDataProvider(
    private val credentialsRepository: MixpanelTracker,
    private val merchantRepository: MerchantRepository
) {

    /**
     * Adds the Valsalia session headers (employee, store, app version and platform).
     */
    suspend fun addValsaliaSessionData(headers: a1_2) {
        // The employee header is skipped when no merchant is stored. The store, version and
        // platform headers are added on every call.
        val merchant = merchantRepository.getMerchant()
        merchant?.let {
            headers.e("X-EMPLOYEE-ID", it.id.toString())
        }
        headers.e("X-STORE-ID", credentialsRepository.credentials.storeId.toString())
        headers.e("X-APP-VERSION", "424")
        headers.e("X-APP-PLATFORM", "android")
    }
}

package com.valsalia.domain.service

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.repository.InMemoryMerchants
import org.junit.Assert.assertEquals
import org.junit.Test

/** The support messenger is shown only while the signed-in employee's role grants POS support. */
class IntercomSyncServiceTest {

    @Test
    fun messengerFollowsTheSignedInEmployeesSupportPermission() {
        val support = Merchant(1L, "Ann", "1111", "ann@example.com", false, MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_LPOS_SUPPORT)))
        val cashier = Merchant(2L, "Bob", "2222", "bob@example.com", false, MerchantRole(2L, setOf(MerchantRole.Permission.ACCESS_LPOS)))
        val merchants = InMemoryMerchants(support, cashier)
        val shown = mutableListOf<Boolean>()
        val intercom = object : PermissionSyncService {
            override fun setSyncEnabled(isEnabled: Boolean) { shown += isEnabled }
            override suspend fun syncPermissions(lastSync: Long, lastSyncMerchantId: String) = error("not used")
            override suspend fun loadPermissions() = error("not used")
        }
        val service = IntercomSyncService(merchants, intercom) { it.run() }

        service.start()
        merchants.current.value = cashier
        service.stop()
        merchants.current.value = support

        assertEquals(listOf(true, false), shown)
    }
}

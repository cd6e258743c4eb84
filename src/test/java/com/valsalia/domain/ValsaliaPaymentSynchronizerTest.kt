package com.valsalia.domain

import app.valsalia.ValsaliaPaymentInfoResponse
import app.valsalia.ValsaliaPaymentRemote
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminal
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SyncStatusRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** I: the Valsalia Payments state is fetched from the backend only for owners it is offered to. */
class ValsaliaPaymentSynchronizerTest {

    private val stored = mutableListOf<String>()
    private var fetched = 0
    private val terminal = ValsaliaTerminal("t-1", ValsaliaTerminalType.INTERNET, "WPE", "SN1")

    private val remote = object : ValsaliaPaymentRemote {
        override suspend fun getValsaliaPaymentInfo(): ValsaliaPaymentInfoResponse {
            fetched++
            return ValsaliaPaymentInfoResponse(ValsaliaPaymentIntegrationStatus.INTEGRATED, terminal, "token", "loc-1", listOf("WPE"))
        }
        override suspend fun registerBluetoothTerminal(serialNumber: String, model: String) = error("not used")
        override suspend fun pairTerminal(code: String) = error("not used")
        override suspend fun setTapToPayEnabled(enabled: Boolean) = error("not used")
        override suspend fun deleteTerminal() = error("not used")
        override suspend fun refundValsaliaPaymentTransaction(amount: Long, paymentReferenceId: String) = error("not used")
    }
    private val repository = Proxy.newProxyInstance(SyncStatusRepository::class.java.classLoader, arrayOf(SyncStatusRepository::class.java)) { _, m, args ->
        stored += m.name + (args?.dropLast(1)?.joinToString(prefix = "(", postfix = ")") ?: "")
        Unit
    } as SyncStatusRepository

    private fun owner(status: ValsaliaPaymentIntegrationStatus): OwnerProfileRepository {
        val profile = OwnerProfileRequeryRepository.getDefaultProfile().copy(valsaliaPayment = OwnerProfile.ValsaliaPayment(status, eligible = true))
        return Proxy.newProxyInstance(OwnerProfileRepository::class.java.classLoader, arrayOf(OwnerProfileRepository::class.java)) { _, m, _ ->
            check(m.name == "observeOwnerProfile") { m.name }
            flowOf(profile)
        } as OwnerProfileRepository
    }

    @Test
    fun anOwnerWithoutTheOfferIsNotAskedAndOneWithItGetsTerminalLocationAndModelsStored() = runBlocking {
        ValsaliaPaymentSynchronizer(repository, remote, owner(ValsaliaPaymentIntegrationStatus.UNAVAILABLE)).synchronize()
        assertEquals(0, fetched)
        assertEquals(listOf("updateStatus(UNAVAILABLE)", "refresh()", "getByKey(null)"), stored)

        stored.clear()
        val result = ValsaliaPaymentSynchronizer(repository, remote, owner(ValsaliaPaymentIntegrationStatus.AVAILABLE)).synchronize()
        assertEquals(1, fetched)
        assertEquals("token", result.connectionToken)
        assertEquals(listOf("updateStatus(INTEGRATED)", "applyChange($terminal)", "getByKey(loc-1)", "saveAll([WPE])"), stored)
    }
}

package com.valsalia.presentantion.sale.flow

import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import threading2.PermissionSource
import threading2.TaskExecutor
import java.lang.reflect.Proxy

/** "Charge" routes the sale flow to the payment only when ACCESS_ACCEPT_PAYMENTS is granted. */
class SaleRouterTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    private fun router(pinAnswer: Boolean, asked: MutableList<Set<MerchantRole.Permission>>): SaleRouter {
        val pinPanel = object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>): Boolean {
                asked += permissions
                return pinAnswer
            }
        }
        val service = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pinPanel,
                unused<MerchantRepository>(), unused<TaskExecutor>(), unused<PermissionSource>())
        return SaleRouter(Dispatchers.Unconfined, service)
    }

    @Test
    fun chargeOpensPaymentOnlyWhenPermissionGranted() {
        val asked = mutableListOf<Set<MerchantRole.Permission>>()
        val refused = router(pinAnswer = false, asked)
        refused.goTo(SaleDestination.Payment)
        assertTrue(refused.currentKey is SaleDestination.ClearCart)
        assertEquals(listOf(setOf(MerchantRole.Permission.ACCESS_ACCEPT_PAYMENTS)), asked)

        val granted = router(pinAnswer = true, asked)
        granted.goTo(SaleDestination.Payment)
        assertEquals(SaleDestination.Payment, granted.currentKey)
        // Back on the sale screen the grant is dropped, so the next charge asks again.
        granted.goBack()
        assertTrue(granted.currentKey is SaleDestination.ClearCart)
        granted.goTo(SaleDestination.Payment)
        assertEquals(3, asked.size)
    }
}

package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.repository.MerchantRepository
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The merchants offered for reassigning tickets, in name order. */
class GetAllMerchantsCaseTest {

    @Test
    fun theUnnamedOwnerSortsUnderTheLabelButKeepsNoName() {
        val owner = Merchant(1, null, null, "o@c.d", true, MerchantRole(1, emptySet()))
        val ann = Merchant(2, "Ann", null, "a@c.d", false, MerchantRole(2, emptySet()))
        val zed = Merchant(3, "Zed", null, "z@c.d", false, MerchantRole(2, emptySet()))
        val merchants = Proxy.newProxyInstance(MerchantRepository::class.java.classLoader, arrayOf(MerchantRepository::class.java)) { _, m, _ ->
            if (m.name == "getAll") listOf(zed, owner, ann) else error(m.name)
        } as MerchantRepository

        val result = GetAllMerchantsCase(merchants, OpenReceiptsLabelProvider { "Owner" },
            concurrent.TaskExecutor { it.run() }, concurrent.SchedulerProvider { Schedulers.trampoline() })
            .buildUseCaseObservable(Unit).blockingGet()

        assertEquals(listOf(ann, owner, zed), result)
    }
}

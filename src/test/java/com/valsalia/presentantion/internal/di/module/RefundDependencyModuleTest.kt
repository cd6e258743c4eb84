package com.valsalia.presentantion.internal.di.module

import app.domain.permission.FlowDestination
import app.domain.permission.RefundDorviVo
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.unreached
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Where closing a refund leaves the POS, by the main menu state at close time. */
@RunWith(RobolectricTestRunner::class)
class RefundDependencyModuleTest {

    private val permissions = unreached<PermissionService>()
    private val menu = MainDorviVo(Dispatchers.Unconfined, permissions)
    private val sale = SaleDorviVo(Dispatchers.Unconfined, permissions)
    private val archive = RefundDorviVo(Dispatchers.Unconfined, permissions)

    private fun closeRefund() =
        RefundDependencyModule().provideDependency(RuntimeEnvironment.getApplication(), menu, sale, archive).onClose()

    @Test
    fun closingFromTheReceiptsScreenTakesTheArchiveOneStepBack() {
        menu.goTo(FlowScreen.Receipts)
        archive.goTo(FlowDestination.ReceiptDetail)

        closeRefund()

        assertEquals(FlowDestination.ReceiptList, archive.currentKey)
        assertTrue(sale.currentKey is SaleDestination.ClearCart)
    }

    @Test
    fun closingFromTheSaleScreenOpensTheOpenTabs() {
        closeRefund()

        assertTrue(sale.currentKey is SaleDestination.OpenTabs)
    }
}

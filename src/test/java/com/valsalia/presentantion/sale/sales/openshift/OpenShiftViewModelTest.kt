package com.valsalia.presentantion.sale.sales.openshift

import android.os.Looper
import app.state.TabsState
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Outlet
import com.valsalia.domain.Placement
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.Shift
import com.valsalia.domain.interactor.items.GetTabEditModeCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.processor.ShiftProcessor
import com.valsalia.domain.interactor.shift.ScheduleShiftJobCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UnsentEventRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.domain.service.SystemLifecycle
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import navigation.NavigationTarget
import navigation.ShiftRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A shift opened from the sale screen with its starting cash; the shift area and the sale screen move on. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OpenShiftViewModelTest {

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args?.toList() ?: emptyList()) })

    @Test
    fun startingCashOpensTheShiftAndTheSaleGoesOn() {
        val cashier = Merchant(2, "Cashier", "2222", "", false, MerchantRole(2, setOf(MerchantRole.Permission.ACCESS_LPOS)), storeAccess = true)
        val register = CashRegister(10, "Front", 1, 1, null, 1, true)
        val outlet = Outlet(7, "Main street", "", "", "", "", "en", listOf(register), null, null, null, ReceiptQrCode())
        val opened = mutableListOf<Long>()
        val shifts = fake(ShiftPaymentRepository::class.java) { name, args ->
            if (name == "updatePaymentDetails") {
                opened += args[0] as Long
                Shift(deviceShiftId = 42, openedMerchantId = 2, openedMerchantName = "Cashier", beginning = 1000,
                    cashAmountAtTheBeginning = args[0] as Long, paymentItems = emptyMap(), taxItems = emptyMap(),
                    discountItems = emptyMap(), shiftNumber = null)
            } else Unit
        }
        val credentials = fake(CredentialsRepository::class.java) { name, _ ->
            when (name) { "loadOutlet" -> outlet; "loadCashRegister" -> register; else -> Unit }
        }
        val lifecycle = object : SystemLifecycle {
            override fun start() = Unit
            override fun registerListener(notificationType: NotificationType) = Unit
        }
        val source = fake(threading2.PermissionSource::class.java) { _, _ -> Schedulers.trampoline() }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, InMemoryMerchants(cashier), fake(threading2.TaskExecutor::class.java) { n, _ -> error(n) }, source)
        val router = SaleRouter(Dispatchers.Unconfined, permissions)
        router.goTo(SaleDestination.CloseSale())
        val shiftRouter = ShiftRouter(Dispatchers.Unconfined, permissions)
        val tabs = fake(ReceiptTemplateRepository::class.java) { name, _ ->
            if (name == "getTemplateCount") TabsState(Placement.Custom(name = "", position = 0), isInEditMode = false) else error(name)
        }
        val viewModel = OpenShiftViewModel(
            ScheduleShiftJobCase(ShiftProcessor(shifts, InMemoryMerchants(cashier), credentials,
                fake(UnsentEventRepository::class.java) { _, _ -> Unit }), lifecycle, { it.run() }, source),
            router, shiftRouter, GetTabEditModeCase(tabs, { it.run() }, source), CoroutineScope(Dispatchers.Unconfined))

        viewModel.setCashAmount(5000)
        viewModel.openShift()
        // The shift processor opens the shift on a background dispatcher.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (router.currentKey is SaleDestination.ClearCart) break
            Thread.sleep(10)
        }

        assertEquals(listOf(5000L), opened)
        assertTrue(shiftRouter.currentKey is NavigationTarget.CurrentShift)
        assertTrue(router.currentKey is SaleDestination.ClearCart)
    }
}

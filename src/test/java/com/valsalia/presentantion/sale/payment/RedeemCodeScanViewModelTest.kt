package com.valsalia.presentantion.sale.payment

import android.os.Looper
import app.data.flow.FlowSource
import app.events.ValueHolder
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.BaseRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A scanned reward code goes, trimmed, to the redeem screen, once; the scanner closes. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RedeemCodeScanViewModelTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    @Test
    fun scannedCodeIsHandedBackOnce() {
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, unused<MerchantRepository>(), unused<threading2.TaskExecutor>(), unused<threading2.PermissionSource>())
        val router = BaseRouter(Dispatchers.Unconfined, permissions)
        router.navigateTo(PaymentFlowState.RedeemCode)
        router.navigateTo(PaymentFlowState.RedeemCodeScan)
        val scans = MutableSharedFlow<String>(extraBufferCapacity = 4)
        val code = ValueHolder(null)
        RedeemCodeScanViewModel(FlowSource { scans }, code, router)
        shadowOf(Looper.getMainLooper()).idle()

        scans.tryEmit("   ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PaymentFlowState.RedeemCodeScan, router.currentScreen)

        scans.tryEmit("  PROMO-2024  ")
        scans.tryEmit("OTHER")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("PROMO-2024", code.value)
        assertEquals(PaymentFlowState.RedeemCode, router.currentScreen)
    }
}

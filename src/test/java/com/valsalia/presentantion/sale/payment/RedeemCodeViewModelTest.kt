package com.valsalia.presentantion.sale.payment

import android.os.Looper
import app.data.flow.FlowSource
import app.events.ValueHolder
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.rewards.RedeemRewardCodeCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.RewardsRemote
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.ProcessingReceiptRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.router.BaseRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import java.lang.reflect.Proxy

/** A code handed back by the scanner is filled in as digits; a blank code is refused; with nothing due the screen closes. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RedeemCodeViewModelTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    @Test
    fun scannedCodeIsFilledInAndApplyingWithNothingDueCloses() {
        val state = ProcessingReceiptState(ReceiptDraft())
        val sale = object : ProcessingReceiptRepository {
            override fun observe() = flowOf(state)
            override suspend fun saveState(state: ProcessingReceiptState) = error("not saved")
            override suspend fun getLatest() = state
        }
        val case = RedeemRewardCodeCase(unused<RewardsRemote>(), sale, unused<ProductRepository>(), ReceiptDiscountCalculator { false }, Dispatchers.Unconfined)
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, unused<MerchantRepository>(), unused<threading2.TaskExecutor>(), unused<threading2.PermissionSource>())
        val router = BaseRouter(Dispatchers.Unconfined, permissions)
        router.navigateTo(PaymentFlowState.Main)
        router.navigateTo(PaymentFlowState.RedeemCode)
        val handedBack = ValueHolder("12-34 ab56")
        val viewModel = RedeemCodeViewModel(case, FlowSource { emptyFlow<String>() }, handedBack, router)
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        assertEquals("123456", viewModel.state.value.code)
        assertNull(handedBack.value)

        viewModel.updateCode("")
        viewModel.onApplyClick()
        assertTrue(viewModel.state.value.isBlankError)

        viewModel.updateCode("777")
        viewModel.onApplyClick()
        main.idle()
        assertEquals(PaymentFlowState.Main, router.currentScreen)
    }
}

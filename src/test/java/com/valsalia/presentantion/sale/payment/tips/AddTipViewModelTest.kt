package com.valsalia.presentantion.sale.payment.tips

import android.os.Looper
import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaReaderReadinessCase
import com.valsalia.domain.interactor.sale.AddTipsToPaymentCase
import com.valsalia.domain.interactor.sale.GetFormattedTipPresetCase
import com.valsalia.domain.interactor.sale.GetProcessingReceiptStateCase
import com.valsalia.domain.interactor.sale.PayEsOfflineConnectionPaymentCase
import com.valsalia.domain.interactor.sale.PayOfflineConnectionPaymentCase
import com.valsalia.domain.interactor.sale.PayPartialPaymentCase
import com.valsalia.domain.interactor.sale.PaymentStateInteractor
import com.valsalia.domain.interactor.sale.RemoveTipsFromPaymentCase
import com.valsalia.domain.interactor.sale.StartAndroidConnectionPaymentCase
import com.valsalia.domain.interactor.sale.SaveBackOfficeUrl
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.presentantion.router.Router
import dagger.internal.Provider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.UUID

/** D tips: the tip screen offers the payment type's presets on what is due; backing out drops the tip and leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AddTipViewModelTest {

    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val card = PaymentType.create(id = 2, method = "NONINTEGRATEDCARD", readableName = "Card", order = 1,
        useTips = true, useCustomTips = true, tipsPreset = listOf(10L, 0L, 20L))
    private val paymentId = UUID.randomUUID()
    private val routerCalls = mutableListOf<String>()
    private val exec = concurrent.TaskExecutor { it.run() }
    private val post = concurrent.SchedulerProvider { Schedulers.trampoline() }

    private inline fun <reified T : Any> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private inline fun <reified T : Any> unused(): Provider<T> {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val value = unsafe.allocateInstance(T::class.java) as T
        return Provider { value }
    }

    private fun openTipScreen(): AddTipViewModel {
        val line = Product(id = 1, name = "P1", count = 0, keepCount = false, salePrice = 1000, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null).createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val receipt = ReceiptDiscountCalculator { false }.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(line)))
        runBlocking {
            sale.saveState(ProcessingReceiptState(receipt).withPaymentsState(ProcessingPaymentsState(
                1000, listOf(PaymentRecord.PaymentItem(paymentId, card, 1000)), listOf(card), OwnerProfile.FiscalIntegration.NONE)))
        }
        val time = proxy<TimeRepository> { 0L }
        val router = proxy<Router> { routerCalls += it; null }
        val online = proxy<ISystemServices> { if (it == "observeStatus") Observable.just(true) else error(it) }
        val creator = AddTipViewModelCreator.create(
            Provider { PaymentStateInteractor(sale, exec, post) },
            Provider { AddTipsToPaymentCase(sale, exec, post) },
            Provider { RemoveTipsFromPaymentCase(sale, exec, post) },
            Provider { GetProcessingReceiptStateCase(sale, proxy<CustomerRepository> { error(it) }, time, exec, post) },
            unused<StartAndroidConnectionPaymentCase>(), unused<SaveBackOfficeUrl>(),
            unused<PayOfflineConnectionPaymentCase>(), unused<PayEsOfflineConnectionPaymentCase>(),
            unused<PayPartialPaymentCase>(),
            Provider { online },
            Provider { GetFormattedTipPresetCase(sale, exec, post) },
            unused<ResolveValsaliaReaderReadinessCase>(),
            Provider { router },
        )
        val viewModel = AddTipViewModelFactoryImpl.createProvider(creator).get().create(paymentId, true)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun theTipScreenOffersThePresetsOnWhatIsDue() {
        val state = openTipScreen().state.value

        assertTrue(state.isInitialDataLoaded)
        assertEquals(1000L, state.amountToPreview)
        assertEquals(card, state.paymentType)
        assertEquals(listOf(10L, 20L), state.tipPresetList.map { it.first })
        assertTrue(state.useCustomTips && state.hasInternetConnection)
    }

    @Test
    fun backingOutDropsTheTipAndLeaves() {
        val viewModel = openTipScreen()
        viewModel.setTipAmount(150)
        assertEquals(1150L, viewModel.state.value.totalAmount)

        viewModel.goBack()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("clearBackStack"), routerCalls)
    }
}

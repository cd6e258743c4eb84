package com.valsalia.presentantion.sale.sales.product

import android.os.Looper
import app.permission.ProductsDorviVo
import app.permission.ScreenKey
import app.providers.SearchQueryHolder
import app.state.TabsState
import com.valsalia.data.repository.requery.OwnerProfileRequeryRepository
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.DarkModeSetting
import com.valsalia.domain.GeneralSettings
import com.valsalia.domain.MainTabDisplayingMode
import com.valsalia.domain.MainTabFilter
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Placement
import com.valsalia.domain.interactor.items.ObserveSaleDataCase
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.interactor.sale.ObserveNotificationState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptTemplateRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ShiftPaymentRepository
import com.valsalia.domain.repository.UseShiftHolder
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import dining.DiningOptionsChangeNotifier
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import receipt.ReceiptDraft
import sale.CategoryEventBus
import sale.ProductSearchNotifier
import sale.ScreenStateListener
import signals.UnitSignalBus
import java.lang.reflect.Proxy

/** With the shift open the products pane leaves loading for the main tab; search replaces it with the search screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProductViewModelTest {

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun theOpenShiftShowsTheMainTabAndSearchOpensTheSearchScreen() {
        val executor = concurrent.TaskExecutor { it.run() }
        val scheduler = answering<concurrent.SchedulerProvider> { Schedulers.trampoline() }
        val sale = ProcessingReceiptStateRepositoryImpl().apply { runBlocking { saveState(ProcessingReceiptState(ReceiptDraft())) } }
        val profiles = answering<OwnerProfileRepository> { flowOf(OwnerProfileRequeryRepository.getDefaultProfile()) }
        val settings = GeneralSettings(true, DarkModeSetting.OFF, MainTabDisplayingMode.GRID)
        val saleData = ObserveSaleDataCase(
            answering<SaleRepository> { emptyList<Placement>() },
            answering<ReceiptTemplateRepository> {
                when (it) {
                    "observeTemplates" -> flowOf<MainTabFilter>()
                    "resetTemplates" -> MainTabFilter.AllItemsFilter
                    "loadDefaults" -> listOf(MainTabFilter.AllItemsFilter)
                    else -> TabsState(Placement.Default, false)
                }
            },
            answering<ProductRepository> { if (it == "observeProducts") flowOf(emptyList<Any>()) else emptyList<Any>() },
            answering<SettingsRepository> { if (it == "observeGeneralSettings") flowOf(settings) else settings },
            answering<ShiftPaymentRepository> { flowOf(null) },
            UnitSignalBus(), sale,
            answering<DiningOptionRepository> { emptyList<Any>() },
            DiningOptionsChangeNotifier(),
            UseShiftHolder(Dispatchers.Unconfined, profiles),
            answering<CredentialsRepository> { flowOf(false) },
            executor, scheduler)
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(), object : BatchProcessor {
            override suspend fun process(permissions: Set<MerchantRole.Permission>) = true
        }, answering<MerchantRepository> { error(it) }, executor, scheduler)
        val products = ProductsDorviVo(Dispatchers.Unconfined, permissions)
        val search = ProductSearchNotifier()
        val viewModel = ProductViewModel(saleData, PaymentStatusNotifier(), ScreenStateListener(),
            SaleRouter(Dispatchers.Unconfined, permissions), search, CategoryEventBus(), products, SearchQueryHolder(),
            ObserveNotificationState(answering<ISystemServices> { Observable.just(true) },
                answering<CredentialsRepository> { flowOf(false) }, executor, scheduler))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ScreenKey.MainTabKey, products.getCurrentScreen())

        viewModel.onSearchActiveChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ScreenKey.SearchKey, products.getCurrentScreen())
    }

    @Test
    fun aCameraSettingChangedAfterTheSnapshotReachesTheSaleScreen() {
        val settings = MutableStateFlow(GeneralSettings(true, DarkModeSetting.OFF, MainTabDisplayingMode.GRID))
        val sale = ProcessingReceiptStateRepositoryImpl().apply { runBlocking { saveState(ProcessingReceiptState(ReceiptDraft())) } }
        val profiles = answering<OwnerProfileRepository> { flowOf(OwnerProfileRequeryRepository.getDefaultProfile()) }
        val saleData = ObserveSaleDataCase(
            answering<SaleRepository> { emptyList<Placement>() },
            answering<ReceiptTemplateRepository> {
                when (it) {
                    "observeTemplates" -> flowOf<MainTabFilter>()
                    "resetTemplates" -> MainTabFilter.AllItemsFilter
                    "loadDefaults" -> listOf(MainTabFilter.AllItemsFilter)
                    else -> TabsState(Placement.Default, false)
                }
            },
            answering<ProductRepository> { if (it == "observeProducts") flowOf(emptyList<Any>()) else emptyList<Any>() },
            answering<SettingsRepository> { if (it == "observeGeneralSettings") settings else settings.value },
            answering<ShiftPaymentRepository> { flowOf(null) },
            UnitSignalBus(), sale,
            answering<DiningOptionRepository> { emptyList<Any>() },
            DiningOptionsChangeNotifier(),
            UseShiftHolder(Dispatchers.Unconfined, profiles),
            answering<CredentialsRepository> { flowOf(false) },
            concurrent.TaskExecutor { it.run() }, answering<concurrent.SchedulerProvider> { Schedulers.trampoline() })
        val events = saleData.buildUseCaseObservable(Unit).test()

        settings.value = settings.value.copy(isUseCameraToScanBarcodes = false)

        assertEquals(ObserveSaleDataCase.SaleDataEvent.SettingsUpdate(false, MainTabDisplayingMode.GRID), events.values().last())
        events.dispose()
    }
}

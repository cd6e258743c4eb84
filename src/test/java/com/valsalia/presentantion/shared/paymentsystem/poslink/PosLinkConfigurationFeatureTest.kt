package com.valsalia.presentantion.shared.paymentsystem.poslink

import android.os.Looper
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.interactor.paymentsystems.apibased.PayUsingApiTransactionCase
import com.valsalia.domain.interactor.settings.OpenBackOfficeUrlPaymentTypeCase
import com.valsalia.domain.repository.PosLinkRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PermissionService
import com.valsalia.unreached
import di.ComponentLocator
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.EmployeeDataSource

/** PosLink setup as the feature builds it: pick one of the stores, then one of its terminals, and save. */
@RunWith(RobolectricTestRunner::class)
class PosLinkConfigurationFeatureTest {

    private val main = PosLinkStore(PosLinkStore.Id("s1"), "Main", "High St 1")
    private val annex = PosLinkStore(PosLinkStore.Id("s2"), "Annex", "Low St 2")
    private val terminal = PosLinkTerminal(PosLinkTerminal.Id("t2"), "SN-2")
    @Volatile private var saved: PosLinkTerminalInfo? = null

    private val remote = object : EmployeeDataSource {
        override suspend fun loadStores() = EmployeeDataSource.PosLinkRemoteStoresResult.Stores(listOf(main, annex))
        override suspend fun loadTerminals(storeId: PosLinkStore.Id?) =
            EmployeeDataSource.PosLinkRemoteTerminalsResult.Terminals(if (storeId == annex.id) listOf(terminal) else emptyList())
    }

    private val repository = object : PosLinkRepository {
        override suspend fun loadConfig(): PosLinkTerminalInfo? = null
        override suspend fun saveConfig(config: PosLinkTerminalInfo) { saved = config }
        override suspend fun clearConfig() {}
        override fun observeConfig() = flowOf<PosLinkTerminalInfo?>(null)
    }

    private val system = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISystemServices::class.java)) { _, method, _ ->
        when (method.name) {
            "observeStatus" -> BehaviorSubject.createDefault(true)
            "loadSystemSettings" -> Single.just(true)
            else -> error(method.name)
        }
    } as ISystemServices

    private val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PosLinkComponent::class.java)) { _, method, _ ->
        when (method.name) {
            "mainDispatcher" -> Dispatchers.Unconfined
            "ioDispatcher" -> Dispatchers.Default
            "permissionService" -> unreached<PermissionService>()
            "systemServices" -> system
            "receiptRepository" -> remote
            "warehouseRepository" -> repository
            "getSaleCase" -> unreached<OpenBackOfficeUrlPaymentTypeCase>()
            "customerRepository" -> unreached<ProcessingReceiptStateRepository>()
            "getPayUsingApiTransactionCase" -> unreached<PayUsingApiTransactionCase>()
            else -> error("not on this path: ${method.name}")
        }
    } as PosLinkComponent

    private fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        error("timed out")
    }

    @After
    fun unregister() = ComponentLocator.unregister(typeOf<PosLinkComponent>())

    @Test
    fun theChosenStoresTerminalIsSavedAndTheSetupFinishes() {
        ComponentLocator.register(typeOf<PosLinkComponent>(), host)
        var finished = false
        val feature = PosLinkConfigurationFeature(PosLinkConfigurationFeature.Dependencies(null, false, {}, { finished = true }))
        val factory = (ComponentLocator.get(typeOf<PosLinkConfigurationComponent>()) as PosLinkConfigurationComponent).viewModelFactory

        val stores = factory.create(PosLinkStoreViewModel::class.java)
        waitFor { stores.state.value.stores.size == 2 }
        stores.onStoreSelected(annex)
        stores.onNextButtonClick()

        val terminals = factory.create(PosLinkTerminalsViewModel::class.java)
        waitFor { terminals.state.value.visibleTerminals.map { it.entity } == listOf(terminal) }
        terminals.onTerminalSelected(terminal)
        terminals.onSaveButtonClick()
        waitFor { finished }

        assertEquals(PosLinkTerminalInfo(annex.id, terminal.terminalId), saved)
        feature.close()
    }

    @Test
    fun terminalsLoadedWithoutErrorShowNoError() =
        assertFalse(PosLinkTerminalsViewModel.State(isLoaded = true).hasError)
}

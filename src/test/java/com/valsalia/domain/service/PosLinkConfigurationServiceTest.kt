package com.valsalia.domain.service

import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationInfo
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkStore
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminal
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.repository.PosLinkRepository
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import remote.EmployeeDataSource

/** Choosing the PosLink store and terminal; an offline start waits for the connection. */
class PosLinkConfigurationServiceTest {

    private val store = PosLinkStore(PosLinkStore.Id("s1"), "Main", "High St 1")
    private val terminal = PosLinkTerminal(PosLinkTerminal.Id("t1"), "SN-1")
    private val status = BehaviorSubject.createDefault(true)
    @Volatile private var online = true

    private val system = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISystemServices::class.java)) { _, method, _ ->
        when (method.name) {
            "observeStatus" -> status
            "loadSystemSettings" -> Single.just(online)
            else -> error(method.name)
        }
    } as ISystemServices

    private val remote = object : EmployeeDataSource {
        override suspend fun loadStores() = EmployeeDataSource.PosLinkRemoteStoresResult.Stores(listOf(store))
        override suspend fun loadTerminals(storeId: PosLinkStore.Id?) =
            EmployeeDataSource.PosLinkRemoteTerminalsResult.Terminals(if (storeId == store.id) listOf(terminal) else emptyList())
    }

    private val saved = object : PosLinkRepository {
        override suspend fun loadConfig(): PosLinkTerminalInfo? = null
        override suspend fun saveConfig(config: PosLinkTerminalInfo) {}
        override suspend fun clearConfig() {}
        override fun observeConfig() = flowOf<PosLinkTerminalInfo?>(null)
    }

    @Test
    fun theOnlyStoreIsPickedAndItsTerminalsLoadedOnceTheConnectionIsBack() = runBlocking {
        val service = PosLinkConfigurationService(system, remote, saved, Dispatchers.Default)
        online = false
        service.start()

        val offline = withTimeout(5_000) { service.getState().first { it.error != null } }
        assertEquals(PosLinkConfigurationInfo.ConfigurationError.NoInternetConnection, offline.error)

        online = true
        status.onNext(false)
        status.onNext(true)
        val ready = withTimeout(5_000) { service.getState().first { it.selectedStoreTerminals.isNotEmpty() } }
        assertEquals(listOf<Any?>(store.id, PosLinkConfigurationInfo.Status.READY, listOf(terminal), null),
            listOf(ready.selectedStoreId, ready.status, ready.selectedStoreTerminals, ready.error))
        service.stop()
    }
}

package com.valsalia.domain.interactor.paymentsystems.common

import com.valsalia.domain.PaymentType
import com.valsalia.domain.PaymentType.Method.ConnectionType
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkRemoveTerminalCase
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkTerminalInfo
import com.valsalia.domain.repository.PaymentTypeRepository
import com.valsalia.domain.repository.PosLinkRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.PaymentSystemService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import threading2.PermissionSource
import threading2.TaskExecutor

/** Payment types from the back office are saved after sync: a dropped POSLink type unpairs its terminal. */
class SavePaymentTypesAfterCleanCaseTest {

    private val stored = MutableStateFlow<List<PaymentType>>(emptyList())
    private val saved = mutableListOf<List<PaymentType>>()
    private var terminalCleared = false
    private var autoPrint: Boolean? = null

    private val paymentTypes = object : PaymentTypeRepository {
        override fun refresh() = Unit
        override suspend fun findByMethod(method: PaymentType.Method) = null
        override suspend fun replaceAll(paymentTypes: List<PaymentType>) { saved += paymentTypes }
        override fun getPaymentTypesFlow(): Flow<List<PaymentType>> = stored
        override suspend fun getSupportedPaymentTypes() = stored.value
    }
    private val posLink = object : PosLinkRepository {
        override suspend fun loadConfig(): PosLinkTerminalInfo? = null
        override suspend fun saveConfig(config: PosLinkTerminalInfo) = Unit
        override suspend fun clearConfig() { terminalCleared = true }
        override fun observeConfig(): Flow<PosLinkTerminalInfo?> = MutableStateFlow(null)
    }
    private val settings = Proxy.newProxyInstance(SettingsRepository::class.java.classLoader, arrayOf(SettingsRepository::class.java)) { _, m, args ->
        check(m.name == "setPoslinkAutoPrint") { "not used: ${m.name}" }
        autoPrint = args[0] as Boolean
        Unit
    } as SettingsRepository
    private val executor = object : TaskExecutor { override fun execute(command: Runnable) = command.run() }
    private val scheduler = PermissionSource { Schedulers.trampoline() }

    private fun case(sdkAvailable: Boolean) = SavePaymentTypesAfterCleanCase(
        paymentTypes,
        PosLinkRemoveTerminalCase(posLink, settings, Dispatchers.Unconfined),
        PosLinkSetupCase(mapOf("POSLINK" to object : PaymentSystemService {
            override fun isSupported(): Single<Boolean> = Single.just(sdkAvailable)
            override fun refundWithAmount(paymentReadableName: String, amount: Long, tip: Long, extra: Long,
                transactionLogContext: PaymentSystemService.TransactionLogContext?) = error("not used")
            override fun refund(transactionCode: String, amount: Long, tip: Long,
                transactionLogContext: PaymentSystemService.TransactionLogContext?) = error("not used")
        }), executor, scheduler),
        executor, scheduler,
    )

    private fun type(id: Long, method: PaymentType.Method) = PaymentType(id, method, null, 0, false, false, null, null,
        false, PaymentType.TipCalculationBase.TOTAL)

    @Test
    fun droppingPosLinkClearsTheTerminalAndAutoPrint() {
        stored.value = listOf(type(1, PaymentType.Method.Cash), type(2, PaymentType.Method.PosLink(ConnectionType.API_BASED)))

        case(sdkAvailable = false).buildUseCaseObservable(listOf(type(1, PaymentType.Method.Cash))).blockingAwait()

        assertTrue(terminalCleared)
        assertEquals(false, autoPrint)
        assertEquals(listOf(type(1, PaymentType.Method.Cash)), saved.single())
    }

    @Test
    fun aKeptPosLinkTypeIsSavedWithTheConnectionItsSdkAllows() {
        stored.value = listOf(type(2, PaymentType.Method.PosLink(ConnectionType.NOT_DETERMINED_YET)))

        case(sdkAvailable = true).buildUseCaseObservable(listOf(type(2, PaymentType.Method.PosLink(ConnectionType.NOT_DETERMINED_YET)))).blockingAwait()

        assertEquals(false, terminalCleared)
        assertEquals(ConnectionType.ANDROID_BASED, saved.single().single().method.connectionType)
    }
}

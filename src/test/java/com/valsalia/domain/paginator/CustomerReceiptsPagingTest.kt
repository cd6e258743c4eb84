package com.valsalia.domain.paginator

import app.receipt.createSimpleItem
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.paginator.datasource.CustomerReceiptsDataSource
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import notification.CustomerForReceiptChangeNotifier
import notifier.RefundNotifier
import org.junit.Assert.assertEquals
import org.junit.Test
import receipt.ReceiptDraft
import receipt.ReceiptWithPayments
import java.lang.reflect.Proxy
import java.util.UUID

/** D: a customer's receipts, page after page, read locally while offline. */
class CustomerReceiptsPagingTest {

    private val cursors = mutableListOf<Any?>()

    private fun <T> fake(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            answer(method.name, args?.toList().orEmpty())
        })

    private fun sold(id: Long, time: Long): ReceiptWithPayments {
        val line = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 100, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
            PaymentType.TipCalculationBase.TOTAL)
        val paid = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 100, feeAmount = 0)
        val open = ReceiptDraft(listReceiptItems = listOf(line)).createOpenReceipt(revision = 1, sequenceNumber = 1)
        return open.toArchiveReceipt(createdAt = time, typeSold = 1, printCount = 1, duePayDate = null,
            footerText = null, footerMemo = null, cashRegisterName = "POS 1", openReceiptRef = open.localUUID,
            listArchivePayments = listOf(paid), lang = "en", archivedAt = null, currentTimeMillis = time).copy(id = id)
    }

    @Test
    fun offlinePagesGoBackFromTheOldestReceiptShownUntilNoneIsLeft() = runBlocking {
        val receipts = fake(ReceiptRepository2::class.java) { name, args ->
            when (name) {
                "observeHistoryReceipts" -> emptyFlow<List<ReceiptWithPayments>>()
                "getHistoryReceiptEntriesBeforeDate" -> {
                    cursors.add(listOf(args[0], args[3]))
                    // One receipt closed at 300 before 500, none before 300.
                    val page = if (args[0] == 500L) listOf(sold(id = 1, time = 300)) else emptyList()
                    ReceiptRepository2.AllHistoryReceiptChunk(page, 1, false)
                }
                else -> null
            }
        }
        val customer = CustomerForReceiptChangeNotifier().apply { send(12L) }
        val source = CustomerReceiptsDataSource(
            fake(ReceiptRemote::class.java) { _, _ -> error("offline") },
            receipts,
            fake(CredentialsRepository::class.java) { _, _ -> null },
            fake(ISystemServices::class.java) { _, _ -> Single.just(false) },
            customer,
            RefundNotifier(),
            object : TimeRepository {
                override suspend fun currentTimeMillis() = 500L
                override fun currentTimeMillisBlocking() = 500L
            }
        )
        val paginator = BasePaginator({ it.id }, source, Dispatchers.Unconfined) { PaginationState.initialState<ReceiptWithPayments, String>("") }

        val first = withTimeout(5_000) { paginator.state.first { it.status == PaginationState.Status.DATA } }
        assertEquals(listOf(1L), first.data.map { it.id })
        paginator.dispatch(Paginator.PaginatorAction.LoadNextPage)
        val last = withTimeout(5_000) { paginator.state.first { it.status == PaginationState.Status.FULL_DATA } }
        paginator.close()

        assertEquals(listOf(1L), last.data.map { it.id })
        assertEquals(listOf<Any?>(listOf(500L, 12L), listOf(300L, 12L)), cursors)
    }
}

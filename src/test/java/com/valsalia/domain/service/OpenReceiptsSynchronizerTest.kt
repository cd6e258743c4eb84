package com.valsalia.domain.service

import com.valsalia.domain.model.DeletedOpenReceipt
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import receipt.OpenReceipt
import remote.OpenReceiptRemote
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Two-way open tickets: the sync pushes local changes, applies the server's pages and checks the count. */
class OpenReceiptsSynchronizerTest {

    private inline fun <reified T> answering(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private val edited = OpenReceipt(UUID.randomUUID(), createdAt = 7, sequenceNumber = 500, revision = 1,
        cashierName = null, salesChannel = null, tableName = null)

    @Test
    fun aCountMismatchForcesAFullPullThatDropsSyncedTicketsBeforeMerging() {
        val calls = java.util.Collections.synchronizedList(mutableListOf<String>())
        val saveTimes = mutableListOf<Any?>()
        var cursor: String? = "c0"
        var localCount = 3
        var sent = false
        val done = CountDownLatch(1)
        val cursors = answering<LocalDataRepository> { m, args ->
            when (m) {
                "commitLocal" -> cursor
                "findByName" -> { cursor = args[0] as String?; Unit }
                else -> error(m)
            }
        }
        val receipts = answering<ReceiptRepository2> { m, args ->
            calls += m
            when (m) {
                "getModifiedAndDeletedOpenReceipts" ->
                    if (sent) ReceiptRepository2.ModifiedAndDeletedOpenReceipts(emptyList(), emptyList(), emptySet())
                    else ReceiptRepository2.ModifiedAndDeletedOpenReceipts(listOf(edited), emptyList(), emptySet())
                "markAndMergeOpenReceipts" -> { saveTimes += args[2]; sent = true; Unit }
                "deleteSyncedOpenReceipts" -> { localCount = 2; Unit }
                "countOpenReceipts" -> localCount.also { if (it == 2) done.countDown() }
                "reconcileOpenReceipts" -> ReceiptRepository2.OpenReceiptsReconciliation(emptyList(), emptySet(), 3, 3)
                else -> error(m)
            }
        }
        val remote = object : OpenReceiptRemote {
            override fun sendOpenReceipts(
                cursor: String?, modifiedOpenReceipts: Collection<OpenReceipt>,
                deletedOpenReceipts: Collection<DeletedOpenReceipt>, deletedOpenReceiptsIds: Collection<Long>,
            ): Flow<OpenReceiptRemote.OpenReceiptRequest> =
                flowOf(OpenReceiptRemote.OpenReceiptRequest("c1", emptyList(), emptySet(), 2))
        }
        val time = object : TimeRepository {
            override suspend fun currentTimeMillis() = 1000L
            override fun currentTimeMillisBlocking() = 1000L
        }
        val sync = OpenReceiptsSynchronizer(cursors, receipts, remote, time, OpenReceiptsMismatchStreak(time))

        sync.start()
        // The trigger is subscribed to on the sync's own scheduler, so it is asked until heard.
        while (calls.isEmpty()) { sync.requestSync(); Thread.sleep(20) }
        assertTrue(calls.toString(), done.await(15, TimeUnit.SECONDS))
        sync.stop()

        // First round: 3 kept here against 2 on the server, still 3 after reconciling, so the
        // cursor is dropped; the retry pulls everything and drops the synced tickets first.
        val firstMerge = calls.indexOf("markAndMergeOpenReceipts")
        val fullPull = calls.indexOf("deleteSyncedOpenReceipts")
        assertTrue(calls.indexOf("reconcileOpenReceipts") in firstMerge until fullPull)
        assertEquals("markAndMergeOpenReceipts", calls[fullPull + 1])
        assertEquals("c1", cursor)
        // The ticket sent is checked against the save time it had when sent.
        assertEquals(mapOf(7L to 500L), saveTimes.first())
    }
}

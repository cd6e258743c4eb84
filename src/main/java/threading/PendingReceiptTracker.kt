/*
 * Keeps receipt ids with the cutoff value passed when they were registered, and reports ids still
 * present long after registration. The map is wrapped with Collections.synchronizedMap, and
 * iteration takes its lock explicitly.
 */
package threading

import com.valsalia.core.common.LogException
import logging2.Logger2
import java.util.Collections
import java.util.HashMap
import kotlin.math.abs

object PendingReceiptTracker {
    private val pendingReceipts = HashMap<Long, Long>().let(Collections::synchronizedMap)

    fun registerReceipts(ids: Set<Long>, cutoff: Long) {
        pendingReceipts.putAll(ids.associateWith { cutoff })
    }

    fun purgeStaleReceipts(ids: Set<Long>, cutoff: Long) {
        pendingReceipts.keys.removeAll(ids)

        // The given ids are removed first; each remaining entry whose stored cutoff is 10_000 or
        // more away from the new cutoff is reported. For example, stored 1_000 with cutoff 12_000
        // differ by 11_000 and are logged, while cutoff 5_000 is not. Reported entries stay in the
        // map.
        val staleReceipts = synchronized(pendingReceipts) {
            pendingReceipts
                .filterValues { abs(cutoff - it) >= 10_000L }
        }

        if (staleReceipts.isNotEmpty()) {
            val message = "Receipts were deleted but not sent: " +
                staleReceipts.keys.joinToString(", ")
            Logger2.instance.error(null, null, LogException(message))
        }
    }
}

package storage

import app.offline.OfflineConfig
import limits.SafCheck

/** The offline payments the store-and-forward read policy checks a new offline payment against. */
interface ReaderEvents {

    /** A payment with this local id is already stored. */
    fun contains(id: String): Boolean

    /** What the stored payments count towards the offline time limit; null when none is stored. */
    fun getCount(): Long?

    /** The stored payments ([count] from [getCount]) have passed the offline time limit. */
    fun isLimitReached(count: Long?): Boolean

    /** Whether one more offline payment of [amount] fits the reader model's offline limits ([config]). */
    fun evaluate(amount: Long, config: OfflineConfig?): SafCheck.Result
}

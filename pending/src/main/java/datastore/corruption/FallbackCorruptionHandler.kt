/*
 * Answers DataStore corruption by returning whatever produceNewData builds from the
 * CorruptionException, so DataStore gets replacement data.
 */
package datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

internal class FallbackCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {

    /**
     * Any exception produceNewData throws reaches the caller.
     */
    override suspend fun handleCorruption(e: CorruptionException): T {
        return produceNewData(e)
    }
}

/*
 * Broadcasts category selections to currently active collectors; nothing is replayed to later
 * ones.
 */
package app.providers

import com.valsalia.domain.ProductCategory
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CategoryEventBus {
    private val categories = MutableSharedFlow<ProductCategory>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun emitCategory(category: ProductCategory) {
        // Never suspends: with one buffer slot, a newer category displaces an undelivered older
        // one.
        categories.tryEmit(category)
    }

    fun getCategoryFlow(): Flow<ProductCategory> = categories.asSharedFlow()
}

/*
 * Broadcasts product categories to whoever is collecting at that moment. With no replay, late
 * subscribers miss earlier categories, and the one-slot drop-oldest buffer means emit never
 * suspends while a slow collector may skip to the newest category.
 */
package sale

import com.valsalia.domain.ProductCategory
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CategoryEventBus {
    private val mutableCategories = MutableSharedFlow<ProductCategory>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val categories: Flow<ProductCategory> = mutableCategories.asSharedFlow()

    fun emit(category: ProductCategory) {
        mutableCategories.tryEmit(category)
    }
}

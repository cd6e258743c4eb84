/*
 * Passes product and discount additions as events to all current collectors. Because the buffer is
 * effectively unbounded, tryEmit succeeds without suspending and no event is dropped for a slow
 * subscriber; with no replay, events sent while nobody collects are lost.
 */
package sale

import com.valsalia.domain.Discount
import com.valsalia.domain.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ProductEventBus {
    sealed interface ProductEvent {
        data class AddDiscount(val discount: Discount) : ProductEvent
        data class AddProduct(val product: Product, val preview: Boolean) : ProductEvent
    }

    private val mutableEvents = MutableSharedFlow<ProductEvent>(extraBufferCapacity = Int.MAX_VALUE)
    val events: Flow<ProductEvent> = mutableEvents.asSharedFlow()
    fun emitAddDiscount(discount: Discount) {
        mutableEvents.tryEmit(ProductEvent.AddDiscount(discount))
    }

    /**
     * Unless a caller asks for a preview, products are announced with preview false.
     */
    fun emitAddProduct(product: Product, preview: Boolean = false) {
        mutableEvents.tryEmit(ProductEvent.AddProduct(product, preview))
    }
}

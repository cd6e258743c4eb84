/*
 * Carries add-discount and add-product requests as one stream of sealed events, so a single
 * collector handles both kinds in the order they were emitted.
 */
package app.providers

import com.valsalia.domain.Discount
import com.valsalia.domain.Product
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DiscountAndProductEvents {
    /**
     * Events sent with no active collector are lost, and for a slow collector an undelivered older
     * event is dropped in favour of a newer one.
     */
    private val events = MutableSharedFlow<Event>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val eventFlow: Flow<Event>
        get() = events.asSharedFlow()

    fun addDiscount(discount: Discount) {
        events.tryEmit(Event.AddDiscount(discount))
    }

    fun addProduct(product: Product, preview: Boolean = false) {
        events.tryEmit(Event.AddProduct(product, preview))
    }

    sealed interface Event {
        data class AddDiscount(val discount: Discount) : Event
        data class AddProduct(val product: Product, val preview: Boolean) : Event
    }
}

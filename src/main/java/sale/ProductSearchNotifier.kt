package sale

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries a search text from the sale screen (e.g. a scanned barcode that matched several products)
 * to the product list and search screens. Like [CategoryEventBus], only the latest unsent query is
 * kept and a query sent with no collector is lost.
 */
class ProductSearchNotifier {
    private val mutableQuery = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val query: Flow<String> = mutableQuery.asSharedFlow()

    val queries: Flow<String>
        get() = query

    fun onProductSearch(query: String) {
        mutableQuery.tryEmit(query)
    }
}

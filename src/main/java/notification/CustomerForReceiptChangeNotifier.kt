package notification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the id of the customer whose receipts are shown; send replaces it and observers of
 * observeChanges see each new id.
 */
class CustomerForReceiptChangeNotifier {
    private val customerId = MutableStateFlow<Long?>(null)

    fun send(id: Long?) {
        customerId.value = id
    }

    fun currentCustomerId(): Long? = customerId.value

    fun observeChanges(): Flow<Long?> = customerId.asStateFlow()
}

package offlinepayment

import android.content.Context
import app.offline.saf.OfflinePaymentStore

/** The offline payment database: the approved payments to forward and the declined ones to report. */
class TransactionEntityStorage private constructor(store: OfflinePaymentStore) : OfflinePaymentStore by store {
    companion object {
        fun create(context: Context): TransactionEntityStorage =
            TransactionEntityStorage(OfflinePaymentStore.COMPANION.createStore(context))
    }
}

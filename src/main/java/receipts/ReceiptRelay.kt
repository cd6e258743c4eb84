/*
 * Holds the most recent receipt and replays it to each new subscriber; observers get a read-only
 * stream.
 */
package receipts

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import receipt.BelroRio

class ReceiptRelay {

    private val relay: BehaviorRelay<BelroRio> = BehaviorRelay.create()

    fun observe(): Observable<BelroRio> = relay.hide()

    fun publish(receipt: BelroRio) {
        relay.accept(receipt)
    }
}

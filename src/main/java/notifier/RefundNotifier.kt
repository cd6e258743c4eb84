package notifier

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Signals a finished refund; the customer's receipt list observes it and reloads.
 */
class RefundNotifier {
    private val relay = PublishRelay.create<Unit>()

    fun notifyRefundDone() {
        relay.accept(Unit)
    }

    fun observe(): Observable<Unit> = relay.hide()
}

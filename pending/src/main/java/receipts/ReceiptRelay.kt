package receipts

import com.jakewharton.rxrelay2.b_2
import io.reactivex.p_2
import receipt.BelroRio

class ReceiptRelay {

    /**
     * Publishers and observers reach each other only through the same ReceiptRelay instance.
     */
    private val relay: b_2<BelroRio> = b_2.e1()

    fun observe(): p_2<BelroRio> = relay.h0()

    fun publish(receipt: BelroRio) {
        relay.accept(receipt)
    }
}

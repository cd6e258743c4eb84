package offlinepayment

import app.payment.cardreader.PaymentDetails2
import org.junit.Assert.assertEquals
import org.junit.Test

/** A payment's details become the offline payment info keyed by its local transaction id. */
class PaymentEntityMapperTest {

    @Test
    fun aRecordIsKeyedByItsReceiptNumber() {
        val record = PaymentDetails2("340", null, 340, true, description = "Visa 4242", reference = "R-17", timestamp = 1_000L)

        assertEquals(OfflinePaymentInfo("R-17", 340, 1_000L), PaymentEntityMapper.fromRecord(record))
    }
}

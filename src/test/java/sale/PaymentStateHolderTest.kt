package sale

import com.valsalia.domain.cds.CDSPaymentState
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.payment.PaymentFlowState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.UUID

/** The customer display follows the payment screens and goes back to forming a sale when payment is left. */
class PaymentStateHolderTest {

    @Test
    fun theDisplayFollowsThePaymentScreensAndLeavingPaymentFormsASaleAgain() = runBlocking {
        val holder = PaymentStateHolder()

        holder.updateFromPayment(PaymentFlowState.PartialMain)
        assertEquals(CDSPaymentState.SPLIT_PAYMENT, holder.changes().first())
        holder.updateFromPayment(PaymentFlowState.AddTip(null, false))
        assertEquals(CDSPaymentState.ENTER_TIPS, holder.changes().first())
        holder.updateFromPayment(PaymentFlowState.PartialFinished(UUID.randomUUID()))
        assertEquals(CDSPaymentState.SPLIT_PAYMENT_FINISHED, holder.changes().first())

        holder.updateFromFlow(SaleDestination.ShowDiscounts())
        assertEquals(CDSPaymentState.FORMING, holder.changes().first())
    }
}

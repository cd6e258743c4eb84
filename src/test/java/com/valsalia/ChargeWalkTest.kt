package com.valsalia

import android.view.View
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.sale.payment.PaymentFinishedFragment
import com.valsalia.presentantion.sale.payment.PaymentFragment
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Charging (D21, D25–D27) from the start on a phone: a shift opened, items scanned, Charge shows the payment screen with
 * the receipt's total and the cash amount; cash pays it, the finished screen shows the change, and a new sale starts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChargeWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = UserWalk.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = UserWalk.stopBackend()
    }

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    private val walk = UserWalk()

    @Test
    fun chargeAndPayCash() {
        walk.signIn {
            walk.office("syncPriceList", """"added":[{"name":"Cake","salePrice":340,"barcode":"4017"},{"name":"Tea","salePrice":150,"barcode":"4018"}]""")
        }
        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        walk.screen(OpenShiftFragment::class.java).requireView().findViewById<View>(R.id.open_button)!!.performClick()
        walk.await("the opened shift") { walk.account()["shifts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        listOf("4017", "4017", "4018").forEach { walk.scan(it); walk.idle(300) }
        walk.await("£8.30 to charge") { walk.texts().contains("8.30") }
        walk.screenshot("charge-sale")
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        // The payment screen: the total and, in the cash field, the same amount (no rounding rule on the cash type).
        walk.await("the total and the cash amount") { walk.texts().count { it == "£8.30" } == 2 }
        walk.screenshot("charge-payment")
        // The first quick-cash button pays £10.00 in cash: the finished screen shows the change; the receipt is e-mailed.
        walk.tapText("£10.00")
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("the change") { walk.texts().containsAll(listOf("£8.30", "£1.70")) }
        walk.screenshot("charge-finished")
        walk.type(R.id.email_input, "ann@example.com")
        walk.tap(R.id.send_button)
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.await("a new sale") { "Cake" !in walk.texts() }
        walk.await("the receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        val receipt = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().single().value.asJsonObject
        assertEquals(listOf(830L, 1000L, 170L), listOf(receipt["amountTotal"].asLong, receipt["amountCash"].asLong, receipt["amountChange"].asLong))
        assertTrue(walk.account()["sentEmails"].toString(), "ann@example.com" in walk.account()["sentEmails"].toString())
        // A second sale's Charge starts from the payment screen.
        walk.scan("4018")
        walk.await("£1.50 to charge") { walk.texts().contains("1.50") }
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        walk.await("the second total") { walk.texts().count { it == "£1.50" } == 2 }
        walk.tapText("£10.00")
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.await("the sale again") { "PaymentFeatureFragment" !in walk.screens() }
    }
}

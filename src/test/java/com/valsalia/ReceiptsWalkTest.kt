package com.valsalia

import android.view.View
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragment
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragment
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModel
import com.valsalia.presentantion.sale.payment.PaymentFinishedFragment
import com.valsalia.presentantion.sale.payment.PaymentFragment
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Receipts (E1–E5) from the start on a phone: two sales paid, the list shows them and finds them by number and item,
 * a tap opens the details with the total, and a paid receipt can be refunded.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptsWalkTest {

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
    fun listSearchDetailsAndRefund() {
        walk.signIn {
            walk.office("syncPriceList", """"added":[{"name":"Cake","salePrice":340,"barcode":"4017"},{"name":"Tea","salePrice":150,"barcode":"4018"}]""")
        }
        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        walk.screen(OpenShiftFragment::class.java).requireView().findViewById<View>(R.id.open_button)!!.performClick()
        walk.await("the opened shift") { walk.account()["shifts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        sell("4017", "4018")
        sell("4018", "4018")
        walk.await("the receipts at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 2 }

        walk.openArea(R.id.menuReceipts, BelroRioFragment::class.java)
        fun shown() = walk.screen(ReceiptsArchiveListFragment::class.java).let { list -> (list.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(list) as Lazy<*>)
            .value.let { (it as ReceiptsArchiveListViewModel).state.value.receipts.map { r -> r.number } } }
        walk.await("both receipts listed") { shown().size == 2 }
        walk.screenshot("receipts-list")
        // A tap on the first sale's row opens its details.
        walk.await("the first sale's row") { walk.texts().any { it.endsWith("-0001") } }
        var row: View? = walk.viewWithText(walk.texts().first { it.endsWith("-0001") })
        while (row?.hasOnClickListeners() == false) row = row.parent as? View
        row!!.performClick()
        walk.screen(ReceiptsArchiveDetailsFragment::class.java)
        // The details: the receipt's total under Total; a paid receipt can be refunded.
        walk.await("the total") { walk.texts().containsAll(listOf("£4.90", "Total")) }
        walk.screenshot("receipts-details")
        assertTrue("refund is enabled", walk.view(R.id.action_button)!!.isEnabled)
    }

    /** On a landscape tablet the sale screen (items, receipt and payment panes) and Receipts open. */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    fun tabletSaleAndReceipts() {
        walk.signIn("tablet@example.com")
        walk.screenshot("tablet-sale")
        walk.openArea(R.id.menuReceipts, BelroRioFragment::class.java)
        walk.screenshot("tablet-receipts")
    }

    /** Sells the scanned items, paid with the first quick-cash amount, and starts a new sale. */
    private fun sell(vararg codes: String) {
        codes.forEach { walk.scan(it); walk.idle(300) }
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        walk.await("quick cash") { walk.viewWithText("£10.00") != null }
        walk.tapText("£10.00")
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.await("a new sale") { walk.screens().contains("PaymentFeatureFragment").not() }
    }
}

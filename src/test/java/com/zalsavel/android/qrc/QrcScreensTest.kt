package com.zalsavel.android.qrc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.WorkManager
import app.payment.SdkConfig
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.core.requirements.RequirementsFragment
import com.torlatro.sdk.feature.qrc.QrcService
import com.valsalia.R
import com.zalsavel.android.qrc.paypal.ui.activation.PayPalQrcActivationActivity
import com.zalsavel.android.qrc.paypal.ui.payment.PayPalQrcPaymentActivity
import com.zalsavel.android.qrc.paypal.ui.refund.PayPalQrcRefundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import paypalpayment.PayPalQrcPaymentResult
import payment.PaymentFragment
import prerequisites.PrerequisiteProvider
import refund.PayPalQrcRefundResult
import java.util.Currency
import java.util.UUID

/**
 * The QR-code screens as the host starts them: each shows the SDK's requirements first;
 * once they are met, activation shows the wallet's pages, payment shows the checkout's QR code,
 * refund confirms the amount and returns the refund. The QRC service is a fake in the SDK's graph.
 */
@RunWith(RobolectricTestRunner::class)
class QrcScreensTest {

    object FakeQrc : QrcService {
        val checkoutId: UUID = UUID.randomUUID()
        var cancelled: UUID? = null
        var checkoutsToFail = 0
        override fun activate(wallet: QrcService.Wallet) = Unit
        override fun createCheckout(
            wallet: QrcService.Wallet, paymentId: UUID, amount: Long, currency: Currency, reference: String?, merchantId: String?,
        ): QrcService.Checkout {
            if (checkoutsToFail > 0) {
                checkoutsToFail--
                throw IllegalStateException("checkout refused")
            }
            return QrcService.Checkout(checkoutId, "qrc:$paymentId:$amount")
        }
        override fun checkoutStatus(checkoutId: UUID): QrcService.CheckoutStatus = QrcService.CheckoutStatus.Pending
        override fun cancelCheckout(checkoutId: UUID) {
            cancelled = checkoutId
        }
        override fun refund(checkoutId: UUID, amount: Long?, paymentReferenceId: String, refundReferenceId: String) =
            QrcService.Refund("refund-1", checkoutId, amount ?: 0L)
    }

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        if (TorlatroSDKImpl.registry.find(PrerequisiteProvider::class.java) == null) {
            shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.0"
            runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
            TorlatroSDKImpl.initialize(SdkConfig(context).apply {
                configure {
                    setClientId("pos-client")
                    setRedirectUrl("example-pos://zalsavel.example")
                }
            })
        }
        if (QrcService.find() == null) TorlatroSDKImpl.registry.register(QrcService::class.java, FakeQrc)
    }

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun meetRequirements(activity: AppCompatActivity) {
        activity.supportFragmentManager.setFragmentResult(
            "RequirementsFragment:RESULT_TAG", Bundle().apply { putInt("RequirementsFragment:RESULT_EXTRA_CODE", 1) }
        )
        settle()
    }

    @Test
    fun activationShowsTheWalletsPagesOnceTheRequirementsAreMet() {
        val activity = Robolectric.buildActivity(PayPalQrcActivationActivity::class.java).setup().get()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.qrc_requirements) is RequirementsFragment)

        meetRequirements(activity)

        val pager = activity.findViewById<View>(R.id.qrc_activation_pager)!!
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(3, pager.findViewById<ViewPager2>(R.id.viewPager)!!.adapter!!.itemCount)
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.qrc_requirements))
    }

    @Test
    fun paymentShowsTheQrCodeAndCancelsTheCheckout() {
        val intent = Intent(context, PayPalQrcPaymentActivity::class.java)
            .putExtra("KEY_QRC_PAYMENT_ID", UUID.randomUUID())
            .putExtra("KEY_QRC_AMOUNT", 1250L)
            .putExtra("KEY_QRC_CURRENCY", "USD")
            .putExtra("KEY_QRC_REFERENCE", "order-7")
        val activity = Robolectric.buildActivity(PayPalQrcPaymentActivity::class.java, intent).setup().get()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.qrc_requirements) is RequirementsFragment)

        meetRequirements(activity)

        val code = activity.findViewById<ImageView>(R.id.qrc_payment_code)!!
        assertEquals(View.VISIBLE, code.visibility)
        assertNotNull(code.drawable)

        activity.findViewById<View>(R.id.qrc_payment_cancel)!!.performClick()
        settle()
        assertEquals(FakeQrc.checkoutId, FakeQrc.cancelled)
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertTrue(result.getParcelableExtra<PayPalQrcPaymentResult>("KEY_PAYMENT_RESULT") is PayPalQrcPaymentResult.Cancelled)
    }

    @Test
    fun aFailedCheckoutIsRetriedThroughTheRequirements() {
        FakeQrc.checkoutsToFail = 1
        val intent = Intent(context, PayPalQrcPaymentActivity::class.java)
            .putExtra("KEY_QRC_PAYMENT_ID", UUID.randomUUID())
            .putExtra("KEY_QRC_AMOUNT", 990L)
            .putExtra("KEY_QRC_CURRENCY", "EUR")
        val activity = Robolectric.buildActivity(PayPalQrcPaymentActivity::class.java, intent).setup().get()
        settle()
        meetRequirements(activity)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.qrc_payment_failure)!!.visibility)
        activity.findViewById<View>(R.id.qrc_payment_retry)!!.performClick()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.qrc_requirements) is RequirementsFragment)

        meetRequirements(activity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.qrc_payment_code)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.qrc_payment_failure)!!.visibility)
    }

    @Test
    fun refundConfirmsTheAmountAndReturnsTheRefund() {
        val checkoutId = UUID.randomUUID()
        val intent = Intent(context, PayPalQrcRefundActivity::class.java)
            .putExtra("KEY_QRC_CHECKOUT_ID", checkoutId)
            .putExtra("KEY_QRC_AMOUNT", 500L)
            .putExtra("KEY_QRC_PAYMENT_REFERENCE_ID", "payment-1")
            .putExtra("KEY_QRC_REFUND_REFERENCE_ID", "refund-ref-1")
        val activity = Robolectric.buildActivity(PayPalQrcRefundActivity::class.java, intent).setup().get()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is RequirementsFragment)

        meetRequirements(activity)

        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is PaymentFragment)
        activity.findViewById<View>(R.id.qrc_refund_confirm)!!.performClick()
        settle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val payload = shadowOf(activity).resultIntent.getParcelableExtra<PayPalQrcRefundResult>("RESULT_EXTRA_PAYLOAD")
        assertEquals(PayPalQrcRefundResult.Success(PayPalQrcRefundResult.Refund("refund-1", checkoutId.toString(), 500L)), payload)
    }
}

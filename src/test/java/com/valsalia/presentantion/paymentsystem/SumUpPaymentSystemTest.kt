package com.valsalia.presentantion.paymentsystem

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome
import com.valsalia.presentantion.core.ActivityHolder
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SumUpPaymentSystemTest {

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args -> answer(m.name, args) })

    @Test
    fun paymentLaunchesThePaymentAppAndMapsItsSuccessWithTheServersTransaction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The payment app is installed: something answers its payment intent.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent("com.fenvevo.payment", Uri.parse("sumupmerchant://pay/1.0")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "payment.app"; name = "Pay" } }
        )
        val lookups = mutableListOf<List<Any?>>()
        val remote = answering(PaymentSystemRemote::class.java) { m, args ->
            when (m) {
                "getConnectionStatus" -> Single.just(PaymentSystemRemote.ConfigState.Configured("MERCHANT1", "EUR"))
                "cancelPaymentRequest" -> {
                    lookups += args!!.toList()
                    Single.just(TransactionInfo("TX-9", "TX-9", cardType = "Visa", cardLastDigits = "4242", transactionData = null))
                }
                else -> error(m)
            }
        }
        val credentials = answering(CredentialsRepository::class.java) { m, _ -> if (m == "fetchOwnerId") 77L else error(m) }
        val money = answering(MoneyFormatter::class.java) { m, args -> if (m == "toPoints") args!![0] else error(m) }
        val holder = ActivityHolder().apply { setActivity(activity) }
        val system = SumUpPaymentSystem(holder, remote, credentials, money, Dispatchers.Unconfined)

        val observer = system.refundWithAmount("SumUp", 1000L, 200L, 0L, null).test()

        val launched = shadowOf(activity).nextStartedActivityForResult
        assertEquals(10055, launched.requestCode)
        assertEquals("com.fenvevo.payment", launched.intent.action)
        assertEquals(BigDecimal("12.00"), launched.intent.getSerializableExtra("total"))
        assertEquals("EUR", launched.intent.getStringExtra("currency"))
        val foreignTxId = launched.intent.getStringExtra("foreign-tx-id")

        system.onActivityResult(
            Activity.RESULT_OK,
            Intent().putExtra("smp-result-code", 1).putExtra("smp-tx-code", "TX-9")
        )

        assertTrue(observer.awaitTerminalEvent(5, TimeUnit.SECONDS))
        observer.assertNoErrors()
        val finished = observer.values().single() as PaymentOutcome.PaymentFinished
        assertEquals(listOf("MERCHANT1", "TX-9", foreignTxId), lookups.single())
        assertEquals("TX-9", finished.transactionCode)
        assertEquals("4242", finished.transactionInfo.cardLastDigits)
        assertEquals(77L, finished.transactionInfo.transactionNo)
        assertEquals(1000L, finished.transactionInfo.approvedAmount)
        assertEquals(200L, finished.transactionInfo.approvedAmountTips)
    }
}

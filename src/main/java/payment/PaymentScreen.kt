package payment

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.valsalia.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/**
 * The payment screen of a wallet: a spinner while the checkout opens, then the amount and the QR
 * code for the buyer to scan with a Cancel button, or the failure with Retry and Close.
 */
abstract class PaymentScreen {

    @get:StringRes
    protected abstract val title: Int

    private lateinit var progress: ProgressBar
    private lateinit var amount: TextView
    private lateinit var qrCode: ImageView
    private lateinit var status: TextView
    private lateinit var cancel: Button
    private lateinit var failure: TextView
    private lateinit var retry: Button
    private lateinit var close: Button

    fun createView(activity: QrcPaymentActivity, parent: ViewGroup): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_payment_qrc, parent, false)
        view.requireViewById<TextView>(R.id.qrc_payment_title).setText(title)
        progress = view.requireViewById(R.id.qrc_payment_progress)
        amount = view.requireViewById(R.id.qrc_payment_amount)
        qrCode = view.requireViewById(R.id.qrc_payment_code)
        status = view.requireViewById(R.id.qrc_payment_status)
        cancel = view.requireViewById(R.id.qrc_payment_cancel)
        failure = view.requireViewById(R.id.qrc_payment_failure)
        retry = view.requireViewById(R.id.qrc_payment_retry)
        close = view.requireViewById(R.id.qrc_payment_close)
        cancel.setOnClickListener { activity.cancel() }
        retry.setOnClickListener { activity.retryAfterFailure() }
        close.setOnClickListener { activity.closeAfterFailure() }
        return view
    }

    fun render(state: PaymentState) {
        val awaiting = state is PaymentState.AwaitingPayment
        val failed = state is PaymentState.Failed
        progress.visibility = if (state == PaymentState.Loading) View.VISIBLE else View.GONE
        for (view in listOf(amount, qrCode, status, cancel)) view.visibility = if (awaiting) View.VISIBLE else View.GONE
        for (view in listOf(failure, retry, close)) view.visibility = if (failed) View.VISIBLE else View.GONE
        when (state) {
            is PaymentState.AwaitingPayment -> {
                amount.text = formatAmount(state.amount, state.currency)
                qrCode.setImageBitmap(encode(state.qrCode, qrCode.resources.getDimensionPixelSize(R.dimen.qrc_code_size)))
            }
            is PaymentState.Failed -> failure.text = state.reason.message()
            else -> Unit
        }
    }

    private fun formatAmount(minorUnits: Long, currency: Currency): String {
        val format = NumberFormat.getCurrencyInstance()
        format.currency = currency
        return format.format(BigDecimal.valueOf(minorUnits, currency.defaultFractionDigits.coerceAtLeast(0)))
    }

    private fun encode(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}

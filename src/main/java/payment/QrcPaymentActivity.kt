package payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.valsalia.R
import model.Payment
import payment.failure.FailureReason
import requirements.Requirements
import java.util.Currency
import java.util.UUID

/**
 * Base of the wallets' payment screens. The requirements screen comes first, on top of the
 * wallet's [PaymentScreen]; then the screen follows the payment. A completed payment, or a failure
 * that ends the screen at once (cancelled, aborted), or Close after a failure, finishes it with
 * RESULT_OK and the wallet's result under KEY_PAYMENT_RESULT, the request's extras echoed back.
 * Retry shows the requirements again; their result starts the payment anew.
 *
 * Extras: KEY_QRC_PAYMENT_ID (UUID) and KEY_QRC_AMOUNT (minor units), KEY_QRC_CURRENCY (ISO code)
 * are mandatory; KEY_QRC_REFERENCE and KEY_QRC_MERCHANT_ID are optional.
 */
abstract class QrcPaymentActivity : AppCompatActivity() {

    private lateinit var screen: PaymentScreen
    private var requirements: Requirements? = null
    private var failure: FailureReason? = null

    protected abstract fun createScreen(): PaymentScreen

    protected abstract fun createCancelledResult(): Parcelable

    protected abstract fun createSuccessResult(payment: Payment): Parcelable

    protected abstract fun createFailureResult(reason: FailureReason): Parcelable

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrc)
        val container = requireViewById<ViewGroup>(R.id.qrc_screen)
        screen = createScreen()
        container.addView(screen.createView(this, container))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = cancel()
        })
    }

    /** Leaves the payment; by default the screen ends as cancelled. */
    open fun cancel() {
        finishWith(createCancelledResult())
    }

    protected fun paymentId(): UUID =
        intent.getSerializableExtra(KEY_PAYMENT_ID) as? UUID ?: throw IllegalArgumentException("This field is mandatory")

    protected fun paymentRequest(): PaymentRequest {
        val currency = intent.getStringExtra(KEY_CURRENCY) ?: throw IllegalArgumentException("This field is mandatory")
        if (!intent.hasExtra(KEY_AMOUNT)) throw IllegalArgumentException("This field is mandatory")
        return PaymentRequest(intent.getLongExtra(KEY_AMOUNT, 0L), Currency.getInstance(currency))
    }

    protected fun reference(): String? = intent.getStringExtra(KEY_REFERENCE)

    protected fun merchantId(): String? = intent.getStringExtra(KEY_MERCHANT_ID)

    /** Shows the requirements screen, whose result the subclass listens for. */
    protected fun checkRequirements(requirements: Requirements) {
        this.requirements = requirements
        if (supportFragmentManager.findFragmentById(R.id.qrc_requirements) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.qrc_requirements, requirements.fragment()).commit()
        }
    }

    protected fun render(state: PaymentState) {
        if (state != PaymentState.Initial) {
            supportFragmentManager.findFragmentById(R.id.qrc_requirements)?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        failure = (state as? PaymentState.Failed)?.reason
        when {
            state is PaymentState.Completed -> finishWith(createSuccessResult(state.payment))
            state is PaymentState.Failed && state.reason is FailureReason.Terminal -> finishWith(createFailureResult(state.reason))
            else -> screen.render(state)
        }
    }

    internal fun retryAfterFailure() {
        requirements?.let(::checkRequirements)
    }

    internal fun closeAfterFailure() {
        finishWith(failure?.let(::createFailureResult) ?: createCancelledResult())
    }

    private fun finishWith(result: Parcelable) {
        val data = Intent()
        data.putExtra(PAYMENT_RESULT_KEY, result)
        data.putExtra(RESULT_EXTRA_REQUEST_KEY, intent.extras)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        const val KEY_PAYMENT_ID = "KEY_QRC_PAYMENT_ID"
        const val KEY_AMOUNT = "KEY_QRC_AMOUNT"
        const val KEY_CURRENCY = "KEY_QRC_CURRENCY"
        const val KEY_REFERENCE = "KEY_QRC_REFERENCE"
        const val KEY_MERCHANT_ID = "KEY_QRC_MERCHANT_ID"
        const val PAYMENT_RESULT_KEY = "KEY_PAYMENT_RESULT"
        const val RESULT_EXTRA_REQUEST_KEY = "RESULT_EXTRA_REQUEST"
    }
}

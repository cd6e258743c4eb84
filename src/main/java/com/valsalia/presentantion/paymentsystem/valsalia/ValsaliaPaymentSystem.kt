package com.valsalia.presentantion.paymentsystem.valsalia

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.valsalia.core.common.ServerException
import com.valsalia.core.utils.PlayServicesStatus
import com.valsalia.core.utils.getFeatureVersion
import com.valsalia.core.utils.getNfcAdapter
import com.valsalia.core.utils.getPlayServicesStatus
import com.valsalia.core.utils.hasKeystoreFeature
import com.valsalia.core.utils.isDateWithinMonths
import com.valsalia.core.utils.isDeveloperOptionsEnabled
import com.valsalia.domain.interactor.paymentsystems.valsalia.ActivationResult
import com.valsalia.domain.interactor.paymentsystems.valsalia.DeviceAttestation
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentInteractor
import com.valsalia.presentantion.core.isLargeScreen
import com.valsalia.domain.service.PaymentSystemService.ValsaliaRefundErrorReason
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.ktx.retrievePaymentIntent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.milliseconds
import app.valsalia.ValsaliaPaymentRemote
import app.valsalia.RefundResult.RefundDeclined
import app.valsalia.RefundResult.RefundFailure
import app.valsalia.RefundResult.RefundSuccess
import timber.log.Timber

/**
 * Refunds a charge through ValsaliaPaymentRemote and turns each refund outcome into a RefundOutcome.
 * It also tells whether this device can take Tap to Pay, from the device's own facts.
 */
internal class ValsaliaPaymentSystem(
    private val paymentRemote: ValsaliaPaymentRemote,
    private val context: Context,
) : ValsaliaPaymentInteractor {
    override suspend fun tapToPaySupport(): ActivationResult = deviceAttestation().result

    /**
     * No NFC reader or an Android older than 13 rules Tap to Pay out; NFC switched off, developer
     * options on or Google Play services not usable must be put right first; a device without a
     * hardware keystore cannot be attested, and a security patch older than a year restricts it.
     */
    override suspend fun deviceAttestation(): DeviceAttestation {
        val nfc = context.getNfcAdapter()
        val playServices = when (val status = context.getPlayServicesStatus()) {
            PlayServicesStatus.AvailableStatus -> ConnectionResult.SUCCESS
            PlayServicesStatus.ServiceMissingStatus -> ConnectionResult.SERVICE_MISSING
            is PlayServicesStatus.ErrorStatus -> status.code
        }
        val facts = DeviceAttestation(
            ActivationResult.NotSupported, Build.VERSION.SDK_INT, Build.VERSION.SECURITY_PATCH,
            isDateWithinMonths(Build.VERSION.SECURITY_PATCH, 12),
            context.getFeatureVersion(PackageManager.FEATURE_HARDWARE_KEYSTORE), context.hasKeystoreFeature,
            context.getFeatureVersion(PackageManager.FEATURE_STRONGBOX_KEYSTORE), nfc != null, nfc?.isEnabled == true,
            !context.isLargeScreen(), context.isDeveloperOptionsEnabled, playServices,
            Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.FINGERPRINT,
        )
        return facts.copy(result = when {
            !facts.nfcPresent || facts.sdkInt < Build.VERSION_CODES.TIRAMISU -> ActivationResult.NotSupported
            !facts.nfcEnabled -> ActivationResult.Error.NfcDisabled
            facts.developerOptionsEnabled -> ActivationResult.Error.DeveloperOptionsEnabled
            playServices != ConnectionResult.SUCCESS -> ActivationResult.Error.PlayServicesUnavailable(playServices)
            !facts.hardwareKeystoreOk -> ActivationResult.Checked.NotAttested
            !facts.securityPatchOk -> ActivationResult.Checked.Restricted
            else -> ActivationResult.Checked.Supported
        })
    }

    suspend fun refund(
        transactionCode: String,
        amount: Long,
        tipAmount: Long,
    ): RefundOutcome = coroutineScope {
        try {
            // The tip is refunded together with the amount in one request. For example, amount
            // 1000 plus tipAmount 150 sends 1150.
            val totalAmount = amount + tipAmount
            when (val result = paymentRemote.refundValsaliaPaymentTransaction(totalAmount, transactionCode)) {
                is RefundSuccess -> {
                    Timber.tag("ValsaliaPaymentSystem").d("Refund successful, refundId: ${result.refundId}")
                    // The reported amount is the combined total, not the amount argument alone.
                    RefundOutcome.Success(totalAmount, result.refundId)
                }
                RefundDeclined ->
                    RefundOutcome.ValsaliaPaymentSystemError(ValsaliaRefundErrorReason.RefundDeclined)
                is RefundFailure ->
                    RefundOutcome.Failed(result.errorText)
            }
        } catch (e: ServerException) {
            // Only ServerException becomes a failed result. Any other exception reaches the
            // caller.
            Timber.tag("ValsaliaPaymentSystem").e(e, "Refund failed with exception")
            // A null exception message is reported as "Unknown error".
            RefundOutcome.Failed(e.message ?: "Unknown error")
        }
    }

    private suspend fun retrieveCurrentIntent(clientSecret: String): PaymentIntent {
        val intent = coroutineScope {
            withTimeout(10_000L.milliseconds) {
                Terminal.getInstance().retrievePaymentIntent(clientSecret)
            }
        }
        return intent
    }
}

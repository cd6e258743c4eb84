/*
 * Takes a charge on the reader that resolveConnectTarget picks and refunds a charge by its
 * transaction code through the remote. refundWithAmount starts the charge in its own scope through
 * TransactionSetupBlock, which calls back into runPayment. While the charge runs, it sits in
 * transactionJobRef, where cancelTransaction can cancel it. When the charge ends, its error or
 * intent becomes a PaymentOutcome, which also completes outcomeRef. deviceAttestation collects the
 * device facts and derives the Tap to Pay verdict from them.
 */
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
import com.stripe.stripeterminal.ktx.collectPaymentMethod
import com.stripe.stripeterminal.ktx.confirmPaymentIntent
import com.stripe.stripeterminal.ktx.connectReader
import com.stripe.stripeterminal.ktx.createPaymentIntent
import com.stripe.stripeterminal.ktx.discoverReaders
import com.stripe.stripeterminal.external.models.ConnectionConfiguration
import com.stripe.stripeterminal.external.models.DeviceType
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.external.models.TerminalException
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.interactor.paymentsystems.valsalia.AvailableTerminalModel
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveActiveValsaliaConnectTargetCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothService
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PaymentSystemService.ErrorReason
import com.valsalia.domain.service.PaymentSystemService.ExecutionStatus
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome
import com.valsalia.domain.service.PaymentSystemService.TransactionLogContext
import com.valsalia.presentantion.paymentsystem.valsalia.bluetooth.ValsaliaBluetoothUnavailableException
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.milliseconds
import app.valsalia.ValsaliaPaymentRemote
import app.valsalia.RefundResult.RefundDeclined
import app.valsalia.RefundResult.RefundFailure
import app.valsalia.RefundResult.RefundSuccess
import timber.log.Timber

/**
 * Charges on the active reader through the SDK and refunds a charge through ValsaliaPaymentRemote,
 * turning each outcome into a PaymentOutcome or RefundOutcome.
 * It also tells whether this device can take Tap to Pay, from the device's own facts.
 */
internal class ValsaliaPaymentSystem(
    private val paymentRemote: ValsaliaPaymentRemote,
    private val context: Context,
    private val sdkManager: ValsaliaPaymentSdkManager,
    private val resolveConnectTarget: ResolveActiveValsaliaConnectTargetCase,
    private val bluetoothService: ValsaliaBluetoothService,
    private val ownerProfileRepository: OwnerProfileRepository,
) : ValsaliaPaymentInteractor, PaymentSystemService {
    /** The running charge, which cancelTransaction cancels; it runs apart from the caller's subscription. */
    internal val transactionJobRef = AtomicReference<Deferred<PaymentIntent>?>()
    /** The running charge's outcome, a fresh one for each charge (TransactionSetupBlock sets it). */
    internal val outcomeRef = AtomicReference<CompletableDeferred<PaymentOutcome>>()
    /**
     * SupervisorJob keeps one failed charge from cancelling the scope, so later charges can still
     * start in it; errors nobody catches go to TransactionExceptionHandler.
     */
    private val transactionScope = CoroutineScope(SupervisorJob() + TransactionExceptionHandler(CoroutineExceptionHandler))

    /** Takes [amount] plus [tip] on the active reader; [extra] is not used. */
    override fun refundWithAmount(
        paymentReadableName: String,
        amount: Long,
        tip: Long,
        extra: Long,
        transactionLogContext: TransactionLogContext?,
    ): Single<PaymentOutcome> = rxSingle {
        // With no target, the result is ReaderNotFound without any SDK call.
        val target = resolveConnectTarget(Unit)
            ?: return@rxSingle PaymentOutcome.ValsaliaPaymentSystemError(ErrorReason.ReaderNotFound(null))
        val job = Ref.ObjectRef<Deferred<PaymentIntent>>()
        // The setup block runs against transactionScope, so the charge's lifetime is tied to that
        // scope and not to this rxSingle coroutine; [amount] is passed in two argument positions.
        TransactionSetupBlock(job, this@ValsaliaPaymentSystem, amount, tip, amount, target)(transactionScope)
        val transaction = job.element
        try {
            // await rethrows whatever the charge failed with, so the catch clauses below see the
            // SDK, Bluetooth and state errors raised in runPayment.
            val intent = transaction.await()
            // The intent id serves as both identifiers in TransactionInfo, and the approved amount
            // is the amount the confirmed intent carries.
            PaymentOutcome.PaymentFinished(intent.id, TransactionInfo(intent.id, intent.id, readerModel = target.reader?.model,
                approvedAmount = intent.amount, transactionData = null))
        } catch (e: TerminalException) {
            // The error is logged with its SDK code before mapException turns it into the
            // ErrorReason the caller receives.
            Timber.tag("ValsaliaPaymentSystem").e(e, "Payment failed: ${e.errorCode}")
            PaymentOutcome.ValsaliaPaymentSystemError(e.mapException())
        } catch (e: ValsaliaBluetoothUnavailableException) {
            // Raised by the Bluetooth payment path; its message goes into ReaderUnavailable.
            PaymentOutcome.ValsaliaPaymentSystemError(ErrorReason.ReaderUnavailable(e.message))
        } catch (e: CancellationException) {
            // cancelTransaction cancelled it: the payment was not taken.
            PaymentOutcome.Idle
        } catch (e: IllegalStateException) {
            // No reader of the target found (or no location to start the SDK with).
            PaymentOutcome.ValsaliaPaymentSystemError(ErrorReason.ReaderNotFound(e.message))
        } finally {
            // The slot is cleared only if it still holds this charge, so a newer charge stored
            // meanwhile stays cancellable.
            transactionJobRef.compareAndSet(transaction, null)
        }.also { outcomeRef.get()?.complete(it) }
    }

    /**
     * Cancelling makes the awaiting refundWithAmount catch CancellationException and answer Idle;
     * NotFound means no charge is stored.
     */
    override suspend fun cancelTransaction(): ExecutionStatus =
        transactionJobRef.get()?.let { it.cancel(); ExecutionStatus.Success } ?: ExecutionStatus.NotFound

    /**
     * Delegates to the suspend refund below; [transactionLogContext] is not passed on.
     */
    override fun refund(
        transactionCode: String,
        amount: Long,
        tip: Long,
        transactionLogContext: TransactionLogContext?,
    ): Single<PaymentSystemService.RefundOutcome> = rxSingle { refund(transactionCode, amount, tip) }

    /**
     * Connects the [target] reader (Bluetooth through its reader manager, an internet reader by its serial number, Tap
     * to Pay on this device), creates the payment intent of [amountBeforeTip] plus [tipAmount] in the owner's
     * currency, collects the card on the reader and confirms it.
     */
    suspend fun runPayment(amountBeforeTip: Long, tipAmount: Long, tipEligibleAmount: Long, target: ReaderDescriptor): PaymentIntent {
        // Every path below uses the Terminal instance returned here.
        val terminal = sdkManager.ensureInitialized()
        when (target) {
            is ReaderDescriptor.BluetoothReader -> bluetoothService.startPayment(target)
            is ReaderDescriptor.InternetReader -> if (terminal.connectedReader?.matchesSerial(target.serialNumber, false) != true) {
                // Discovery emits reader lists over time; this waits for the first list that holds
                // the target serial, and if the flow ends without one, error throws
                // IllegalStateException, which refundWithAmount reports as ReaderNotFound.
                val reader = terminal.discoverReaders(DiscoveryConfiguration.InternetDiscoveryConfiguration())
                    .mapNotNull { readers -> readers.firstOrNull { it.matchesSerial(target.serialNumber, false) } }.firstOrNull()
                    ?: error("Internet reader ${target.serialNumber} not found")
                // Any connected reader is dropped before the new one is connected.
                sdkManager.disconnectReader()
                terminal.connectReader(reader, ConnectionConfiguration.InternetConnectionConfiguration(false, InternetReaderDisconnectListener()))
            }
            is ReaderDescriptor.TapToPayReader -> if (terminal.connectedReader?.deviceType != DeviceType.TAP_TO_PAY_DEVICE) {
                // Takes the first emitted list in which TapToPayReaderFilter accepts a reader,
                // then that list's first reader.
                val reader = terminal.discoverReaders(DiscoveryConfiguration.TapToPayDiscoveryConfiguration(false))
                    .firstOrNull { TapToPayReaderFilter()(it) }?.first() ?: error("Tap to Pay is not available on this device")
                sdkManager.disconnectReader()
                terminal.connectReader(reader, ConnectionConfiguration.TapToPayConnectionConfiguration(target.locationId, true, TapToPayReaderEventListener()))
            }
        }
        // A missing owner profile throws IllegalStateException, which refundWithAmount also
        // catches; the currency code is lowercased, e.g. "EUR" becomes "eur".
        val currency = checkNotNull(ownerProfileRepository.loadOwnerProfile()) { "No owner profile" }.currencyCode
        // The intent amount is the sum, e.g. 1000 before tip plus a 150 tip gives 1150.
        val intent = terminal.createPaymentIntent(
            PaymentIntentParameters.Builder().setAmount(amountBeforeTip + tipAmount).setCurrency(currency.lowercase()).build()
        )
        // model is null when the target has no reader description.
        val model = target.reader?.let { AvailableTerminalModel.find(it.model) }
        // The collect configuration is built from the reader model and [tipEligibleAmount].
        val collected = terminal.collectPaymentMethod(intent, CollectPaymentIntentConfigurations.buildCollectConfiguration(model, tipEligibleAmount))
        // The confirmed intent is returned to the caller, whose id and amount become the
        // PaymentFinished outcome.
        return terminal.confirmPaymentIntent(collected)
    }

    /**
     * Only the verdict is returned; the collected facts are dropped.
     */
    override suspend fun tapToPaySupport(): ActivationResult = deviceAttestation().result

    /**
     * No NFC reader or an Android older than 13 rules Tap to Pay out; NFC switched off, developer
     * options on or Google Play services not usable must be put right first; a device without a
     * hardware keystore cannot be attested, and a security patch older than a year restricts it.
     */
    override suspend fun deviceAttestation(): DeviceAttestation {
        val nfc = context.getNfcAdapter()
        // Folds the Play services status into one ConnectionResult code, so the check below
        // compares a single Int against SUCCESS.
        val playServices = when (val status = context.getPlayServicesStatus()) {
            PlayServicesStatus.AvailableStatus -> ConnectionResult.SUCCESS
            PlayServicesStatus.ServiceMissingStatus -> ConnectionResult.SERVICE_MISSING
            is PlayServicesStatus.ErrorStatus -> status.code
        }
        // The first argument is the result field, which the copy below replaces with the derived
        // verdict; the patch counts as current when its date is within the last 12 months.
        val facts = DeviceAttestation(
            ActivationResult.NotSupported, Build.VERSION.SDK_INT, Build.VERSION.SECURITY_PATCH,
            isDateWithinMonths(Build.VERSION.SECURITY_PATCH, 12),
            context.getFeatureVersion(PackageManager.FEATURE_HARDWARE_KEYSTORE), context.hasKeystoreFeature,
            context.getFeatureVersion(PackageManager.FEATURE_STRONGBOX_KEYSTORE), nfc != null, nfc?.isEnabled == true,
            !context.isLargeScreen(), context.isDeveloperOptionsEnabled, playServices,
            Build.MANUFACTURER, Build.MODEL, Build.DEVICE, Build.FINGERPRINT,
        )
        // The first failing check decides the verdict, e.g. NFC missing with developer options on
        // gives NotSupported; SDK 33 with NFC on, developer options off, Play services usable, a
        // keystore present and a 14-month-old patch gives Restricted.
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
        // Only ServerException is caught, so any other failure from the remote propagates to the
        // caller.
        try {
            // The refund covers the tip as well, e.g. 2000 plus 300 sends 2300.
            val totalAmount = amount + tipAmount
            // Every result kind the when lists becomes a RefundOutcome: success with the id, a
            // decline, or a failure with the remote's text.
            when (val result = paymentRemote.refundValsaliaPaymentTransaction(totalAmount, transactionCode)) {
                is RefundSuccess -> {
                    Timber.tag("ValsaliaPaymentSystem").d("Refund successful, refundId: ${result.refundId}")
                    // The reported refund amount is the total sent, not [amount] alone.
                    RefundOutcome.Success(totalAmount, result.refundId)
                }
                RefundDeclined ->
                    RefundOutcome.ValsaliaPaymentSystemError(ValsaliaRefundErrorReason.RefundDeclined)
                is RefundFailure ->
                    RefundOutcome.Failed(result.errorText)
            }
        } catch (e: ServerException) {
            Timber.tag("ValsaliaPaymentSystem").e(e, "Refund failed with exception")
            // An exception with a null message yields "Unknown error".
            RefundOutcome.Failed(e.message ?: "Unknown error")
        }
    }

    private suspend fun retrieveCurrentIntent(clientSecret: String): PaymentIntent {
        val intent = coroutineScope {
            // The retrieval is limited to 10 seconds; when it runs out, withTimeout throws
            // TimeoutCancellationException to the caller.
            withTimeout(10_000L.milliseconds) {
                Terminal.getInstance().retrievePaymentIntent(clientSecret)
            }
        }
        return intent
    }
}

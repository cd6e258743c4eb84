package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadinessProvider
import com.valsalia.domain.repository.SyncStatusRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resolves whether the active Valsalia reader is ready to charge.
 *
 * Tap to Pay is checked first; otherwise the synced terminal decides. Only a
 * Bluetooth terminal is checked further, every other case is ready without
 * in-app tips. A Tap to Pay setting on a device without support throws.
 */
class ResolveValsaliaReaderReadinessCase(
    private val valsaliaPaymentRepository: SyncStatusRepository,
    private val supportChecker: ValsaliaPaymentInteractor,
    private val bluetoothReadinessChecker: ValsaliaBluetoothReadinessProvider,
    dispatcher: CoroutineDispatcher,
) : UseCase<ResolveValsaliaReaderReadinessCase.Params, ResolveValsaliaReaderReadinessCase.ReadinessResult>(
    dispatcher,
) {

    /**
     * Only true enables in-app tips, so null and false behave alike.
     */
    data class Params(
        val paymentTypeSupportsTips: Boolean? = null,
    )

    sealed interface ReadinessResult {
        /**
         * The charge can start. [collectsInAppTips] tells whether the tip is
         * collected in the app.
         */
        data class Ready(val collectsInAppTips: Boolean) : ReadinessResult
    }

    override suspend fun execute(param: Params): ReadinessResult = when {
        // Tap to Pay (flush(): its switch) is checked before the synced terminal.
        valsaliaPaymentRepository.flush() as Boolean -> resolveTapToPayReadiness(param)
        else -> when (val valsaliaTerminal = valsaliaPaymentRepository.fetchConfig() as ValsaliaTerminal?) {
            // With no synced terminal there is nothing to check, so the charge may start without
            // in-app tips.
            null -> ReadinessResult.Ready(collectsInAppTips = false)
            else -> when (valsaliaTerminal.type) {
                ValsaliaTerminalType.BLUETOOTH -> resolveBluetoothReadiness(param, valsaliaTerminal)
                // Internet terminals get no connection check and never collect in-app tips.
                ValsaliaTerminalType.INTERNET -> ReadinessResult.Ready(collectsInAppTips = false)
            }
        }
    }

    /**
     * Throws IllegalStateException on NotSupported; other blocking results become ReadinessBlocked
     * values, and the device's own problems (NFC, developer options, Play services) reader issues.
     */
    private suspend fun resolveTapToPayReadiness(params: Params): ReadinessResult =
        when (val activationResult = supportChecker.tapToPaySupport()) {
            is ActivationResult.NotSupported ->
                error("Tap to Pay is not supported on this device, but it is enabled in settings.")

            ActivationResult.Checked.NotActivated,
            ActivationResult.Error.UnableToEnable -> ReadinessBlocked.NotActivated

            ActivationResult.Checked.NotAttested -> ReadinessBlocked.NotAttested
            is ActivationResult.Checked.Blocked ->
                ReadinessBlocked.Blocked(activationResult.reason)

            ActivationResult.Error.NfcDisabled -> ValsaliaReaderIssue.NfcDisabled
            ActivationResult.Error.DeveloperOptionsEnabled -> ValsaliaReaderIssue.DeveloperOptionsEnabled
            is ActivationResult.Error.PlayServicesUnavailable ->
                ValsaliaReaderIssue.GooglePlayServicesUnavailable(activationResult.errorCode)

            // Restricted counts as ready here, the same as Supported and Activated.
            ActivationResult.Activated,
            ActivationResult.Checked.Supported,
            ActivationResult.Checked.Restricted,
            -> {
                // In-app tips need a reader that collects them and a payment type that allows tips.
                val collectsInAppTips = ValsaliaSupportedReader.TAP_TO_PAY.collectsInAppTips &&
                        params.paymentTypeSupportsTips == true
                ReadinessResult.Ready(collectsInAppTips = collectsInAppTips)
            }
        }

    private fun resolveBluetoothReadiness(
        params: Params,
        terminal: ValsaliaTerminal,
    ): ReadinessResult = when (val readiness = bluetoothReadinessChecker.readiness) {
        is ValsaliaBluetoothReadiness.NotReady ->
            ValsaliaReaderIssue.BluetoothNotReady(readiness.reason)
        // Reached only once the Bluetooth check passes; a blocked connection is returned with its
        // reason.
        ValsaliaBluetoothReadiness.Ready -> {
            val device = terminal.availableModel
            // A terminal of a model the app does not know never collects in-app tips, whatever the
            // payment type allows.
            val collectsInAppTips = device != null &&
                    device.collectsInAppTips &&
                    params.paymentTypeSupportsTips == true
            ReadinessResult.Ready(collectsInAppTips = collectsInAppTips)
        }
    }
}

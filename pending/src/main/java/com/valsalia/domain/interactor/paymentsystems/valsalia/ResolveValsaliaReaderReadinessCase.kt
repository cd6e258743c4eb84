package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.BluetoothConnectionInteractor
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaBluetoothReadiness
import com.valsalia.domain.repository.ValsaliaPaymentRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resolves whether the active Valsalia reader is ready to charge.
 *
 * Tap to Pay is checked first; otherwise the synced terminal decides. Only a
 * Bluetooth terminal is checked further, every other case is ready without
 * in-app tips. A Tap to Pay setting on a device without support throws.
 */
class ResolveValsaliaReaderReadinessCase(
    private val valsaliaPaymentRepository: ValsaliaPaymentRepository,
    private val supportChecker: ValsaliaPaymentInteractor,
    private val bluetoothReadinessChecker: BluetoothConnectionInteractor,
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

    override suspend fun execute(params: Params): ReadinessResult = when {
        // Tap to Pay is checked before the synced terminal.
        valsaliaPaymentRepository.revokeToken() -> resolveTapToPayReadiness(params)

        else -> when (val valsaliaTerminal = valsaliaPaymentRepository.getLastSync()) {
            // With no synced terminal there is nothing to check, so the charge may start without
            // in-app tips.
            null -> ReadinessResult.Ready(collectsInAppTips = false)
            else -> when (valsaliaTerminal.type) {
                ValsaliaTerminalType.BLUETOOTH -> resolveBluetoothReadiness(params, valsaliaTerminal)
                // Internet terminals get no connection check and never collect in-app tips.
                ValsaliaTerminalType.INTERNET -> ReadinessResult.Ready(collectsInAppTips = false)
            }
        }
    }

    /**
     * Throws IllegalStateException on NotSupported; other blocking results become ReadinessBlocked
     * values.
     */
    private fun resolveTapToPayReadiness(params: Params): ReadinessResult =
        when (val activationResult = supportChecker.tapToPaySupport()) {
            is ActivationResult.NotSupported ->
                error("Tap to Pay is not supported on this device, but it is enabled in settings.")
            ActivationResult.Checked.NotActivated -> ReadinessBlocked.NotActivated
            ActivationResult.Checked.NotAttested -> ReadinessBlocked.NotAttested
            is ActivationResult.Checked.Blocked ->
                ReadinessBlocked.Blocked(activationResult.reason)
            // Restricted counts as ready here, the same as Supported.
            ActivationResult.Checked.Supported,
            ActivationResult.Checked.Restricted,
            -> {
                // In-app tips need a device that supports them and a payment type that allows tips.
                val collectsInAppTips = ValsaliaDeviceModel.get().supportsTapToPay() &&
                        params.paymentTypeSupportsTips == true
                ReadinessResult.Ready(collectsInAppTips = collectsInAppTips)
            }
        }

    private fun resolveBluetoothReadiness(
        params: Params,
        terminal: ValsaliaTerminal,
    ): ReadinessResult = when (val readiness = bluetoothReadinessChecker.readiness()) {
        is ValsaliaBluetoothReadiness.Blocked ->
            ReadinessBlocked.BluetoothBlocked(readiness.reason)
        // Reached only once the Bluetooth check passes; a blocked connection is returned with its
        // reason.
        ValsaliaBluetoothReadiness.Ready -> {
            val device = terminal.device
            // A terminal without a device never collects in-app tips, whatever the payment type
            // allows.
            val collectsInAppTips = device != null &&
                    device.supportsTapToPay() &&
                    params.paymentTypeSupportsTips == true
            ReadinessResult.Ready(collectsInAppTips = collectsInAppTips)
        }
    }
}

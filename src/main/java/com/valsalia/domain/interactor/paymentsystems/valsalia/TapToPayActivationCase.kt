/*
 * Asks the interactor for a device attestation once per call, logs all of its fields under one
 * telemetry tag, and returns only its result. The result decides how the log is sent: NotSupported
 * and Restricted go out as a metric, and every other result goes out as an event. The logged
 * fields and the returned result come from the same attestation object.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import app.logging2.Logger

/**
 * Returns the Tap to Pay support result and logs the device attestation
 * details, as blocked or as checked.
 */
class TapToPayActivationCase(
    private val supportChecker: ValsaliaPaymentInteractor,
    dispatcher: CoroutineDispatcher,
) : UseCase<Unit, ActivationResult>(dispatcher) {

    override suspend fun execute(params: Unit): ActivationResult {
        val attestation = supportChecker.deviceAttestation()
        if (attestation.result.isTapToPayBlocked()) {
            Logger.metric(TELEMETRY_TAG, "Tap to Pay activation blocked", attestation.toParams())
        } else {
            Logger.event(TELEMETRY_TAG, "Tap to Pay activation checked", attestation.toParams())
        }
        return attestation.result
    }

    /**
     * NotSupported is matched with is, so any instance of it counts, while Restricted is matched
     * with ==, so its equality decides.
     */
    private fun ActivationResult.isTapToPayBlocked(): Boolean =
        this is ActivationResult.NotSupported ||
            this == ActivationResult.Checked.Restricted

    /**
     * Every key carries the ttp. prefix; result is logged as its toString text and the other
     * fields as they are, nulls allowed by the map type.
     */
    private fun DeviceAttestation.toParams(): Map<String, Any?> = mapOf(
        "ttp.result" to result.toString(),
        "ttp.sdk_int" to sdkInt,
        "ttp.security_patch" to securityPatch,
        "ttp.security_patch_ok" to securityPatchOk,
        "ttp.hardware_keystore_version" to hardwareKeystoreVersion,
        "ttp.hardware_keystore_ok" to hardwareKeystoreOk,
        "ttp.strongbox_keystore_version" to strongboxKeystoreVersion,
        "ttp.nfc_present" to nfcPresent,
        "ttp.nfc_enabled" to nfcEnabled,
        "ttp.phone_layout" to phoneLayout,
        "ttp.developer_options_enabled" to developerOptionsEnabled,
        "ttp.google_play_services" to googlePlayServices,
        "ttp.manufacturer" to manufacturer,
        "ttp.model" to model,
        "ttp.device" to device,
        "ttp.build_fingerprint" to buildFingerprint,
    )

    private companion object {
        private const val TELEMETRY_TAG = "TapToPayActivation"
    }
}

package com.valsalia.domain.interactor.paymentsystems.valsalia

/**
 * The Tap to Pay support [result] together with the device facts it was decided on.
 */
data class DeviceAttestation(
    val result: ActivationResult,
    val sdkInt: Int,
    val securityPatch: String?,
    val securityPatchOk: Boolean,
    val hardwareKeystoreVersion: Int?,
    val hardwareKeystoreOk: Boolean,
    val strongboxKeystoreVersion: Int?,
    val nfcPresent: Boolean,
    val nfcEnabled: Boolean,
    val phoneLayout: Boolean,
    val developerOptionsEnabled: Boolean,
    val googlePlayServices: Int?,
    val manufacturer: String,
    val model: String,
    val device: String,
    val buildFingerprint: String,
)

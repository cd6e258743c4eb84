package com.valsalia.domain.interactor.paymentsystems.valsalia

/**
 * Tap to Pay support of this device, as the Valsalia payment system reports it.
 */
interface ValsaliaPaymentInteractor {
    suspend fun tapToPaySupport(): ActivationResult

    suspend fun deviceAttestation(): DeviceAttestation
}

/*
 * Chooses which card reader type to use: tap-to-pay whenever the repository reports it available,
 * otherwise the stored terminal's type, otherwise null.
 */
package com.valsalia.domain.interactor.paymentsystems.valsalia

import com.valsalia.domain.interactor.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.LoyversePaymentRepository

class ResolveValsaliaReaderTypeCase(
    private val valsaliaPaymentRepository: LoyversePaymentRepository,
    dispatcher: CoroutineDispatcher
) : UseCase<ValsaliaReaderType?, Unit>(dispatcher) {

    override suspend fun execute(params: Unit): ValsaliaReaderType? {
        if (valsaliaPaymentRepository.isTapToPayAvailable()) return ValsaliaReaderType.TAP_TO_PAY
        // The elvis return exits with null when there is no terminal or its type is null; the when
        // lists every terminal type, so it needs no else branch.
        return when (valsaliaPaymentRepository.getTerminal()?.type ?: return null) {
            ValsaliaTerminalType.BLUETOOTH -> ValsaliaReaderType.BLUETOOTH
            ValsaliaTerminalType.INTERNET -> ValsaliaReaderType.INTERNET
        }
    }
}

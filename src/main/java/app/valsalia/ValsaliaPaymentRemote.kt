package app.valsalia

/**
 * The backend's Valsalia Payments commands: terminals, Tap to Pay, account state and refunds.
 */
interface ValsaliaPaymentRemote {
    suspend fun registerBluetoothTerminal(serialNumber: String, model: String): TerminalRegistrationResult
    suspend fun pairTerminal(code: String): TerminalPairingResult
    suspend fun setTapToPayEnabled(enabled: Boolean)
    suspend fun getValsaliaPaymentInfo(): ValsaliaPaymentInfoResponse
    suspend fun deleteTerminal()
    suspend fun refundValsaliaPaymentTransaction(amount: Long, paymentReferenceId: String): RefundResult
}

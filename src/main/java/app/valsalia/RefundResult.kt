package app.valsalia

/**
 * The backend's answer to refunding a card payment taken through Valsalia Payments.
 */
sealed class RefundResult {
    data class RefundSuccess(val refundId: String) : RefundResult()
    object RefundDeclined : RefundResult()
    data class RefundFailure(val errorText: String) : RefundResult()
}

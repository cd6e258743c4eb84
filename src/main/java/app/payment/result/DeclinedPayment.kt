package app.payment.result

/** simple data class containing the status=Declined and the transaction id
 */
data class DeclinedPayment(val localTransactionId:String) {
  /**
   * Declared in the body, so equality and toString compare only localTransactionId.
   */
  private val status = "Declined"
}

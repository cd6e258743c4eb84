/*
 * Holds an approved payment's local transaction id; as a body property, status is left out of
 * equality.
 */
package app.payment.result

data class ApprovedPayment(val localTransactionId:String) {
  private val status="Approved"
}

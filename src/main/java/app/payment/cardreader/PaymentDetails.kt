package app.payment.cardreader

/**
 * ReaderStateExtensions reads extra fields only from PaymentDetails2 instances.
 */
interface PaymentDetails {

	val name: String?
	val description: String?
	val label: String?
}

package tipping

import app.payment.Amount

/**
 * The tip the card holder gave on the reader.
 */
data class GratuityValue(val amount: Amount)

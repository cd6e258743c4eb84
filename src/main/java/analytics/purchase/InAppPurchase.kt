/*
 * Holds one purchase event's name, amount and currency as an immutable value with data-class
 * equality.
 */
package analytics.purchase

import java.util.Currency

data class InAppPurchase(
    val eventName: String,
    val amount: Double,
    val currency: Currency,
)

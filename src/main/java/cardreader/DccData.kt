package cardreader

import java.util.Currency

/**
 * What a card-payment lookup for a refund carries on to its answer: the merchant's [currency]
 * (the payment is read in it) and the API [reference] the payment was looked up by.
 */
class DccData(val currency: Currency, val reference: String)

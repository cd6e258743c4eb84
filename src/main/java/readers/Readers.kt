package readers

import app.payment.cardreader.ReaderPaymentProperties

/**
 * The readers side of the transactions manager as the card-reader feature asks it before a
 * payment: [matches] is true when a payment with these [options] goes to the backend through the
 * readers while card payments are [enabled] for the merchant (the feature then needs a network).
 * The object may also be the offline payment manager; the feature registers it as such when it is.
 */
interface Readers {

    fun matches(options: ReaderPaymentProperties, enabled: Boolean): Boolean
}

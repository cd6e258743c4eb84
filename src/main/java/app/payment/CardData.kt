package app.payment

/**
 * The merchant attached to a local card payment (PaymentRequestDetails.merchant). The card
 * payment session carries none, so no member is read from it.
 */
interface CardData

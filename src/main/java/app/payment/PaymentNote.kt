package app.payment

/**
 * The customer attached to a local card payment (PaymentRequestDetails.customer). The card
 * payment session carries none, so no member is read from it.
 */
interface PaymentNote

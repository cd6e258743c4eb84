package app.payment

/**
 * The discount attached to a local card payment (PaymentRequestDetails.discount). The card
 * payment session carries none, so no member is read from it.
 */
interface PaymentDiscount

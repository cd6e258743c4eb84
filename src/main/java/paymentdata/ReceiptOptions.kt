package paymentdata

/** The ways an approved payment offers its receipt to the customer, as the payment screen holds them. */
interface ReceiptOptions

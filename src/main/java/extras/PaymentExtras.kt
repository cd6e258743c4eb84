package extras

/** Extra payment settings a host app may hand the SDK at set-up. */
interface PaymentExtras

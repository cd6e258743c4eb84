// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): a reader software update,
// with the time (epoch ms) from which it is required.
package com.stripe.stripeterminal.external.models

class ReaderSoftwareUpdate(val version: String, val requiredAtMs: Long)

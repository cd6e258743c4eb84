// Stand-in for Stripe Terminal (com.stripe:stripeterminal, not served by any registry): how much the SDK logs.
package com.stripe.stripeterminal.log

enum class LogLevel {
    NONE,
    ERROR,
    WARNING,
    INFO,
    VERBOSE,
}

package app.terminal

/**
 * Maximum gratuity percentage as a string; helpers return it unparsed.
 */
interface GratuityConfig {
    val gratuityAmountMaxPercentage: String?
}

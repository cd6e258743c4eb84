package app.terminal;

/**
 * Maximum gratuity percentage as a string; helpers return it unparsed.
 */
public interface GratuityConfig {
    String getGratuityAmountMaxPercentage();
}

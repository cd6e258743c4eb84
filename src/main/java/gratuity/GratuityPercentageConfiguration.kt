/*
 * Holds a gratuity step of 1 and a maximum percentage parsed from optional text.
 */
package gratuity

internal data class GratuityPercentageConfiguration(private val gratuityAmountMaxPercentage: String?) {
    private val step = 1

    /**
     * Null or non-numeric text such as "abc" gives 50, while "30" gives 30.
     */
    private val maxPercentage = gratuityAmountMaxPercentage?.toIntOrNull() ?: MAX_PERCENTAGE_FALLBACK

    companion object {
        private const val MAX_PERCENTAGE_FALLBACK = 50
    }
}

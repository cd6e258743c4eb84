package discount

/**
 * Whether a tip command tells the reader the currency's exponent: a style that takes cents leaves
 * it unspecified, one in whole units specifies it.
 */
enum class CurrencyExponent(private val code: Int) {
    Unspecified(0),
    Specify(1);

    /** The value of the command's CURRENCY_EXPONENT field. */
    fun getCode(): Int = code
}

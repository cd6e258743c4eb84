package tipping

/**
 * How a reader asks for a tip. The tag each style is stored under (1 Offer, 2 AmountOnly,
 * 3 Percentages) is kept by PaymentConfiguration.Gratuity's writer and reader.
 */
sealed class GratuityStyle {
    abstract val code: String
    abstract val allowCents: Boolean

    class Offer(override val code: String, override val allowCents: Boolean) : GratuityStyle()

    class AmountOnly(override val code: String, override val allowCents: Boolean) : GratuityStyle()

    class Percentages(
        val percentages: List<Int>,
        override val code: String,
        override val allowCents: Boolean
    ) : GratuityStyle()
}

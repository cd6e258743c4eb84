package fl

/** The amounts the payment screens show for a payment, in minor units. */
object AmountMapper {

    /** The amount charged, tip included. */
    fun totalAmount(payment: PaymentAmount): Long = payment.totalAmount

    fun amount(payment: PaymentAmount): Long = totalAmount(payment)

    fun toAmount(payment: PaymentAmount): Long = totalAmount(payment)

    fun amountOf(payment: PaymentAmount): Long = totalAmount(payment)

    fun map(payment: PaymentAmount): Long = totalAmount(payment)

    fun toMinorUnits(payment: PaymentAmount): Long = totalAmount(payment)
}

/** The amount charged in minor units, tip included. */
fun PaymentAmount.toMinorUnits(): Long = totalAmount

package co.braveno.epos.models.common

/** The kind of payment a receipt is printed for. */
enum class PaymentType {
    SALE,
    REFUND,
}

/*
 * Which receipt is printed: the merchant's or the customer's.
 */
package com.valsalia.printers.periphery

enum class PrintingReceiptType {
    MERCHANT, CUSTOMER
}

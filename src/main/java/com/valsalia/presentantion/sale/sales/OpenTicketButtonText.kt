/*
 * File-private enum of two labels: open ticket or save.
 */
package com.valsalia.presentantion.sale.sales

private enum class OpenTicketButtonText {
    OPEN_TICKET,
    SAVE
}

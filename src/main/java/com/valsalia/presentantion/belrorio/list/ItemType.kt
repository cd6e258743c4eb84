/*
 * Kinds of list rows: header rows and receipt rows.
 */
package com.valsalia.presentantion.belrorio.list

internal enum class ItemType {

    HEADER, RECEIPT
}

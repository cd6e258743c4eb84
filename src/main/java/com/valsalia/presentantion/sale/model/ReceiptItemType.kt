/*
 * Lists the kinds of receipt items, with UNDEFINED as a catch-all.
 */
package com.valsalia.presentantion.sale.model

enum class ReceiptItemType { NEW, UNSAVED, OPEN, ARCHIVE, UNDEFINED }

/*
 * Maps a receipt item to a ReceiptItemType by its exact runtime class.
 */
package app.providers

import app.receipt.DiscountableReceiptItem
import app.receipt.ParentReceiptItem
import app.receipt.ReceiptItemBase
import app.receipt.ReceiptLine
import app.receipt.SimpleReceiptItem
import com.valsalia.presentantion.sale.model.ReceiptItemType

fun ReceiptItemBase.toReceiptItemType(): ReceiptItemType {
    // Comparing javaClass means a subclass of any listed type does not match and falls through to
    // UNDEFINED.
    return when (javaClass) {
        SimpleReceiptItem::class.java -> ReceiptItemType.NEW
        ReceiptLine::class.java -> ReceiptItemType.UNSAVED
        DiscountableReceiptItem::class.java -> ReceiptItemType.OPEN
        ParentReceiptItem::class.java -> ReceiptItemType.ARCHIVE
        else -> ReceiptItemType.UNDEFINED
    }
}

/*
 * Models the kinds of row a receipt request can hold as a closed set, so kotlinx.serialization can
 * encode and decode each row polymorphically by its type discriminator.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Names only the sealed base; subclasses without their own SerialName use their default serial
 * names as discriminator values.
 */
@SerialName("ReceiptRow")
@Serializable
public sealed class ReceiptRow {

    @Serializable
    public data class Item(public val item: RowElement) : ReceiptRow() {
        /**
         * Empty companion lets callers attach extension factories as Item.something.
         */
        public companion object
    }

    @Serializable
    public data class Items(public val items: List<RowElement>) : ReceiptRow() {
        public companion object
    }

    /**
     * Blank space
     */
    @Serializable
    public object Spacer : ReceiptRow()

    /**
     * Line separator
     */
    @Serializable
    public object Divider : ReceiptRow()

    /**
     * Table of data
     */
    @Serializable
    public data class Table(public val headerCells: List<TableHeaderCell>, val rows: List<TableRow>) : ReceiptRow() {
        public companion object
    }
}

/*
 * Checks a receipt print request as it is built: the init block rejects an empty row list, a total
 * row count above maxTemplateRows, blank text, table rows whose cell count differs from the
 * header, blank QR URLs and rows holding more than maxItemsInRow elements. Each check is a private
 * ReceiptRow extension that switches on the row type with an exhaustive when and passes types it
 * does not apply to. Any failed require throws IllegalArgumentException, so every built instance
 * meets all checks.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Serializable
public class PrintReceiptTemplate(
    override val requestId: String,
    public val rows: List<ReceiptRow>,
    public val maxTemplateRows: Int = 150,
    public val maxItemsInRow: Int = 10,
) : RequestModel, ForegroundRequest {

    init {
        require(rows.isNotEmpty()) { "Receipt template must not be empty." }

        // The total for the template is the rows and their table rows together
        val totalRows = rows.size + rows.filterIsInstance<ReceiptRow.Table>().sumOf { it.rows.size }
        // A table counts once plus once per body row, so with the default limit of 150, three
        // top-level rows where one is a table with 148 body rows give 3 + 148 = 151 and fail.
        require(totalRows <= maxTemplateRows) {
            "Receipt template exceeds $maxTemplateRows rows."
        }

        require(rows.all { it.hasValidText() }) { "Receipt row text must not be blank." }
        // Only tables can fail here; a table whose header has 3 cells fails if any body row has 2
        // or 4.
        require(rows.all { it.hasMatchingCellCount() }) {
            "All table rows must match the header cell count."
        }
        require(rows.all { it.hasValidQrUrl() }) { "Receipt row QR code URL must not be blank." }
        require(rows.all { it.isWithinItemLimit(maxItemsInRow) }) {
            "Receipt row exceeds the maximum number of items allowed in a row ($maxItemsInRow)."
        }
    }

    /**
     * Items is limited by its element count, and a table by its header cell count and each body
     * row's cell count.
     */
    private fun ReceiptRow.isWithinItemLimit(max: Int): Boolean = when (this) {
        // Spacers and dividers carry no text, items or QR code.
        ReceiptRow.Spacer, ReceiptRow.Divider -> true
        is ReceiptRow.Items -> items.size <= max
        is ReceiptRow.Table -> headerCells.size <= max && rows.all { it.cells.size <= max }
        is ReceiptRow.Item -> true
    }

    private fun ReceiptRow.hasMatchingCellCount(): Boolean = when (this) {
        // Spacers and dividers carry no text, items or QR code.
        ReceiptRow.Spacer, ReceiptRow.Divider -> true
        is ReceiptRow.Table -> this.rows.all { row -> row.cells.size == this.headerCells.size }
        is ReceiptRow.Item, is ReceiptRow.Items -> true
    }

    /**
     * A single Item fails only when it is a QR code with a blank URL; tables are not checked for
     * QR codes.
     */
    private fun ReceiptRow.hasValidQrUrl(): Boolean = when (this) {
        // Spacers and dividers carry no text, items or QR code.
        ReceiptRow.Spacer, ReceiptRow.Divider -> true
        is ReceiptRow.Item -> item.let { (it as? RowElement.QrCode)?.url?.isNotBlank() ?: true }
        is ReceiptRow.Items -> items
            .filterIsInstance<RowElement.QrCode>()
            .all { qr -> qr.url.isNotBlank() }
        is ReceiptRow.Table -> true
    }

    /**
     * Tables check the text of every header cell's element and of every body cell.
     */
    private fun ReceiptRow.hasValidText(): Boolean = when (this) {
        // Spacers and dividers carry no text, items or QR code.
        ReceiptRow.Spacer, ReceiptRow.Divider -> true
        is ReceiptRow.Item ->
            item.let { (it as? RowElement.Text)?.text?.isNotBlank() ?: true }
        is ReceiptRow.Items ->
            items.filterIsInstance<RowElement.Text>()
                .all { text -> text.text.isNotBlank() }
        is ReceiptRow.Table ->
            headerCells.all { it.element.text.isNotBlank() } &&
                rows.all { row ->
                    row.cells.all { cell -> cell.text.isNotBlank() }
                }
    }

    /**
     * The limits are left out, so two templates differing only in maxTemplateRows or maxItemsInRow
     * are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrintReceiptTemplate) return false

        if (requestId != other.requestId) return false
        if (rows != other.rows) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + rows.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrintReceiptTemplate(requestId=$requestId, rows=$rows)"
    }
}

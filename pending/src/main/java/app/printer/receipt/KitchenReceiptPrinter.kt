package app.printer.receipt

import com.valsalia.domain.CashRegister
import com.valsalia.domain.DiningOption
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.ModifierOptionPriorityComparator
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.emptyToNull
import com.valsalia.domain.printer.renderer.IPrinterRenderer
import com.valsalia.domain.printer.renderer.PrinterRendererUnited
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.PrinterResources
import com.valsalia.printers.periphery.KdsPrinter
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import com.valsalia.printers.periphery.PrinterGraphics
import org.json.JSONException
import receipt.OpenReceipt
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import app.printer.RendererFactory
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class KitchenReceiptPrinter(
    private val rendererFactory: RendererFactory,
    private val printerResources: PrinterResources,
    private val formatterParser: FormatterParser,
    private val receipt: OpenReceipt,
    private val receiptItems: List<DiscountableReceiptItem>,
    val orderNumber: String,
    val kitchenCategory: KitchenCategory,
    private val cashRegister: CashRegister,
    private val title: String?,
    private val kitchenOnly: Boolean,
    private val bigHeader: Boolean,
    private val timestamp: Long,
    private val reversed: Boolean
) : BasePrinterTask(), PrinterGraphics.DeviceGraphicsListener, PrinterDevice.DeviceAlphaNumericListener, KdsPrinter.TaskHandler {

    /**
     * Formatted once at construction, so every print of this task shows the same time.
     */
    private val time = formatterParser.formatDateTime(timestamp)
    private val headerTitle = printerResources.orderLabel() + ": #" + orderNumber
    /**
     * Built once on the first handle call and reused for every later call, so later receipt
     * changes are not reflected.
     */
    private val renderData by lazy { buildRenderData() }

    private fun formatItemLine(item: DiscountableReceiptItem): String {
        val quantity = formatterParser.formatQuantity(item.quantity, item.isFreePrice)
        val itemName = formatItemName(item)
        return if (printerResources.isRtl()) {
            "$quantity ${"x".toRtlText()} $itemName"
        } else {
            "$quantity x $itemName"
        }
    }

    private fun formatItemName(item: ReceiptItemBase): String {
        // Without variations, the name is returned without any direction marking, in both RTL and
        // LTR.
        val variations = item.variations ?: return item.name
        return if (printerResources.isRtl()) {
            "${item.name.toRtlText()} ${variations.values.joinToString("\u200f / \u200f")}"
        } else {
            "${item.name.toAsciiText()} ${variations.values.joinToString("\u200e / \u200e")}"
        }
    }

    // Keeps the items of this kitchen category that match the print mode
    private fun filterItems(
        isBigHeader: Boolean,
        isCategoryFilter: Boolean
    ): List<DiscountableReceiptItem> {
        val filtered = receiptItems.filter { item ->
            val isVisible = if (isCategoryFilter) {
                // kitchenOnly wins over isBigHeader. In this branch both require rounding enabled
                // and tax not included, so the two modes keep the same items.
                when {
                    kitchenOnly -> item.isRoundingEnabled && !item.isTaxIncluded
                    isBigHeader -> item.isRoundingEnabled && !item.isTaxIncluded
                    else -> !item.isRoundingEnabled
                }
            } else {
                // Unlike the category branch, bigHeader here keeps every rounding-enabled item,
                // whatever isTaxIncluded is.
                when {
                    kitchenOnly -> item.isRoundingEnabled && !item.isTaxIncluded
                    isBigHeader -> item.isRoundingEnabled
                    else -> !item.isRoundingEnabled
                }
            }
            // Items with a null linkedId are checked as 0L, so they print only for a category
            // whose set holds 0L.
            isVisible && kitchenCategory.setProductCategories.contains(item.linkedId ?: 0L)
        }
        // Grouping through ItemGrouper applies only without the category filter. Category-filtered
        // lists always keep the receipt order, even when reversed is set.
        return toListOrReversed(filtered, reversed && !isCategoryFilter)
    }

    private fun getSortedModifiers(item: DiscountableReceiptItem): List<ModifierOption> {
        // Returns a new sorted list on each call; the map's own iteration order is never used for
        // output.
        return item.options.values.sortedWith(ModifierOptionPriorityComparator)
    }

    private fun toListOrReversed(
        items: Iterable<DiscountableReceiptItem>,
        isReversed: Boolean
    ): List<DiscountableReceiptItem> =
        if (isReversed) ItemGrouper.groupItems(items) else items.toList()

    /**
     * A null map, a missing key or a non-Boolean value all count as false.
     */
    private fun isMultiCategoryKitchen(map: Map<String, Any>?): Boolean =
        (map?.get("isMultiCategoryKitchenPrinter") as? Boolean) == true

    private fun isOnlyKitchen(map: Map<String, Any>?): Boolean =
        (map?.get("isOnlyKitchenPrinter") as? Boolean) == true

    private fun toDiningOptionData(option: DiningOption) =
        KdsPrinter.OrderTask.Order.DiningOption2(
            option.id,
            option.order,
            option.name,
            option.type.name
        )

    private fun toItemData(item: DiscountableReceiptItem): KdsPrinter.OrderTask.Order.Item {
        // Uses the same syncIdOf ids as the update and remove lists, so the device can match items
        // across orders.
        val syncId = ItemGrouper.syncIdOf(item)
        val name = formatItemName(item)
        val modifiers = getSortedModifiers(item).map {
            KdsPrinter.OrderTask.Order.Item.Modifier(it.name, it.id)
        }
        return KdsPrinter.OrderTask.Order.Item(
            syncId,
            name,
            item.index,
            item.variations?.variationId,
            item.quantity,
            item.isFreePrice,
            item.comment,
            modifiers
        )
    }

    private fun isPendingItem(item: DiscountableReceiptItem): Boolean {
        return item.isRoundingEnabled && !item.isTaxIncluded
    }

    private fun hasKitchenOrPrint(item: DiscountableReceiptItem): Boolean {
        return item.isRoundingEnabled || item.label != null
    }

    private fun getItemId(item: DiscountableReceiptItem): Long {
        return ItemGrouper.syncIdOf(item)
    }

    // Order data sent to a kitchen display system
    private fun buildRenderData(): KdsPrinter.OrderTask.Order {
        val itemsToUpdate = mutableListOf<Long>()
        val voided = mutableListOf<KdsPrinter.OrderTask.Order.Voided>()
        // The KDS order uses the category-filtered list, so it is never regrouped. The device gets
        // the reversed flag through isReversed instead.
        val filteredBig = filterItems(bigHeader, true)
        if (kitchenOnly) {
            // In kitchenOnly mode, update ids start with the sync ids of every tax-included item
            // on the whole open receipt, not only this category's.
            itemsToUpdate.addAll(receipt.openReceiptItems.filter { it.isTaxIncluded }.map { ItemGrouper.syncIdOf(it) })
            filteredBig.filter { isPendingItem(it) }.forEach {
                val ref = it.roundingReference
                // A pending item with a roundingReference is sent as a void of that reference,
                // carrying its quantity and roundingAdjustment. Without a reference, it lands in
                // the update list instead.
                if (ref != null) voided.add(KdsPrinter.OrderTask.Order.Voided(ref, it.quantity, it.roundingAdjustment))
                else itemsToUpdate.add(it.roundingAdjustment)
            }
        }
        // Voided sync ids are merged into the update set so the device refreshes them too. The set
        // also drops duplicates.
        val itemsToUpdateSet = (itemsToUpdate + voided.map { it.syncId }).toSet()
        // itemsToRemove is built from the raw itemsToUpdate list, so it holds no voided ids and
        // may repeat an id. itemsToUpdate in the order is the deduplicated union.
        return KdsPrinter.OrderTask.Order(
            createdAt = receipt.createdAt,
            cashRegisterName = cashRegister.name,
            receiptName = receipt.name,
            receiptComment = receipt.comment,
            sequenceNumber = receipt.sequenceNumber,
            tableNumber = 0,
            merchName = title ?: printerResources.defaultTitle(),
            orderNumber = if (orderNumber.isNotEmpty()) "#$orderNumber" else printerResources.orderLabel(),
            diningOption = receipt.diningOption?.let { toDiningOptionData(it) },
            newItems = if (kitchenOnly) emptyList() else filteredBig.map { toItemData(it) },
            itemsToUpdate = if (kitchenOnly) {
                (receipt.openReceiptItems.filter { hasKitchenOrPrint(it) }.map { getItemId(it) }.toSet() + itemsToUpdateSet).toList()
            } else emptyList(),
            itemsToRemove = itemsToUpdate.toList(),
            itemsToVoid = voided,
            isReversed = reversed
        )
    }

    fun ModifierOption.printModifier(rendererUnited: PrinterRendererUnited) {
        // Modifier and comment lines share the same 0.1f/1f column split, so they indent alike
        // under the item.
        rendererUnited.printColumn(PrinterRendererUnited.Style.NORMAL_WIDE, 0.1f, name, 1f, IPrinterRenderer.Alignment.START)
    }

    fun DiscountableReceiptItem.printItem(
        rendererUnited: PrinterRendererUnited,
        isLast: Boolean
    ) {
        rendererUnited.printLine(PrinterRendererUnited.Style.BIG_BOLD2, formatItemLine(this), IPrinterRenderer.Alignment.START)
        getSortedModifiers(this).forEach { it.printModifier(rendererUnited) }
        if (comment.isNotBlank()) {
            rendererUnited.printColumn(
                PrinterRendererUnited.Style.NORMAL_WIDE,
                0.1f,
                "*** $comment",
                1f,
                IPrinterRenderer.Alignment.START
            )
        }
        if (!isLast) {
            rendererUnited.printEmptyLine()
        }
    }

    fun ModifierOption.printModifierBig(rendererUnited: PrinterRendererUnited, is80mm: Boolean) {
        rendererUnited.printColumn(
            if (is80mm) PrinterRendererUnited.Style.BIG1 else PrinterRendererUnited.Style.BIG,
            0.1f,
            name.toPrinterText(),
            1f,
            IPrinterRenderer.Alignment.START
        )
    }

    fun DiscountableReceiptItem.printItemBig(
        rendererUnited: PrinterRendererUnited,
        isLast: Boolean,
        is80mm: Boolean
    ) {
        rendererUnited.printLine(
            if (is80mm) PrinterRendererUnited.Style.BIG_BOLD3 else PrinterRendererUnited.Style.BIG_BOLD2,
            formatItemLine(this),
            IPrinterRenderer.Alignment.START
        )
        getSortedModifiers(this).forEach { it.printModifierBig(rendererUnited, is80mm) }
        if (comment.isNotBlank()) {
            rendererUnited.printColumn(
                if (is80mm) PrinterRendererUnited.Style.BIG_ITALIC1 else PrinterRendererUnited.Style.BIG_ITALIC,
                0.1f,
                "*** $comment",
                1f,
                IPrinterRenderer.Alignment.START
            )
        }
        if (!isLast) {
            rendererUnited.printEmptyLine()
        }
    }

    @Throws(IOException::class)
    private fun printAlphaNumericReceipt(
        rendererUnited: PrinterRendererUnited,
        map: Map<String, Any>?,
        bigHeader: Boolean
    ) {
        val items = filterItems(bigHeader, isCategoryFilter = false)
        // If no items match, nothing prints, not even the header or order number.
        if (items.isNotEmpty()) {
            printReceiptBody(rendererUnited, map, bigHeader, items)
        }
    }

    @Throws(IOException::class)
    private fun printReceiptBody(
        renderer: PrinterRendererUnited,
        map: Map<String, Any>?,
        bigHeader: Boolean,
        items: List<DiscountableReceiptItem>
    ) {
        val isMultiCategory = isMultiCategoryKitchen(map)
        if (bigHeader) {
            renderer.printLine(
                PrinterRendererUnited.Style.BIG_BOLD_INVERTED2,
                "*** ${printerResources.bigHeaderLabel().uppercase()} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        if (kitchenOnly) {
            renderer.printLine(
                PrinterRendererUnited.Style.BIG_BOLD_INVERTED2,
                "*** ${printerResources.kitchenOnlyLabel().uppercase()} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        renderer.printEmptyLine()
        if (isMultiCategory) {
            renderer.printLine(
                PrinterRendererUnited.Style.NORMAL,
                "*** ${kitchenCategory.name} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        // With an empty order number, the order label is printed without #, matching the KDS
        // order.
        renderer.printLine(
            PrinterRendererUnited.Style.BIG_BOLD2,
            emptyToNull(orderNumber)?.let { "#$orderNumber" } ?: printerResources.orderLabel(),
            IPrinterRenderer.Alignment.CENTER
        )
        if (receipt.name.isNotBlank()) {
            renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD2, receipt.name, IPrinterRenderer.Alignment.CENTER)
        }
        renderer.printEmptyLine()
        renderer.printLine(PrinterRendererUnited.Style.NORMAL, time, IPrinterRenderer.Alignment.START)
        renderer.printLine(PrinterRendererUnited.Style.NORMAL, "${title ?: printerResources.defaultTitle()}, ${cashRegister.name}", IPrinterRenderer.Alignment.START)
        renderer.printDivider()
        receipt.diningOption?.let {
            renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD2, it.name, IPrinterRenderer.Alignment.CENTER)
            renderer.printDivider()
        }
        // The last item is matched by equality, not position. Any item equal to the final one also
        // skips its trailing blank line.
        items.forEach { it.printItem(renderer, it == items.last()) }
        renderer.printDivider()
        if (receipt.comment.isNotBlank()) {
            renderer.printLine(PrinterRendererUnited.Style.NORMAL_WIDE, "*** ${receipt.comment}", IPrinterRenderer.Alignment.START)
        }
    }

    @Throws(IOException::class)
    private fun printCategoryItemsWidth(
        renderer: PrinterRendererUnited,
        map: Map<String, Any>?,
        bigHeader: Boolean,
        width: PrinterSettings.Driver.Receipt.PaperWidth
    ) {
        val items = filterItems(bigHeader, isCategoryFilter = false)
        // As in the alphanumeric path, an empty filter result prints nothing.
        if (items.isNotEmpty()) {
            printReceiptBodyWidth(renderer, map, bigHeader, items, width)
        }
    }

    @Throws(IOException::class)
    private fun printReceiptBodyWidth(
        renderer: PrinterRendererUnited,
        map: Map<String, Any>?,
        bigHeader: Boolean,
        items: List<DiscountableReceiptItem>,
        width: PrinterSettings.Driver.Receipt.PaperWidth
    ) {
        // Every width other than MM80 falls back to the smaller styles.
        val is80mm = width == PrinterSettings.Driver.Receipt.PaperWidth.MM80
        val isMultiCategory = isMultiCategoryKitchen(map)
        if (bigHeader) {
            renderer.printLine(
                PrinterRendererUnited.Style.BIG_BOLD_INVERTED2,
                "*** ${printerResources.bigHeaderLabel().uppercase()} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        if (kitchenOnly) {
            renderer.printLine(
                PrinterRendererUnited.Style.BIG_BOLD_INVERTED2,
                "*** ${printerResources.kitchenOnlyLabel().uppercase()} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        renderer.printEmptyLine()
        if (isMultiCategory) {
            renderer.printLine(
                PrinterRendererUnited.Style.NORMAL,
                "*** ${kitchenCategory.name} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        renderer.printLine(
            PrinterRendererUnited.Style.LARGE_BOLD,
            emptyToNull(orderNumber)?.let { "#$orderNumber" } ?: printerResources.orderLabel(),
            IPrinterRenderer.Alignment.CENTER
        )
        if (receipt.name.isNotBlank()) {
            renderer.printLine(PrinterRendererUnited.Style.LARGE_BOLD, receipt.name, IPrinterRenderer.Alignment.CENTER)
        }
        renderer.printEmptyLine()
        renderer.printLine(
            if (is80mm) PrinterRendererUnited.Style.NORMAL_LARGE else PrinterRendererUnited.Style.NORMAL,
            time,
            IPrinterRenderer.Alignment.START
        )
        val headerInfo = "${title ?: printerResources.defaultTitle()}, ${cashRegister.name}".toPrinterText()
        renderer.printLine(
            if (is80mm) PrinterRendererUnited.Style.NORMAL_LARGE else PrinterRendererUnited.Style.NORMAL,
            headerInfo,
            IPrinterRenderer.Alignment.START
        )
        renderer.printDivider()
        receipt.diningOption?.let {
            renderer.printLine(
                if (is80mm) PrinterRendererUnited.Style.BIG_BOLD3 else PrinterRendererUnited.Style.BIG_BOLD2,
                it.name,
                IPrinterRenderer.Alignment.CENTER
            )
            renderer.printDivider()
        }
        // Same equality-based last check as the alphanumeric body.
        items.forEach { it.printItemBig(renderer, it == items.last(), is80mm) }
        renderer.printDivider()
        if (receipt.comment.isNotBlank()) {
            renderer.printLine(
                if (is80mm) PrinterRendererUnited.Style.BIG_ITALIC1 else PrinterRendererUnited.Style.BIG_ITALIC,
                "*** ${receipt.comment}",
                IPrinterRenderer.Alignment.START
            )
        }
    }

    fun String.toPrinterText(): String =
        printerResources.formatForPrinter(this)

    fun String.toAsciiText(): String =
        printerResources.markLeftToRight(this)

    fun String.toRtlText(): String =
        printerResources.markRightToLeft(this)

    override fun onStart() {}

    override fun onStop() {}

    @Throws(IOException::class)
    override fun printOnGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, map: Map<String, Any>?) {
        // The graphics path reads paper width from the printer settings and uses the width-aware
        // body. The alphanumeric path always uses fixed styles.
        printCategoryItemsWidth(
            PrinterRendererUnited.GraphicsRendererUnited(rendererFactory.createGraphicsRenderer(deviceGraphics, printerResources.isRtl())),
            map,
            bigHeader,
            PrinterSettings.Driver.Receipt.PaperWidth.fromValue(deviceGraphics.printer.settings().paperWidth())
        )
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        JSONException::class
    )
    /**
     * Exceptions from execute are not caught here; they reach the caller as declared.
     */
    override fun handle(deviceKds: KdsPrinter.OrderTask, map: Map<String, Any>?) {
        deviceKds.execute(renderData)
    }

    @Throws(IOException::class)
    override fun printOnAlphaNumeric(deviceAlphaNumeric: PrinterDevice.PrintOptions, map: Map<String, Any>?) {
        printAlphaNumericReceipt(
            PrinterRendererUnited.AlphaNumericRendererUnited(rendererFactory.createRenderer(deviceAlphaNumeric)),
            map,
            bigHeader
        )
    }

    override fun onPrinterAttached(device: Printer.Device, map: Map<String, Any>?) {}

    override fun onPrinterDetached(device: Printer.Device, map: Map<String, Any>?) {
        // Resets only when the map flags an only-kitchen printer and the device supports reset.
        // Otherwise detaching does nothing.
        if (isOnlyKitchen(map) && device is Printer.Resettable) {
            device.reset()
        }
    }

    companion object {
        fun groupByKitchenCategory(
            receiptItems: List<DiscountableReceiptItem>,
            listKitchenCategories: List<KitchenCategory>,
            isReversed: Boolean,
            excludeKitchenPrinted: Boolean
        ): Map<Long, KitchenCategory> {
            // isReversed wins over excludeKitchenPrinted. This is the same predicate shape as
            // filterItems without the category filter.
            return receiptItems.filter { item ->
                when {
                    isReversed -> item.isRoundingEnabled && !item.isTaxIncluded
                    excludeKitchenPrinted -> item.isRoundingEnabled
                    else -> !item.isRoundingEnabled
                }
            }.flatMap { item ->
                listKitchenCategories.filter { it.setProductCategories.contains(item.linkedId ?: 0L) }
            }.associateBy { it.id }
        }

        fun hasMatchingItems(
            openReceipt: OpenReceipt,
            listKitchenCategories: List<KitchenCategory>,
            isReversed: Boolean,
            excludeKitchenPrinted: Boolean,
            receiptItems: List<DiscountableReceiptItem>?
        ): Boolean {
            // A null list falls back to all open receipt items. An empty list is used as given and
            // yields false.
            val items = receiptItems ?: openReceipt.openReceiptItems
            // True as soon as any filtered item belongs to any listed category; an empty category
            // list gives false.
            return items.filter { item ->
                when {
                    isReversed -> item.isRoundingEnabled && !item.isTaxIncluded
                    excludeKitchenPrinted -> item.isRoundingEnabled
                    else -> !item.isRoundingEnabled
                }
            }.any { item ->
                listKitchenCategories.any { it.setProductCategories.contains(item.linkedId ?: 0L) }
            }
        }
    }
}

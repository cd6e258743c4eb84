/*
 * Prints a kitchen ticket for one kitchen category of an open receipt, either as lines on a paper
 * printer or as an order object sent to a kitchen display system. The device layer calls
 * renderGraphics, renderAlphaNumeric or handle, depending on the kind of device. Both paper paths
 * select items with filterItems in its non-category mode and write a header, the items with their
 * modifiers and comments, then the receipt comment. The display path builds its order once,
 * lazily, from filterItems in category mode plus update and void lists. The companion functions
 * run the same item test against whole category lists, before any printer is built.
 */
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
import java.util.TimeZone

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
     * Formatted once at construction, so every render of this task shows the same time.
     */
    private val time = formatterParser.formatTime(timestamp)
    /**
     * For order number "12" this is the order label followed by ": #12".
     */
    private val headerTitle = printerResources.orderLabel() + ": #" + orderNumber
    /**
     * Built on first access and then reused, so repeated handle calls send the same order object.
     */
    private val renderData by lazy { buildRenderData() }

    /**
     * For quantity 2 and item "Soup" this gives "2 x Soup"; in RTL mode the "x" is wrapped with
     * the right-to-left marker before joining.
     */
    private fun formatItemLine(item: DiscountableReceiptItem): String {
        val quantity = formatterParser.formatQuantity(item.quantity, item.freePrice)
        val itemName = formatItemName(item)
        return if (printerResources.isRtl()) {
            "$quantity ${"x".toRtlText()} $itemName"
        } else {
            "$quantity x $itemName"
        }
    }

    /**
     * Without variations the raw name is returned with no direction marks. Otherwise the name is
     * marked for the current direction, and variation values are joined by " / " with Unicode RLM
     * (U+200F) or LRM (U+200E) marks around the slash, matching that direction.
     */
    private fun formatItemName(item: ReceiptItemBase): String {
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
        // kitchenOnly is checked before isBigHeader in both modes. With isCategoryFilter true and
        // bigHeader set, an item needs roundingEnabled and not taxIncluded; with it false,
        // roundingEnabled alone is enough. Only the plain case keeps items without
        // roundingEnabled.
        val filtered = receiptItems.filter { item ->
            val isVisible = if (isCategoryFilter) {
                when {
                    kitchenOnly -> item.roundingEnabled && !item.taxIncluded
                    isBigHeader -> item.roundingEnabled && !item.taxIncluded
                    else -> !item.roundingEnabled
                }
            } else {
                when {
                    kitchenOnly -> item.roundingEnabled && !item.taxIncluded
                    isBigHeader -> item.roundingEnabled
                    else -> !item.roundingEnabled
                }
            }
            // An item with a null linkedId is looked up as 0L in the category's product set.
            isVisible && kitchenCategory.setProductCategories.contains(item.linkedId ?: 0L)
        }
        // Category mode, which is used by the display order, never takes the reversed path, even
        // when reversed is set.
        return toListOrReversed(filtered, reversed && !isCategoryFilter)
    }

    private fun getSortedModifiers(item: DiscountableReceiptItem): List<ModifierOption> {
        // Paper output and the display order both use this ordering, so modifiers appear in the
        // same sequence on each.
        return item.options.values.sortedWith(ModifierOptionPriorityComparator)
    }

    /**
     * When isReversed is set, the items go through groupItems instead of being copied as they are.
     */
    private fun toListOrReversed(
        items: Iterable<DiscountableReceiptItem>,
        isReversed: Boolean
    ): List<DiscountableReceiptItem> =
        if (isReversed) items.groupItems() else items.toList()

    /**
     * A null map, a missing key or a non-Boolean value all give false.
     */
    private fun isMultiCategoryKitchen(map: Map<*, *>?): Boolean =
        (map?.get("isMultiCategoryKitchenPrinter") as? Boolean) == true

    private fun isOnlyKitchen(map: Map<*, *>?): Boolean =
        (map?.get("isOnlyKitchenPrinter") as? Boolean) == true

    /**
     * The dining option type is passed as its enum constant name.
     */
    private fun toDiningOptionData(option: DiningOption) =
        KdsPrinter.OrderTask.Order.DiningOption(
            option.id,
            option.order,
            option.name,
            option.type.name
        )

    /**
     * variationId is null when the item has no variations; modifiers keep the priority order and
     * carry only their name and id.
     */
    private fun toItemData(item: DiscountableReceiptItem): KdsPrinter.OrderTask.Order.Item {
        val syncId = item.syncId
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
            item.freePrice,
            item.comment,
            modifiers
        )
    }

    /**
     * The same test that kitchenOnly applies in filterItems.
     */
    private fun isPendingItem(item: DiscountableReceiptItem): Boolean {
        return item.roundingEnabled && !item.taxIncluded
    }

    /**
     * True for roundingEnabled items and for any item with a non-null label.
     */
    private fun hasKitchenOrPrint(item: DiscountableReceiptItem): Boolean {
        return item.roundingEnabled || item.label != null
    }

    private fun getItemId(item: DiscountableReceiptItem): Long {
        return item.syncId
    }

    // Order data sent to a kitchen display system
    private fun buildRenderData(): KdsPrinter.OrderTask.Order {
        // Both lists stay empty unless kitchenOnly is set, so a normal ticket sends only newItems
        // and empty update and void lists.
        val itemsToUpdate = mutableListOf<Long>()
        val voided = mutableListOf<KdsPrinter.OrderTask.Order.Voided>()
        // Category mode is used here, so the reversed flag is not applied to the items; it is sent
        // as isItemGroupingEnabled instead.
        val filteredBig = filterItems(bigHeader, true)
        if (kitchenOnly) {
            // Every taxIncluded item of the whole receipt is included, not only the items in this
            // category.
            itemsToUpdate.addAll(receipt.listOpenReceiptItems.filter { it.taxIncluded }.map { it.syncId })
            // A pending item with a roundingReference becomes a Voided entry carrying its quantity
            // and roundingAdjustment; one without a reference is listed by syncId for update.
            filteredBig.filter { isPendingItem(it) }.forEach {
                val ref = it.roundingReference
                if (ref != null) voided.add(KdsPrinter.OrderTask.Order.Voided(ref, it.quantity, it.roundingAdjustment))
                else itemsToUpdate.add(it.syncId)
            }
        }
        // The set removes ids that appear both as updates and as voids.
        val itemsToUpdateSet = (itemsToUpdate + voided.map { it.syncId }).toSet()
        // The receipt's createdAt is used both as the order syncId and as the creation time. The
        // offset is the default time zone's offset in milliseconds at that instant. An empty order
        // number falls back to the order label.
        return KdsPrinter.OrderTask.Order(
            syncId = receipt.createdAt,
            cashRegisterName = cashRegister.name,
            openReceiptName = receipt.name,
            openReceiptComment = receipt.comment,
            tSCreated = receipt.createdAt,
            tSCreatedOffset = TimeZone.getDefault().getOffset(receipt.createdAt).toLong(),
            merchName = title ?: printerResources.defaultTitle(),
            openReceiptOrderNo = if (orderNumber.isNotEmpty()) "#$orderNumber" else printerResources.orderLabel(),
            diningOption = receipt.diningOption?.let { toDiningOptionData(it) },
            newItems = if (kitchenOnly) emptyList() else filteredBig.map { toItemData(it) },
            itemsToUpdate = if (kitchenOnly) {
                (receipt.listOpenReceiptItems.filter { hasKitchenOrPrint(it) }.map { getItemId(it) }.toSet() + itemsToUpdateSet).toList()
            } else emptyList(),
            voidedItems = itemsToUpdate.toList(),
            voidedList = voided,
            isItemGroupingEnabled = reversed
        )
    }

    /**
     * Modifiers are indented by 0.1 of the line width and printed in the normal wide style.
     */
    fun ModifierOption.printModifier(rendererUnited: PrinterRendererUnited) {
        rendererUnited.appendLineIndented(PrinterRendererUnited.Style.NORMAL_WIDE, 0.1f, name, 1f, IPrinterRenderer.Alignment.START)
    }

    /**
     * No large spacing follows the item for which isLast is true; callers compute that flag by
     * equality with the list's last element.
     */
    fun DiscountableReceiptItem.printItem(
        rendererUnited: PrinterRendererUnited,
        isLast: Boolean
    ) {
        rendererUnited.appendLine(PrinterRendererUnited.Style.BIG_BOLD2, formatItemLine(this), IPrinterRenderer.Alignment.START)
        getSortedModifiers(this).forEach { it.printModifier(rendererUnited) }
        if (comment.isNotBlank()) {
            rendererUnited.appendLineIndented(
                PrinterRendererUnited.Style.NORMAL_WIDE,
                0.1f,
                "*** $comment",
                1f,
                IPrinterRenderer.Alignment.START
            )
        }
        if (!isLast) {
            rendererUnited.lineSpacingLarge()
        }
    }

    /**
     * Larger variant for the graphics path; 80 mm paper gets the BIG1 style and other widths get
     * BIG.
     */
    fun ModifierOption.printModifierBig(rendererUnited: PrinterRendererUnited, is80mm: Boolean) {
        rendererUnited.appendLineIndented(
            if (is80mm) PrinterRendererUnited.Style.BIG1 else PrinterRendererUnited.Style.BIG,
            0.1f,
            name.toPrinterText(),
            1f,
            IPrinterRenderer.Alignment.START
        )
    }

    /**
     * Same layout as printItem, with styles chosen by paper width; the comment line uses an italic
     * style here.
     */
    fun DiscountableReceiptItem.printItemBig(
        rendererUnited: PrinterRendererUnited,
        isLast: Boolean,
        is80mm: Boolean
    ) {
        rendererUnited.appendLine(
            if (is80mm) PrinterRendererUnited.Style.BIG_BOLD3 else PrinterRendererUnited.Style.BIG_BOLD2,
            formatItemLine(this),
            IPrinterRenderer.Alignment.START
        )
        getSortedModifiers(this).forEach { it.printModifierBig(rendererUnited, is80mm) }
        if (comment.isNotBlank()) {
            rendererUnited.appendLineIndented(
                if (is80mm) PrinterRendererUnited.Style.BIG_ITALIC1 else PrinterRendererUnited.Style.BIG_ITALIC,
                0.1f,
                "*** $comment",
                1f,
                IPrinterRenderer.Alignment.START
            )
        }
        if (!isLast) {
            rendererUnited.lineSpacingLarge()
        }
    }

    /**
     * Nothing at all is printed when no item passes the filter, not even the header.
     */
    @Throws(IOException::class)
    private fun printAlphaNumericReceipt(
        rendererUnited: PrinterRendererUnited,
        map: Map<*, *>?,
        bigHeader: Boolean
    ) {
        val items = filterItems(bigHeader, isCategoryFilter = false)
        if (items.isNotEmpty()) {
            printReceiptBody(rendererUnited, map, bigHeader, items)
        }
    }

    /**
     * Writes, in order: the big-header and kitchen-only banners when set, the category name on
     * multi-category printers, the order number, the receipt name, the time, the title with the
     * register name, the dining option, the items, then the receipt comment.
     */
    @Throws(IOException::class)
    private fun printReceiptBody(
        renderer: PrinterRendererUnited,
        map: Map<*, *>?,
        bigHeader: Boolean,
        items: List<DiscountableReceiptItem>
    ) {
        val isMultiCategory = isMultiCategoryKitchen(map)
        if (bigHeader) {
            renderer.appendLine(
                PrinterRendererUnited.Style.BIG_BOLD_INVERTED2,
                "*** ${printerResources.bigHeaderLabel().uppercase()} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        if (kitchenOnly) {
            renderer.appendLine(
                PrinterRendererUnited.Style.BIG_BOLD_INVERTED2,
                "*** ${printerResources.kitchenOnlyLabel().uppercase()} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        renderer.lineSpacingLarge()
        // The category name is shown only when the map marks this as a multi-category kitchen
        // printer.
        if (isMultiCategory) {
            renderer.appendLine(
                PrinterRendererUnited.Style.NORMAL,
                "*** ${kitchenCategory.name} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        // An empty order number prints the order label instead of "#".
        renderer.appendLine(
            PrinterRendererUnited.Style.BIG_BOLD2,
            orderNumber.emptyToNull()?.let { "#$orderNumber" } ?: printerResources.orderLabel(),
            IPrinterRenderer.Alignment.CENTER
        )
        // Blank receipt names and blank comments are skipped rather than printed as empty lines.
        if (receipt.name.isNotBlank()) {
            renderer.appendLine(PrinterRendererUnited.Style.BIG_BOLD2, receipt.name, IPrinterRenderer.Alignment.CENTER)
        }
        renderer.lineSpacingLarge()
        renderer.appendLine(PrinterRendererUnited.Style.NORMAL, time, IPrinterRenderer.Alignment.START)
        renderer.appendLine(PrinterRendererUnited.Style.NORMAL, "${title ?: printerResources.defaultTitle()}, ${cashRegister.name}", IPrinterRenderer.Alignment.START)
        renderer.feedSmall()
        receipt.diningOption?.let {
            renderer.appendLine(PrinterRendererUnited.Style.BIG_BOLD2, it.name, IPrinterRenderer.Alignment.CENTER)
            renderer.feedSmall()
        }
        items.forEach { it.printItem(renderer, it == items.last()) }
        renderer.feedSmall()
        if (receipt.comment.isNotBlank()) {
            renderer.appendLine(PrinterRendererUnited.Style.NORMAL_WIDE, "*** ${receipt.comment}", IPrinterRenderer.Alignment.START)
        }
    }

    /**
     * Graphics counterpart of printAlphaNumericReceipt, with the same filter and the same skip
     * when the list is empty.
     */
    @Throws(IOException::class)
    private fun printCategoryItemsWidth(
        renderer: PrinterRendererUnited,
        map: Map<*, *>?,
        bigHeader: Boolean,
        width: PrinterSettings.Driver.Receipt.PaperWidth
    ) {
        val items = filterItems(bigHeader, isCategoryFilter = false)
        if (items.isNotEmpty()) {
            printReceiptBodyWidth(renderer, map, bigHeader, items, width)
        }
    }

    /**
     * Follows the same section order as printReceiptBody, but uses larger styles, picks them by
     * paper width, and prints items through printItemBig.
     */
    @Throws(IOException::class)
    private fun printReceiptBodyWidth(
        renderer: PrinterRendererUnited,
        map: Map<*, *>?,
        bigHeader: Boolean,
        items: List<DiscountableReceiptItem>,
        width: PrinterSettings.Driver.Receipt.PaperWidth
    ) {
        // Only MM80 counts as wide; every other paper width uses the smaller styles.
        val is80mm = width == PrinterSettings.Driver.Receipt.PaperWidth.MM80
        val isMultiCategory = isMultiCategoryKitchen(map)
        if (bigHeader) {
            renderer.appendLine(
                PrinterRendererUnited.Style.BIG_BOLD_INVERTED2,
                "*** ${printerResources.bigHeaderLabel().uppercase()} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        if (kitchenOnly) {
            renderer.appendLine(
                PrinterRendererUnited.Style.BIG_BOLD_INVERTED2,
                "*** ${printerResources.kitchenOnlyLabel().uppercase()} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        renderer.lineSpacingLarge()
        if (isMultiCategory) {
            renderer.appendLine(
                PrinterRendererUnited.Style.NORMAL,
                "*** ${kitchenCategory.name} ***",
                IPrinterRenderer.Alignment.CENTER
            )
        }
        renderer.appendLine(
            PrinterRendererUnited.Style.LARGE_BOLD,
            orderNumber.emptyToNull()?.let { "#$orderNumber" } ?: printerResources.orderLabel(),
            IPrinterRenderer.Alignment.CENTER
        )
        if (receipt.name.isNotBlank()) {
            renderer.appendLine(PrinterRendererUnited.Style.LARGE_BOLD, receipt.name, IPrinterRenderer.Alignment.CENTER)
        }
        renderer.lineSpacingLarge()
        renderer.appendLine(
            if (is80mm) PrinterRendererUnited.Style.NORMAL_LARGE else PrinterRendererUnited.Style.NORMAL,
            time,
            IPrinterRenderer.Alignment.START
        )
        // On this path the title and register name go through formatForPrinter, which the
        // alphanumeric path does not do.
        val headerInfo = "${title ?: printerResources.defaultTitle()}, ${cashRegister.name}".toPrinterText()
        renderer.appendLine(
            if (is80mm) PrinterRendererUnited.Style.NORMAL_LARGE else PrinterRendererUnited.Style.NORMAL,
            headerInfo,
            IPrinterRenderer.Alignment.START
        )
        renderer.feedSmall()
        receipt.diningOption?.let {
            renderer.appendLine(
                if (is80mm) PrinterRendererUnited.Style.BIG_BOLD3 else PrinterRendererUnited.Style.BIG_BOLD2,
                it.name,
                IPrinterRenderer.Alignment.CENTER
            )
            renderer.feedSmall()
        }
        items.forEach { it.printItemBig(renderer, it == items.last(), is80mm) }
        renderer.feedSmall()
        if (receipt.comment.isNotBlank()) {
            renderer.appendLine(
                if (is80mm) PrinterRendererUnited.Style.BIG_ITALIC1 else PrinterRendererUnited.Style.BIG_ITALIC,
                "*** ${receipt.comment}",
                IPrinterRenderer.Alignment.START
            )
        }
    }

    /**
     * Helpers that send text through printerResources for printer formatting or direction marking.
     */
    fun String.toPrinterText(): String =
        printerResources.formatForPrinter(this)

    fun String.toAsciiText(): String =
        printerResources.markLeftToRight(this)

    fun String.toRtlText(): String =
        printerResources.markRightToLeft(this)

    /**
     * No setup or teardown is done when the task starts or stops.
     */
    override fun onStart() {}

    override fun onStop() {}

    /**
     * Builds a graphics renderer in the current text direction and derives the paper width from
     * the device's graphics settings; only the first value of the pair returned by fromWidth is
     * used.
     */
    @Throws(IOException::class)
    override fun renderGraphics(deviceGraphics: PrinterGraphics.IDeviceGraphics, map: Map<*, *>?) {
        printCategoryItemsWidth(
            PrinterRendererUnited.GraphicsRendererUnited(rendererFactory.createGraphicsRenderer(deviceGraphics, printerResources.isRtl())),
            map,
            bigHeader,
            PrinterSettings.Driver.Receipt.PrintWidth.fromWidth(deviceGraphics.printer.graphicsSettings.paperWidth).first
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
     * Sends the lazily built order; any exception from execute passes on to the caller.
     */
    override fun handle(deviceKds: KdsPrinter.OrderTask, map: Map<*, *>?) {
        deviceKds.execute(renderData)
    }

    /**
     * Wraps a text renderer for the device and prints with the constructor's bigHeader flag.
     */
    @Throws(IOException::class)
    override fun renderAlphaNumeric(deviceAlphaNumeric: PrinterDevice.PrintOptions, map: Map<*, *>?) {
        printAlphaNumericReceipt(
            PrinterRendererUnited.AlphaNumericRendererUnited(rendererFactory.createRenderer(deviceAlphaNumeric)),
            map,
            bigHeader
        )
    }

    /**
     * Nothing is done when a device is attached.
     */
    override fun onDeviceAttached(device: Printer.Device, map: Map<*, *>?) {}

    /**
     * A device is reset only when the map flags a kitchen-only printer and the device implements
     * Printer.Resettable.
     */
    override fun releaseDevice(device: Printer.Device, map: Map<*, *>?) {
        if (isOnlyKitchen(map) && device is Printer.Resettable) {
            device.reset()
        }
    }

    companion object {
        /**
         * Uses the same item test as filterItems in non-category mode, with isReversed in the
         * position of kitchenOnly. Each kept item adds every category whose product set contains
         * its linkedId, or 0L when that is null. associateBy keys the result by category id, so a
         * category matched by several items appears once, with the last match stored.
         */
        fun groupByKitchenCategory(
            receiptItems: List<DiscountableReceiptItem>,
            listKitchenCategories: List<KitchenCategory>,
            isReversed: Boolean,
            excludeKitchenPrinted: Boolean
        ): Map<Long, KitchenCategory> {
            return receiptItems.filter { item ->
                when {
                    isReversed -> item.roundingEnabled && !item.taxIncluded
                    excludeKitchenPrinted -> item.roundingEnabled
                    else -> !item.roundingEnabled
                }
            }.flatMap { item ->
                listKitchenCategories.filter { it.setProductCategories.contains(item.linkedId ?: 0L) }
            }.associateBy { it.id }
        }

        /**
         * When receiptItems is null, the receipt's own item list is checked instead. The test
         * stops at the first item found in any of the given categories, and an empty category list
         * always gives false.
         */
        fun hasMatchingItems(
            openReceipt: OpenReceipt,
            listKitchenCategories: List<KitchenCategory>,
            isReversed: Boolean,
            excludeKitchenPrinted: Boolean,
            receiptItems: List<DiscountableReceiptItem>?
        ): Boolean {
            val items = receiptItems ?: openReceipt.listOpenReceiptItems
            return items.filter { item ->
                when {
                    isReversed -> item.roundingEnabled && !item.taxIncluded
                    excludeKitchenPrinted -> item.roundingEnabled
                    else -> !item.roundingEnabled
                }
            }.any { item ->
                listKitchenCategories.any { it.setProductCategories.contains(item.linkedId ?: 0L) }
            }
        }
    }
}

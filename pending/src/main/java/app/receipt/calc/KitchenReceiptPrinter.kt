/*
 * Builds a kitchen ticket for one kitchen category from a receipt's line items and delivers it to
 * graphics printers, alphanumeric printers or KDS screens. selectItems picks the items by kitchen
 * and printed state and by category membership. The printer paths pass those items to printBody or
 * printBodyWide, which write banners, order number, note, time, employee and register, dining
 * option, each item with its sorted modifiers and note, and the footer through a
 * PrinterRendererUnited. The KDS path builds a KdsTicket on first use and sends that same object
 * on every later call. The companion functions let callers check which categories have matching
 * items without building a printer.
 */
package app.receipt.calc

import com.valsalia.domain.CashRegister
import com.valsalia.domain.DiningOption
import com.valsalia.domain.EmailValidator
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.ModifierOptionPriorityComparator
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.ResultHandler
import com.valsalia.domain.printer.renderer.IPrinterRenderer
import com.valsalia.domain.printer.renderer.PrinterRendererUnited
import com.valsalia.domain.service.LocalizedStrings
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.printers.periphery.AlphaNumericPrinter
import com.valsalia.printers.periphery.KdsPrinter
import com.valsalia.printers.periphery.KdsPrinter.KdsDevice.KdsTicket
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import receiptitems.ReceiptItem
import receiptitems.ReceiptLineItem
import app.receipt.OpenReceipt
import renderers.PrintQueue
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Печать кухонного чека
 */
internal class KitchenReceiptPrinter(private val rendererFactory: PrintQueue, private val printerResources: LocalizedStrings,
                                     private val formatterParser: MoneyFormatter, private val receipt: OpenReceipt,
                                     private val receiptItems: List<ReceiptLineItem>, val orderNumber: String,
                                     val kitchenCategory: KitchenCategory, private val cashRegister: CashRegister,
                                     private val employeeName: String?, private val isKitchenSplit: Boolean, private val printAll: Boolean,
                                     private val timestamp: Long,
                                     private val showUnprinted: Boolean) : ReceiptPrinterBase(),
        PrinterGraphics.GraphicsTask, AlphaNumericPrinter.AlphaNumericTask, KdsPrinter.KdsTask {
    /** Строка, печатаемая в заголовке */
    private val formattedTime: String = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(timestamp))

    /** Заголовок с номером заказа */
    private val title: String = "${printerResources.orderTitle()}: #$orderNumber"

    /** Содержимое для KDS (вычисляется лениво) */
    private val lazyContent: KdsTicket by lazy { buildContent() }

    /** Форматирует строку позиции с количеством */
    private fun formatItemLine(item: ReceiptLineItem): String {
        // Quantity formatting depends on isFractional, so a fractional quantity and a whole
        // quantity are formatted differently. The line takes the form "<qty> x <name>", where the
        // name includes any variant.
        val qty = formatterParser.formatItemQuantity(item.quantity(), item.isFractional())
        val name = buildItemName(item)
        // In RTL mode the "x" separator goes through markRtl so that it keeps its place between
        // quantity and name.
        return if (printerResources.isRtl()) {
            "$qty ${formatRtl("x")} $name"
        } else {
            "$qty x $name"
        }
    }

    /** Фильтрует позиции по фильтру чека и категории кухни */
    private fun selectItems(filterPrinted: Boolean, isUnified: Boolean): List<ReceiptLineItem> {
        // Builds a new list in receiptItems order and never changes the source list. An item is
        // kept only if it passes the state filter and its category is one of kitchenCategory's
        // ids.
        val result = mutableListOf<ReceiptLineItem>()
        for (item in receiptItems) {
            // Фильтр основной
            val passesFilter = if (isUnified) {
                // Unified mode: in split mode, or when filterPrinted is set, only kitchen items
                // not yet printed pass. Otherwise only non-kitchen items pass. Example: split off,
                // filterPrinted true, a kitchen item already printed is rejected because it is not
                // pending.
                if (isKitchenSplit || filterPrinted) isPendingItem(item) else !item.isKitchen()
            } else {
                // Non-unified mode checks in this order: split keeps pending kitchen items,
                // filterPrinted keeps every kitchen item whether printed or not, and the last case
                // keeps only non-kitchen items.
                if (isKitchenSplit) isPendingItem(item)
                else if (filterPrinted) item.isKitchen()
                else !item.isKitchen()
            }
            // Фильтр категории кухни
            val belongsToCategory = kitchenCategory.itemIds().contains((item.categoryId()) ?: 0L)
            // Both conditions must hold. An item in the category that fails the state filter is
            // dropped, and so is a pending item outside the category.
            if (passesFilter && belongsToCategory) result.add(item)
        }
        // При необходимости убираем повторы
        return toItemList(result, showUnprinted && !isUnified)
    }

    /** Формирует название позиции включая вариант */
    private fun buildItemName(item: ReceiptItem): String {
        // Without a variant, the bare name is returned with no direction mark. With a variant, the
        // name is marked LTR or RTL and the option names are joined by " / " wrapped in Unicode
        // direction marks, so the slashes stay in reading order in mixed-direction text.
        val variant = item.variant() ?: return item.name()
        return if (printerResources.isRtl()) {
            formatRtl(item.name()) + " " + variant.optionNames().joinToString("\u200F / \u200F")
        } else {
            formatLtr(item.name()) + " " + variant.optionNames().joinToString("\u200E / \u200E")
        }
    }

    /** Отсортированные модификаторы позиции */
    private fun sortedModifiers(item: ReceiptLineItem) = item.modifiers().values.sortedWith(ModifierOptionPriorityComparator)

    /** Converts collection to List, removing repeated items when needed */
    private fun toItemList(items: Iterable<ReceiptLineItem>, dedup: Boolean): List<ReceiptLineItem> {
        // Repeats are removed only when dedup is true. Otherwise the items are copied into a List
        // in their original order.
        return if (dedup) ReceiptItems.distinct(items) else items.toList()
    }

    /** Извлекает флаг multiCategory из параметров */
    private fun readMultiCategoryFlag(params: Map<String, Any>?): Boolean {
        // Counts only the Boolean true. A null map, a missing key or any other value gives false.
        return params?.get("isMultiCategoryKitchenPrinter") == true
    }

    /** Извлекает флаг onlyKitchen из параметров */
    private fun readOnlyKitchenFlag(params: Map<String, Any>?): Boolean {
        // Same rule as readMultiCategoryFlag: only Boolean true under "isOnlyKitchenPrinter"
        // enables it.
        return params?.get("isOnlyKitchenPrinter") == true
    }

    /** Конвертирует DiningOption в DiningOptionInfo для KDS-модели */
    private fun toDiningOption(option: DiningOption): KdsTicket.DiningOptionInfo {
        // The dining option type is passed as its enum constant name, so the KDS side receives a
        // string, not the enum.
        return KdsTicket.DiningOptionInfo(
                id = option.id(),
                name = option.name(),
                receiptTitle = option.receiptTitle(),
                diningOptionType = option.type().name
        )
    }

    /** Конвертирует позицию чека в KdsItem для KDS-модели */
    private fun toReceiptItemData(item: ReceiptLineItem): KdsTicket.KdsItem {
        // The KDS item id comes from ReceiptItems.idOf and not from item.id(), which matches the
        // ids used for allReceivedIds and the kitchen id list.
        val itemId = ReceiptItems.idOf(item)
        val fullName = buildItemName(item)
        val price = item.unitPrice()
        val variantId = item.variant()?.id()
        val quantity = item.quantity()
        val fractional = item.isFractional()
        val notes = item.note()
        // Modifiers are sent in ModifierOptionPriorityComparator order, the same order the printer
        // paths use, with only name and id.
        val modifiers = sortedModifiers(item).map { modifier ->
            KdsTicket.KdsItem.KdsModifier(modifier.name, modifier.id)
        }
        return KdsTicket.KdsItem(
                itemId = itemId,
                fullName = fullName,
                price = price,
                variantId = variantId,
                quantity = quantity,
                fractional = fractional,
                notes = notes,
                modifiers = modifiers
        )
    }

    /** Строит полное содержимое KDS-экрана */
    private fun buildContent(): KdsTicket {
        // Selects items in unified mode with printAll as the filterPrinted flag. The replacement
        // and received-id lists are filled only in split mode and stay empty otherwise.
        val allReceivedIds = mutableListOf<Long>()
        val replacements = mutableListOf<KdsTicket.KdsReplacement>()
        val items = selectItems(printAll, true)
        if (isKitchenSplit) {
            // Every already printed item of the whole receipt is recorded as received, not only
            // those in this kitchen category, because receipt.items() is read directly here.
            receipt.items().filter { it.isPrinted() }.forEach {
                allReceivedIds.add(ReceiptItems.idOf(it))
            }
            // Only pending items among the selected ones are examined. If an item replaces another
            // it becomes a replacement entry; if not, its plain id counts as received.
            items.filter { isPendingItem(it) }.forEach { item ->
                val replacedId = item.replacedItemId()
                if (replacedId != null) {
                    // Example: item 9 replacing item 7 gives resultId 9. Item 7 whose
                    // replacedItemId is also 7 gets a fresh id from EmailValidator.nextId(), so
                    // the result never equals the replaced id.
                    val resultId = if (item.id() != replacedId) item.id() else EmailValidator.nextId()
                    replacements.add(KdsTicket.KdsReplacement(replacedId, item.quantity(), resultId))
                } else {
                    allReceivedIds.add(item.id())
                }
            }
        }
        // Идентификаторы полученных позиций вместе с идентификаторами замен
        val knownIds = (allReceivedIds + replacements.map { it.resultId() }).toSet()
        // The arguments are positional, so their order must match the KdsTicket constructor. In
        // split mode the item list is empty and the ticket carries the union of kitchen or child
        // item ids with knownIds, plus received ids and replacements. The title is
        // "#<orderNumber>" unless orderNumber is empty, in which case the generic order title is
        // used.
        return KdsTicket(
                receipt.receiptId(),
                cashRegister.registerName,
                receipt.note(),
                receipt.footer(),
                receipt.sequenceNumber(),
                0L,
                employeeName ?: printerResources.defaultEmployeeName(),
                if (orderNumber.isNotEmpty()) "#$orderNumber" else printerResources.orderTitle(),
                receipt.diningOption()?.let { toDiningOption(it) },
                if (isKitchenSplit) emptyList() else items.map {
                    // Non-split tickets carry full item data for each selected item instead of
                    // ids.
                    toReceiptItemData(it)
                },
                if (isKitchenSplit) {
                    ((receipt.items().filter { needsKitchen(it) }.map { toItemId(it) }).toSet().union(knownIds)).toList()
                } else emptyList(),
                allReceivedIds.toList(),
                replacements,
                showUnprinted
        )
    }

    /** Проверяет, является ли позиция ожидающей на кухне */
    private fun isPendingItem(it: ReceiptLineItem) = it.isKitchen() && !it.isPrinted()

    /** Позиция для кухни или позиция с родительской позицией */
    private fun needsKitchen(it: ReceiptLineItem) = it.isKitchen() || it.parentItemId() != null

    /** Возвращает ID позиции */
    private fun toItemId(it: ReceiptLineItem) = ReceiptItems.idOf(it)

    /** Рендерит секцию позиций с заданным фильтром */
    private fun printIfAny(renderer: PrinterRendererUnited, params: Map<String, Any>?, isUnified: Boolean) {
        // Runs in non-unified mode and passes the isUnified argument as filterPrinted. When
        // nothing is selected, nothing at all is printed, not even the header.
        val items = selectItems(isUnified, isUnified = false)
        if (items.isNotEmpty()) printBody(renderer, params, isUnified, items)
    }

    /** Рендерит тело кухонного чека: заголовок, позиции, комментарий */
    private fun printBody(renderer: PrinterRendererUnited, params: Map<String, Any>?,
                          isUnified: Boolean, items: List<ReceiptLineItem>) {
        // The category name line is printed only when the caller sets the multi-category flag in
        // params.
        val isMultiCategory = readMultiCategoryFlag(params)
        // The "print all" and "split" banners are independent, so both can appear one after the
        // other.
        if (isUnified) renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD_INVERTED2, "*** ${printerResources.printAllTitle().uppercase(Locale.ROOT)} ***", IPrinterRenderer.Alignment.CENTER)
        if (isKitchenSplit) renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD_INVERTED2, "*** ${printerResources.kitchenSplitTitle().uppercase(Locale.ROOT)} ***", IPrinterRenderer.Alignment.CENTER)
        renderer.newLine()
        if (isMultiCategory) renderer.printLine(PrinterRendererUnited.Style.NORMAL, "*** ${kitchenCategory.name()} ***", IPrinterRenderer.Alignment.CENTER)
        // The number is printed with "#" only when ResultHandler.parseOrderNumber accepts
        // orderNumber. Otherwise the generic order title is printed. This check is stricter than
        // the isNotEmpty test used for the KDS title.
        renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD2, if (ResultHandler.parseOrderNumber(orderNumber) == null) printerResources.orderTitle()
        else "#$orderNumber", IPrinterRenderer.Alignment.CENTER)
        // A blank receipt note is skipped. A non-blank note is printed large under the order
        // number.
        if (receipt.note().isNotBlank()) renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD2, receipt.note(), IPrinterRenderer.Alignment.CENTER)
        renderer.newLine()
        renderer.printLine(PrinterRendererUnited.Style.NORMAL, formattedTime, IPrinterRenderer.Alignment.START)
        renderer.printLine(PrinterRendererUnited.Style.NORMAL, "${employeeName ?: printerResources.defaultEmployeeName()}, ${cashRegister.registerName}", IPrinterRenderer.Alignment.START)
        // Closes the header block. The dining option, when present, gets its own closed section
        // before the items.
        renderer.endSection()
        receipt.diningOption()?.let {
            renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD2, it.receiptTitle(), IPrinterRenderer.Alignment.CENTER)
            renderer.endSection()
        }
        items.forEach {
            // The last item is told it is last so that it adds no trailing blank line before the
            // closing section.
            it.printItem(renderer, it == items.last())
        }
        renderer.endSection()
        // The footer is printed only when not blank and is prefixed with "***".
        if (receipt.footer().isNotBlank()) {
            renderer.printLine(PrinterRendererUnited.Style.NORMAL_WIDE, "*** ${receipt.footer()}", IPrinterRenderer.Alignment.START)
        }
    }

    /**
     * Рендерит секцию позиций с заданным фильтром (печати чеков) + учёт ширины бумаги
     */
    private fun printIfAnyWide(renderer: PrinterRendererUnited, params: Map<String, Any>?,
                               isUnified: Boolean, paperWidth: PaperWidth) {
        // Uses the same selection and empty-list rule as printIfAny, then hands the paper width to
        // printBodyWide.
        val items = selectItems(isUnified, isUnified = false)
        if (items.isNotEmpty()) printBodyWide(renderer, params, isUnified, items, paperWidth)
    }

    /** Рендерит тело кухонного чека + учёт ширины бумаги*/
    private fun printBodyWide(renderer: PrinterRendererUnited, params: Map<String, Any>?,
                              isUnified: Boolean, items: List<ReceiptLineItem>, paperWidth: PaperWidth) {
        // Only 80 mm paper turns on wide mode. Every other width, including any code fromCode maps
        // elsewhere, uses the narrower styles.
        val isWideMode = paperWidth == PaperWidth.MM80
        val isMultiCategory = readMultiCategoryFlag(params)
        if (isUnified) renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD_INVERTED2, "*** ${printerResources.printAllTitle().uppercase(Locale.ROOT)} ***", IPrinterRenderer.Alignment.CENTER)
        if (isKitchenSplit) renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD_INVERTED2, "*** ${printerResources.kitchenSplitTitle().uppercase(Locale.ROOT)} ***", IPrinterRenderer.Alignment.CENTER)
        renderer.newLine()
        if (isMultiCategory) renderer.printLine(PrinterRendererUnited.Style.NORMAL, "*** ${kitchenCategory.name()} ***", IPrinterRenderer.Alignment.CENTER)
        renderer.printLine(if (isWideMode) PrinterRendererUnited.Style.LARGE_BOLD else PrinterRendererUnited.Style.LARGE_BOLD, if (ResultHandler.parseOrderNumber(orderNumber) == null) printerResources.orderTitle()
        else "#$orderNumber", IPrinterRenderer.Alignment.CENTER)
        if (receipt.note().isNotBlank()) renderer.printLine(if (isWideMode) PrinterRendererUnited.Style.LARGE_BOLD else PrinterRendererUnited.Style.LARGE_BOLD, receipt.note(), IPrinterRenderer.Alignment.CENTER)
        renderer.newLine()
        renderer.printLine(if (isWideMode) PrinterRendererUnited.Style.NORMAL_LARGE else PrinterRendererUnited.Style.NORMAL, formattedTime, IPrinterRenderer.Alignment.START)
        // Unlike printBody, this path sends the employee and register line through localize before
        // printing.
        val localizedLine = "${employeeName ?: printerResources.defaultEmployeeName()}, ${cashRegister.registerName}"
        renderer.printLine(if (isWideMode) PrinterRendererUnited.Style.NORMAL_LARGE else PrinterRendererUnited.Style.NORMAL, localizeText(localizedLine), IPrinterRenderer.Alignment.START)
        renderer.endSection()
        receipt.diningOption()?.let {
            // On wide paper the dining option title uses BIG_BOLD3, otherwise BIG_BOLD2.
            renderer.printLine(if (isWideMode) PrinterRendererUnited.Style.BIG_BOLD3 else PrinterRendererUnited.Style.BIG_BOLD2, it.receiptTitle(), IPrinterRenderer.Alignment.CENTER)
            renderer.endSection()
        }
        items.forEach {
            // Each item is printed with styles picked by isWideMode. As in printBody, the last
            // item adds no trailing blank line.
            it.printItemLarge(renderer, it == items.last(), isWideMode)
        }
        renderer.endSection()
        if (receipt.footer().isNotBlank()) {
            // The footer style follows the paper width: BIG_ITALIC1 when wide, BIG_ITALIC
            // otherwise.
            renderer.printLine(if (isWideMode) PrinterRendererUnited.Style.BIG_ITALIC1 else PrinterRendererUnited.Style.BIG_ITALIC, "*** ${receipt.footer()}", IPrinterRenderer.Alignment.START)
        }
    }

    /** Рендерит модификатор */
    fun ModifierOption.printModifier(
            rendererUnited: PrinterRendererUnited,
    ) {
        // Each modifier is wrapped on its own line with the same wrap arguments used for the item
        // note, so the two line up.
        rendererUnited.printWrapped(PrinterRendererUnited.Style.NORMAL_WIDE,
                0.1f, name, 1f, IPrinterRenderer.Alignment.START)
    }

    /** Рендерит позицию с модификаторами и заметкой */
    fun ReceiptLineItem.printItem(renderer: PrinterRendererUnited, lastItem: Boolean) {
        // The item line is printed large and bold; its modifiers follow in priority order and then
        // its note.
        renderer.printLine(PrinterRendererUnited.Style.BIG_BOLD2, formatItemLine(this), IPrinterRenderer.Alignment.START)
        sortedModifiers(this).forEach {
            it.printModifier(renderer)
        }
        if (note().isNotBlank()) {
            renderer.printWrapped(PrinterRendererUnited.Style.NORMAL_WIDE, 0.1f,
                    "*** ${note()}", 1f, IPrinterRenderer.Alignment.START)
        }
        // A blank line separates this item from the next one.
        if (lastItem.not()) renderer.newLine()
    }

    /** Рендерит модификатор */
    fun ModifierOption.printModifierLarge(
            rendererUnited: PrinterRendererUnited, isWideMode: Boolean
    ) {
        // Wide paper uses BIG1 and narrow paper BIG. The modifier name is localized first, which
        // the narrow printModifier does not do.
        rendererUnited.printWrapped(
                if (isWideMode) PrinterRendererUnited.Style.BIG1 else PrinterRendererUnited.Style.BIG,
                0.1f, localizeText(name), 1f, IPrinterRenderer.Alignment.START
        )
    }

    /** Рендерит позицию — полная версия с адаптацией стиля под ширину бумаги */
    fun ReceiptLineItem.printItemLarge(renderer: PrinterRendererUnited, lastItem: Boolean, isWideMode: Boolean) {
        // The item line uses BIG_BOLD3 on 80 mm paper and BIG_BOLD2 otherwise. The text is built
        // the same way as in printItem.
        renderer.printLine(if (isWideMode) PrinterRendererUnited.Style.BIG_BOLD3 else PrinterRendererUnited.Style.BIG_BOLD2, formatItemLine(this), IPrinterRenderer.Alignment.START)
        sortedModifiers(this).forEach {
            it.printModifierLarge(renderer, isWideMode)
        }
        if (note().isNotBlank()) {
            // The note gets the "***" prefix and an italic style chosen by paper width.
            renderer.printWrapped(if (isWideMode) PrinterRendererUnited.Style.BIG_ITALIC1 else PrinterRendererUnited.Style.BIG_ITALIC,
                    0.1f, "*** ${note()}", 1f, IPrinterRenderer.Alignment.START)
        }
        // Same spacing rule as printItem: no blank line after the last item.
        if (lastItem.not()) renderer.newLine()
    }

    /** Локализация текста через printerResources */
    fun localizeText(text: String): String = printerResources.localize(text)

    /** LTR-форматирование текста */
    fun formatLtr(text: String): String = printerResources.markLtr(text)

    /** RTL-форматирование текста */
    fun formatRtl(text: String): String = printerResources.markRtl(text)

    /**
     * Печать на графическом принтере: рендер + режим ширины бумаги
     */
    override fun print(device: PrinterGraphics.IDeviceGraphics, params: Map<String, Any>?) {
        // The graphics renderer is created with the RTL flag from printerResources. The paper
        // width is read from the device's graphics settings, and printAll decides the filter.
        val renderer = PrinterRendererUnited.GraphicsRenderer(rendererFactory.createGraphicsRenderer(device, printerResources.isRtl()))
        val paperWidth = PaperWidth.fromCode(device.printer.graphicsSettings.paperWidthCode)
        printIfAnyWide(renderer, params, printAll, paperWidth)
    }

    /**
     * Отправка данных на KDS-экран
     */
    override fun printKds(deviceKds: KdsPrinter.KdsDevice, params: Map<String, Any>?) {
        // lazyContent is built on the first KDS send, so later sends from this instance reuse the
        // same ticket, including any id generated for replacements.
        deviceKds.printTicket(lazyContent)
    }

    /**
     * Печать на алфавитно-цифровом принтере
     */
    override fun print(device: AlphaNumericPrinter.AlphaNumericDevice, params: Map<String, Any>?) {
        // Alphanumeric devices always use the plain layout, which does not depend on paper width.
        printIfAny(PrinterRendererUnited.AlphaNumericRenderer(rendererFactory.createAlphaNumericRenderer(device)), params, printAll)
    }

    override fun onPrintStart(device: Printer.Device, params: Map<String, Any>?) {
        // No-op.
    }

    /**
     * The job is finished only when params mark an only-kitchen printer and the device is a
     * Printer.Connection. All other devices are left as they are.
     */
    override fun onPrintEnd(device: Printer.Device, params: Map<String, Any>?) {
        // Для принтера только кухни завершаем задание
        if (readOnlyKitchenFlag(params) && device is Printer.Connection) {
            device.finishJob()
        }
    }

    override fun onAttach() {
        // No-op.
    }

    override fun onDetach() {
        // No-op.
    }

    /**
     * Static checks that let callers decide which kitchen categories need a ticket without
     * creating a printer instance.
     */
    companion object ReceiptFilter {
        /**
         * Собирает категории кухни, к которым относятся отфильтрованные позиции, по ключу категории.
         */
        fun groupCategoriesByItem(
                receiptItems: List<ReceiptLineItem>,
                listKitchenCategories: List<KitchenCategory>, isUnified: Boolean, showUnprinted: Boolean,
        ): Map<Long, KitchenCategory> {
            // Items are filtered first and each match is then mapped to every category that lists
            // its category id, with a null id looked up as 0L.
            val matchingItems = receiptItems.filter { matchesFilter(it, isUnified, showUnprinted) }
            val categoriesFromItems = matchingItems.flatMap { item ->
                listKitchenCategories.filter { cat ->
                    cat.itemIds().contains(item.categoryId() ?: 0L)
                }
            }
            // Categories are keyed by id. A category matched by several items appears once, and
            // the last match is kept.
            return categoriesFromItems.associateBy { it.id() }
        }

        /**
         * Проверяет, есть ли в чеке позиции, относящиеся к данным категориям кухни.
         *
         * @param itemsOverride переопределённый список позиций, или null
         */
        fun hasItemsForCategories(
                openReceipt: OpenReceipt,
                listKitchenCategories: List<KitchenCategory>,
                isUnified: Boolean, showUnprinted: Boolean, itemsOverride: List<ReceiptLineItem>?,
        ): Boolean {
            // A non-null override replaces the receipt's items entirely. An empty override
            // therefore gives false, even if the receipt has items.
            val sourceItems = itemsOverride ?: openReceipt.items()
            val matchingItems = sourceItems.filter { item ->
                matchesFilter(item, isUnified, showUnprinted)
            }
            // Returns false at once when no item passes the state filter, so no category is
            // checked.
            if (matchingItems.isEmpty()) return false
            return matchingItems.any { item ->
                listKitchenCategories.any { cat -> cat.itemIds().contains(item.categoryId() ?: 0L) }
            }
        }

        /**
         * Фильтр позиции по флагам
         */
        private fun matchesFilter(it: ReceiptLineItem, isUnified: Boolean, filterPrinted: Boolean): Boolean {
            // Unified mode keeps only kitchen items not yet printed. Otherwise filterPrinted keeps
            // every kitchen item, and without it only non-kitchen items pass. Split mode plays no
            // part here.
            return if (isUnified) it.isKitchen() && !it.isPrinted()
            else if (filterPrinted) it.isKitchen()
            else !it.isKitchen()
        }
    }
}

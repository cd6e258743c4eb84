/*
 * Builds a test print job for the printer described by the given settings and returns the
 * printer's print observable. execute loads the outlet, cash register, active merchant, currency,
 * localized strings and one timestamp. It then creates the printer and starts printing on the io
 * scheduler. createPrintTask chooses between two anonymous tasks: one prints only a supplied
 * image, the other renders a sample receipt for graphics or alphanumeric devices, or sends a
 * sample order for a KDS device. Both task objects capture the loaded values and dependencies and
 * read them when their device callbacks run.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.Outlet
import com.valsalia.domain.PrinterSettings
import app.printer.RendererFactory
import app.printer.receipt.BasePrinterTask
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.printer.PrinterFactory
import com.valsalia.domain.printer.ReceiptImageGenerator as ImageProcessor
import com.valsalia.domain.printer.renderer.IPrinterRenderer.Alignment.CENTER
import com.valsalia.domain.printer.renderer.IPrinterRenderer.Alignment.START
import com.valsalia.domain.printer.renderer.PrinterRendererUnited
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.Style.HEADER
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.Style.NORMAL
import com.valsalia.domain.printer.renderer.PrinterRendererUnited.Style.NORMAL_BOLD
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.PrinterResources as LocalizedStrings
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.FormatterParser as MoneyFormatter
import com.valsalia.printers.periphery.PrinterDevice.PrintOptions as AlphaNumericDevice
import com.valsalia.printers.periphery.PrinterDevice.DeviceAlphaNumericListener as AlphaNumericTask
import com.valsalia.printers.periphery.KdsPrinter.OrderTask as KdsDevice
import com.valsalia.printers.periphery.KdsPrinter.OrderTask.Order as KdsOrder
import com.valsalia.printers.periphery.KdsPrinter.TaskHandler as KdsTask
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import com.valsalia.printers.periphery.PrinterGraphics.IDeviceGraphics
import app.printer.RendererFactory as PrintQueue
import io.reactivex.Observable
import imaging.Bitmap2 as ImageData
import app.printer.receipt.BasePrinterTask as PrintTask
import kotlinx.coroutines.CoroutineDispatcher
import schedulers.ThreadSchedulers
import java.util.TimeZone

/**
 * The dependencies are kept as fields because the task objects built below use some of them, such
 * as the renderer factory and formatter, inside callbacks that can run after execute has returned.
 */
open class EnqueueTestPrintingCase(

        private val printerFactory: PrinterFactory,

        private val printerRendererFactory: PrintQueue,

        private val printerLocalizationResourcesProvider: LocalizedStringsProvider,

        private val formatterParser: MoneyFormatter,

        private val credentialsRepository: CredentialsRepository,

        private val merchantRepository: MerchantRepository,

        private val ownerProfileRepository: OwnerProfileRepository,

        private val imageProcessor: ImageProcessor,

        private val timeRepository: TimeRepository,

        dispatcher: CoroutineDispatcher
) : UseCase<EnqueueTestPrintingCase.Params, Observable<*>>(dispatcher) {

    /**
     * Outlet and cash register must exist, or an IllegalStateException is thrown before any
     * printer is created; a missing currency is allowed and only drops a row from the graphics
     * receipt.
     */
    override suspend fun execute(params: Params): Observable<*> {
        // The checkNotNull failures escape execute directly instead of becoming an error
        // observable, because the try below does not cover them.
        val outlet = checkNotNull(credentialsRepository.loadOutlet()) { "No outlet selected" }
        val cashRegister = checkNotNull(credentialsRepository.loadCashRegister()) { "No cash register selected" }
        val merchant = merchantRepository.getActive()
        val currency = ownerProfileRepository.loadCurrency()
        val localizedStrings = printerLocalizationResourcesProvider.provideStrings()
        // One timestamp is reused for the printed time, the KDS order time and the sample item's
        // sync id, so every output of one test shows the same moment.
        val now = timeRepository.currentTimeMillis()
        // Only Printer.PrinterException is caught, covering both createPrinter and the print call;
        // any other exception propagates from execute.
        return try {
            printerFactory.createPrinter(params.printerSettings, true)
                    .print(createPrintTask(params, outlet, cashRegister, merchant, currency, localizedStrings, now), emptyMap<Any, Any>()).subscribeOn(ThreadSchedulers.io())
        } catch (e: Printer.PrinterException) {
            // Returning the failure as an error observable lets callers handle printer failures
            // through their subscription.
            Observable.error<Any>(e)
        }
    }

    private fun createPrintTask(
            params: Params,
            outlet: Outlet,
            cashRegister: CashRegister,
            merchant: Merchant,
            currency: String?,
            localizedStrings: LocalizedStrings,
            now: Long
    ): PrintTask {
        // A supplied image function selects the image-only task; otherwise the full test receipt
        // task is built.
        return if (params.easterEggPhotoRetriever != null) {
            object : PrintTask(), PrinterGraphics.DeviceGraphicsListener {

                private val title = "Easter egg photo printing"

                /**
                 * The image is requested at render time from the device's own printer, then
                 * printed start-aligned.
                 */
                override fun renderGraphics(deviceGraphics: IDeviceGraphics, status: Map<*, *>?) {
                    deviceGraphics.printBitmap(
                            params.easterEggPhotoRetriever(deviceGraphics.printer),
                            IDeviceGraphics.Alignment.START, false)
                }

                override fun onStart() {
                }

                override fun onStop() {
                }
            }
        } else {
            // This single object handles graphics, alphanumeric and KDS devices, and also releases
            // the device afterwards.
            object : PrintTask(), AlphaNumericTask, PrinterGraphics.DeviceGraphicsListener, KdsTask {

                /**
                 * Both the graphics and alphanumeric paths call this header through
                 * PrinterRendererUnited wrappers, so the two receipt kinds print the same header
                 * lines. Blank outlet name or address and a null or blank phone are left out
                 * rather than printed as empty lines.
                 */
                private fun printHeader(united: PrinterRendererUnited) {
                    if (outlet.name.isNotBlank()) {
                        united.appendLine(NORMAL_BOLD, outlet.name, CENTER)
                    }

                    if (outlet.address.isNotBlank()) {
                        united.appendLine(NORMAL, outlet.address, CENTER)
                    }

                    if (!outlet.phone.isNullOrBlank()) {
                        united.appendLine(HEADER, outlet.phone, CENTER)
                    }

                    united.feedSmall()
                    // A merchant without a name gets the localized unknown-cashier text, which is
                    // read from a freshly provided strings object rather than the captured one.
                    united.appendLine(NORMAL, "${localizedStrings.cashierLabel()}: ${merchant.name ?: printerLocalizationResourcesProvider.provideStrings().unknownCashierName()}", START)
                    united.appendLine(NORMAL, "${localizedStrings.cashRegisterLabel()}: ${cashRegister.name}", START)
                    united.feedSmall()
                }

                /**
                 * The output order is: optional currency row, header, title, a filled band of
                 * three rows, optional footer, then the formatted time.
                 */
                override fun renderGraphics(deviceGraphics: IDeviceGraphics, status: Map<*, *>?) {
                    // The wide-graphics flag comes from the localized strings, so the renderer
                    // width follows the strings in use.
                    val receipt = printerRendererFactory.createGraphicsRenderer(deviceGraphics, localizedStrings.isWideGraphics())

                    // Without a loaded currency, this row and its feed are skipped. The code is
                    // drawn as text by the graphics renderer.
                    if (currency != null) {
                        receipt.appendWrapped(currency, true, false, false, 34f, 0.5f, CENTER)
                        deviceGraphics.addEmptyRows(20)
                    }
                    printHeader(PrinterRendererUnited.GraphicsRendererUnited(receipt))
                    deviceGraphics.addEmptyRows(20)
                    receipt.appendWrapped(localizedStrings.testPrintTitle(), true, false, false, 34f, 0.5f, CENTER)
                    deviceGraphics.addEmptyRows(20)
                    deviceGraphics.fillRows((-1).toByte(), 3)
                    if (outlet.receiptFooter.isNotBlank()) {
                        receipt.appendWrapped(outlet.receiptFooter, false, false, false, 24f, 0.5f, CENTER)
                    }
                    receipt.appendWrapped(formatterParser.formatTime(now), false, false, false, 24f, 0.2f, START)
                }

                /**
                 * Instead of drawing a receipt, a KDS device gets a fixed sample order with a
                 * localized order name, the merchant name and one localized item of quantity 1.
                 * The modifier and remaining lists are empty.
                 */
                override fun handle(deviceKds: KdsDevice, status: Map<*, *>?) {
                    deviceKds.execute(KdsOrder(
                            123456789L,
                            "Test cash register",
                            localizedStrings.testOrderName(),
                            "",
                            now,
                            TimeZone.getDefault().getOffset(now).toLong(),
                            merchant.name,
                            "#Test", null,
                            listOf(KdsOrder.Item(
                                    syncId = now,
                                    name = printerLocalizationResourcesProvider.provideStrings().testItemName(),
                                    productId = 0L,
                                    variantId = null,
                                    quantity = 1L,
                                    isWeightItem = false,
                                    comment = "",
                                    newModifiers = emptyList())),
                            emptyList(),
                            emptyList(),
                            emptyList(),
                            false
                    ))
                }

                /**
                 * This builds the same receipt as the graphics path but with text lines and line
                 * feeds. It has no currency row and no filled band.
                 */
                override fun renderAlphaNumeric(deviceAlphaNumeric: AlphaNumericDevice, status: Map<*, *>?) {
                    val receipt = printerRendererFactory.createRenderer(deviceAlphaNumeric)
                    printHeader(PrinterRendererUnited.AlphaNumericRendererUnited(receipt))
                    receipt.feedLines(1)
                    receipt.appendLine(localizedStrings.testPrintTitle(), true, true, true, CENTER)
                    receipt.feedLines(1)
                    if (outlet.receiptFooter.isNotBlank()) {
                        receipt.appendLine(outlet.receiptFooter, false, false, false, CENTER)
                    }
                    receipt.appendLine(formatterParser.formatTime(now), false, false, false, START)
                }

                override fun onStart() {
                }

                override fun onStop() {
                }

                /**
                 * After a job, finishJob is called only for Ethernet or Bluetooth connections
                 * whose device is a Printer.Connection2; for any other combination the device is
                 * left as it is.
                 */
                override fun releaseDevice(device: Printer.Device, status: Map<*, *>?) {
                    val connectionInterface = params.printerSettings.connectionParams.connectionInterface
                    if ((connectionInterface == PrinterSettings.ConnectionInterface.ETHERNET || connectionInterface == PrinterSettings.ConnectionInterface.BLUETOOTH) && device is Printer.Connection2) {
                        device.finishJob()
                    }
                }
            }
        }
    }

    @ConsistentCopyVisibility
    data class Params internal constructor(
            val printerSettings: PrinterSettings,
            val easterEggPhotoRetriever: ((PrinterGraphics) -> ImageData)?,
            val isDebugPrinting: Boolean
    )

    companion object
}

package com.valsalia.domain.interactor.settings

import com.valsalia.domain.CashRegister
import com.valsalia.domain.Merchant
import com.valsalia.domain.Outlet
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.generateUuid
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.PrinterFactory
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
import com.valsalia.domain.service.LocalizedStrings
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.printers.periphery.AlphaNumericPrinter.AlphaNumericDevice
import com.valsalia.printers.periphery.AlphaNumericPrinter.AlphaNumericTask
import com.valsalia.printers.periphery.KdsPrinter.KdsDevice
import com.valsalia.printers.periphery.KdsPrinter.KdsDevice.KdsOrder
import com.valsalia.printers.periphery.KdsPrinter.KdsTask
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterGraphics
import com.valsalia.printers.periphery.PrinterGraphics.IDeviceGraphics
import rendering.PrintQueue
import io.reactivex.Observable
import printing.ImageData
import printing.PrintTask
import kotlinx.coroutines.CoroutineDispatcher
import schedulers.SchedulerProvider
import java.util.TimeZone

/**
 * Builds a sample print job for one printer and enqueues it. An image supplier in the params
 * selects an image-only job; otherwise a test receipt is built.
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
     * Outlet, register, merchant, currency and strings are loaded before printing. Only a
     * Printer.PrinterException from creating or starting the printer becomes an error Observable;
     * other failures are thrown from execute.
     */
    override suspend fun execute(params: Params): Observable<Any> {
        val outlet = credentialsRepository.refreshCredentials()
        val cashRegister = credentialsRepository.fetchTicketKey()
        val merchant = merchantRepository.loadMerchant()
        val currency = ownerProfileRepository.loadCurrency()
        val localizedStrings = printerLocalizationResourcesProvider.provideStrings()
        return try {
            // The print work is subscribed on the IO scheduler, and no print options are passed.
            printerFactory.create(params.printerSettings, true)
                    .print(createPrintTask(params, outlet, cashRegister, merchant, currency, localizedStrings), emptyMap()).subscribeOn(SchedulerProvider.ioScheduler())
        } catch (e: Printer.PrinterException) {
            Observable.error(e)
        }
    }

    private fun createPrintTask(
            params: Params,
            outlet: Outlet,
            cashRegister: CashRegister,
            merchant: Merchant,
            currency: String?,
            localizedStrings: LocalizedStrings
    ): PrintTask {
        // With an image supplier, only that image is printed: no header, title or footer.
        return if (params.easterEggPhotoRetriever != null) {
            object : PrintTask(), PrinterGraphics.GraphicsTask {

                private val title = "Easter egg photo printing"

                /**
                 * The image is built from each device's graphics, so it can follow that printer's
                 * settings.
                 */
                override fun print(deviceGraphics: IDeviceGraphics, status: Map<Printer.Options, Any>?) {
                    deviceGraphics.printRow(
                            params.easterEggPhotoRetriever(deviceGraphics.printer),
                            IDeviceGraphics.Alignment.START, false)
                }

                override fun onDeviceStarted(device: Printer.Device, status: Map<Printer.Options, Any>?) {
                }

                override fun onDeviceFinished(device: Printer.Device, status: Map<Printer.Options, Any>?) {
                }
            }
        } else {
            // One task object serves graphics, KDS and alphanumeric devices. The printer picks the
            // print overload that matches its device type.
            object : PrintTask(), AlphaNumericTask, PrinterGraphics.GraphicsTask, KdsTask {

                /**
                 * This header is shared by the graphics and alphanumeric paths. Blank outlet
                 * fields are left out instead of printing empty lines.
                 */
                private fun printHeader(united: PrinterRendererUnited) {
                    if (outlet.name.isNotBlank()) {
                        united.printLine(NORMAL_BOLD, outlet.name, CENTER)
                    }

                    if (outlet.address.isNotBlank()) {
                        united.printLine(NORMAL, outlet.address, CENTER)
                    }

                    if (outlet.phone.isNotBlank()) {
                        united.printLine(HEADER, outlet.phone, CENTER)
                    }

                    united.startReceipt()
                    // A null merchant name is replaced by the localized fallback text.
                    united.printLine(NORMAL, "${localizedStrings.merchantLabel()}: ${merchant.name ?: printerLocalizationResourcesProvider.provideStrings().merchantNameFallback()}", START)
                    united.printLine(NORMAL, "${localizedStrings.cashRegisterLabel()}: ${cashRegister.registerName}", START)
                    united.endReceipt()
                }

                override fun print(deviceGraphics: IDeviceGraphics, status: Map<Printer.Options, Any>?) {
                    // The right-to-left flag comes from the localized strings, so the layout
                    // follows the text direction.
                    val receipt = printerRendererFactory.createReceiptRenderer(deviceGraphics, localizedStrings.isRightToLeft())

                    // Without a loaded currency, this image row and its feed are skipped. The
                    // image is sized from the printer's paper width, scale and line height.
                    if (currency != null) {
                        deviceGraphics.printRow(
                                imageProcessor.renderText(currency, PrinterSettings.Driver.Receipt.PaperWidth.fromValue(deviceGraphics.printer.graphicsSettings.paperWidth), deviceGraphics.printer.graphicsSettings.scale, deviceGraphics.printer.graphicsSettings.lineHeight),
                                IDeviceGraphics.Alignment.CENTER, false)
                        receipt.feed(20)
                    }
                    printHeader(PrinterRendererUnited.ReceiptSource(receipt))
                    receipt.feed(20)
                    receipt.printText(localizedStrings.testPrintTitle(), true, false, false, 34f, 0.5f, CENTER)
                    receipt.feed(20)
                    receipt.printSeparator((-1).toByte(), 3, 15)
                    if (outlet.footer.isNotBlank()) {
                        receipt.printText(outlet.footer, false, false, false, 24f, 0.5f, CENTER)
                    }
                    receipt.printText(formatterParser.formatMoneyWithSymbol(timeRepository.now()), false, false, false, 24f, 0.2f, START)
                }

                /**
                 * KDS devices get a fixed sample order instead of a receipt. It has one test item
                 * with quantity 1 and price 1000, and no modifiers.
                 */
                override fun print(deviceKds: KdsDevice, status: MutableMap<Printer.Options, Any>?) {
                    val now = timeRepository.now()
                    // The offset is taken for the same instant as the order time, so a
                    // daylight-saving shift in effect at that moment is included.
                    deviceKds.sendOrder(KdsOrder(
                            123456789L,
                            "Test cash register",
                            localizedStrings.testOrderName(),
                            "",
                            now,
                            TimeZone.getDefault().getOffset(now),
                            merchant.name,
                            "#Test", null,
                            listOf(KdsOrder.Item(
                                    uuid = generateUuid(),
                                    name = printerLocalizationResourcesProvider.provideStrings().testItemName(),
                                    quantity = 1L,
                                    variant = null,
                                    price = 1000L,
                                    featured = false,
                                    notes = "",
                                    modifiers = emptyList())),
                            emptyList(),
                            emptyList(),
                            emptyList(),
                            false
                    ))
                }

                override fun print(deviceAlphaNumeric: AlphaNumericDevice, status: Map<Printer.Options, Any>?) {
                    val receipt = printerRendererFactory.createAlphaNumericRenderer(deviceAlphaNumeric)
                    printHeader(PrinterRendererUnited.AlphaNumericSource(receipt))
                    receipt.feed(1)
                    receipt.printText(localizedStrings.testPrintTitle(), true, true, true, CENTER)
                    receipt.feed(1)
                    receipt.cut()
                    if (outlet.footer.isNotBlank()) {
                        receipt.printText(outlet.footer, false, false, false, CENTER)
                    }
                    receipt.printText(formatterParser.formatMoneyWithSymbol(timeRepository.now()), false, false, false, START)
                }

                override fun onDeviceStarted(device: Printer.Device, status: Map<Printer.Options, Any>?) {
                }

                /**
                 * The job is closed explicitly only for network or Bluetooth printers whose device
                 * is a ConnectionDevice. Other devices are left as they are.
                 */
                override fun onDeviceFinished(device: Printer.Device, status: Map<Printer.Options, Any>?) {
                    if ((params.printerSettings.isNetwork() || params.printerSettings.isBluetooth() && !params.printerSettings.isNetwork()) && device is Printer.ConnectionDevice) {
                        device.finishJob()
                    }
                }
            }
        }
    }

    /**
     * The internal constructor keeps Params from being created outside the module.
     * ConsistentCopyVisibility gives copy the same internal visibility, so copy cannot get around
     * it.
     */
    @ConsistentCopyVisibility
    data class Params internal constructor(
            val printerSettings: PrinterSettings,
            val easterEggPhotoRetriever: ((PrinterGraphics) -> ImageData)?,
            val isDebugPrinting: Boolean
    )

    companion object
}

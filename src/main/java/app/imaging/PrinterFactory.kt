/*
 * Turns saved PrinterSettings into Printer objects. createPrinter reads the model configuration,
 * picks a printer class for the driver's protocol and pairs it with a connection that
 * createConnection builds from the interface and address. Created printers are kept in a
 * WeakHashMap keyed by the settings, so repeated calls with equal settings return the same
 * instance, and the map is only touched inside a lock on it. KDS printers reach their address over
 * HTTP through parseEndpoint, while Teya printers use the injected communicators instead of a
 * stream connection.
 */
package app.imaging

import android.content.Context
import app.printer.escpos.BufferedPrinterGraphics
import app.printer.escpos.RasterPrinterGraphics
import app.printing2.ItemLoader
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.printer.PrinterFactory as PrinterProvider
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.permission.PermissionManager
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnectionBluetooth
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection as TeyaPrinterSdkCommunicator
import com.valsalia.printers.impls.protocols.androidconnectivity.TeyaPrinter as TeyaPrinterSdkConnection
import com.valsalia.printers.impls.protocols.androidconnectivity.UsbPrinter
import printer2.PaxConnection as PaxConnectionStream
import printer2.PaxPrinter
import app.printing.SunmiPrinterGraphics
import app.printing.SunmiConnection as SunmiServiceConnection
import com.valsalia.printers.periphery.KdsPrinter
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrinterDevice
import com.valsalia.printers.periphery.PrinterGraphics
import connection2.HttpConnection
import connection2.SocketConnection
import connection2.StreamConnection
import printer.AlphaNumericPrinter
import printer.GraphicsPrinter
import printer.kds.HttpKdsPrinter
import teya.TeyaConnection
import teya.TeyaGraphics
import teya.TeyaPrinter
import threading.SaleThreadCheckingConnection
import java.math.BigInteger
import java.util.WeakHashMap
import javax.crypto.spec.IvParameterSpec
import timber.log.Timber

internal open class PrinterFactory(
    private val context: Context,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val permissionManager: PermissionManager,
    private val teyaPrinterSdkCommunicator: TeyaPrinterSdkCommunicator,
    private val teyaPrinterCommunicator: ItemLoader,
    private val timeRepository: ClockSource,
) : PrinterProvider {

    /**
     * Keyed by PrinterSettings equality, and an entry goes away once nothing else holds its
     * settings key. WeakHashMap is not thread-safe, hence the synchronized block in createPrinter.
     */
    private val printerCache = WeakHashMap<PrinterSettings, Printer>()

    private fun createKdsPrinter(
        printerSettings: PrinterSettings,
        printerContext: Printer.PrinterContext
    ): KdsPrinter {
        // KDS is reached over HTTP, so any interface other than ETHERNET fails here with
        // IllegalStateException from error().
        if (printerSettings.connectionParams.connectionInterface != PrinterSettings.ConnectionInterface.ETHERNET) {
            error("Only IP connection is applicable for KDS")
        }
        // Missing credentials also end in IllegalStateException; the device and owner ids go into
        // the KDS settings.
        val ownerCredentials = ownerCredentialsRepository.credentials ?: error("KDS needs the owner's credentials")
        // The endpoint uses port 11225 unless the address carries its own port. currentTime reads
        // the clock source each time it is invoked rather than once at creation.
        return HttpKdsPrinter(
            KdsPrinter.KdsSettings(
                printerContext,
                ownerCredentials.deviceId,
                ownerCredentials.ownerId,
                BigInteger(
                    "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AACAA68FFFFFFFFFFFFFFFF",
                    16
                ),
                IvParameterSpec("exampleIvValue16".toByteArray(Charsets.UTF_8)),
            ),
            SaleThreadCheckingConnection(
                parseEndpoint(printerSettings.connectionParams.address, 11225)
            ),
            currentTime = { timeRepository.currentTimeMillis() }
        )
    }

    private fun createTeyaPrinter(
        printerContext: Printer.PrinterContext,
        configuration: PrinterSettings.ModelConfiguration.Teya
    ): Printer {
        Timber.tag("PrinterFactory").d("createTeyaPrinter: gating via hasPrinter()")
        // blockingGet waits on the calling thread for the loader's answer. Since createPrinter
        // runs this while holding the cache lock, other createPrinter calls wait as well.
        val hasPrinter = teyaPrinterCommunicator.fetchAll().blockingGet()
        // A false answer throws PrinterException with NOT_AVAILABLE, so nothing gets cached for
        // these settings.
        if (!hasPrinter) {
            val errorType = Printer.ErrorType.NOT_AVAILABLE
            Timber.tag("PrinterFactory").w("createTeyaPrinter: hasPrinter=false, throwing NOT_AVAILABLE")
            throw Printer.PrinterException(
                Printer.PrinterError.Unavailable(errorType),
                "Teya printer not available",
                null,
                errorType,
            )
        }
        Timber.tag("PrinterFactory").d("createTeyaPrinter: hasPrinter=true, building printer")
        val paperWidth = configuration.paperWidth
        // The cast throws ClassCastException if the Teya configuration carries a driver that is
        // not Receipt.
        val driver = configuration.driver as PrinterSettings.Driver.Receipt
        // The line width in dots comes from the driver's metric for this paper width. The
        // resolution falls back to the DEFAULT dpi when the driver sets none.
        val metric = driver.getMetric(paperWidth)
        return TeyaGraphics(
            PrinterGraphics.Settings(
                printerContext,
                paperWidth = paperWidth.defaultPrintWidth.mmWidth,
                lineWidth = metric.dotsPerLine,
                resolution = (driver.dpiSettings ?: PrinterSettings.Driver.Receipt.PrintDpi.DEFAULT).dotsPerMM
            ),
            TeyaConnection(teyaPrinterCommunicator),
        )
    }

    /**
     * Needs no stream connection; the printer talks through the injected SDK communicator.
     */
    private fun createSdkPrinter(printerContext: Printer.PrinterContext): Printer {
        return TeyaPrinter(
            printerContext,
            TeyaPrinterSdkConnection(teyaPrinterSdkCommunicator),
        )
    }

    private fun createAlphanumericPrinter(
        driver: PrinterSettings.Driver.Receipt,
        printerContext: Printer.PrinterContext,
        width: Int,
        lineWidth: Int,
        encoding: String,
        connection: StreamConnection,
    ): AlphaNumericPrinter {
        val config = PrinterDevice.Settings(printerContext, width, lineWidth, encoding)
        // Only ESC/POS can print in character mode. Every other protocol throws
        // IllegalArgumentException, which propagates out of createPrinter.
        return when (driver.protocol) {
            PrinterSettings.Driver.Receipt.Protocol.ESC_POS ->
                AlphaNumericPrinter(config, connection)

            PrinterSettings.Driver.Receipt.Protocol.STAR_LEGACY,
            PrinterSettings.Driver.Receipt.Protocol.STAR_MPOP,
            PrinterSettings.Driver.Receipt.Protocol.SUNMI,
            PrinterSettings.Driver.Receipt.Protocol.PAX ->
                throw IllegalArgumentException(driver.protocol.toString() + " protocol doesn't support alpha-numeric mode yet")
        }
    }

    private fun createGraphicsPrinter(
        driver: PrinterSettings.Driver.Receipt,
        printerContext: Printer.PrinterContext,
        width: Int,
        lineWidth: Int,
        printDpi: Int,
        connection: StreamConnection,
    ): PrinterGraphics {
        val config = PrinterGraphics.Settings(
            printerContext,
            width,
            lineWidth,
            printDpi
        )
        // Each protocol maps to its own graphics class. SUNMI and PAX cast the connection, so they
        // need the connection made for the SUNMI or PAX interface; any other connection type fails
        // with ClassCastException.
        return when (driver.protocol) {
            PrinterSettings.Driver.Receipt.Protocol.ESC_POS ->
                GraphicsPrinter(config, connection)

            PrinterSettings.Driver.Receipt.Protocol.STAR_LEGACY ->
                RasterPrinterGraphics(config, connection)

            PrinterSettings.Driver.Receipt.Protocol.STAR_MPOP ->
                BufferedPrinterGraphics(config, connection)

            PrinterSettings.Driver.Receipt.Protocol.SUNMI ->
                SunmiPrinterGraphics(connection as SunmiServiceConnection, config)

            PrinterSettings.Driver.Receipt.Protocol.PAX ->
                PaxPrinter(connection as PaxConnectionStream, config)
        }
    }


    override fun createPrinter(
        printerSettings: PrinterSettings,
        releaseAll: Boolean
    ): Printer {
        // Lookup, build and store all run under one lock, so two callers with equal settings
        // cannot both build a printer.
        synchronized(printerCache) {
            // if printer already exists - return it
            if (printerCache.containsKey(printerSettings)) return printerCache[printerSettings]!!

            // Settings without a model configuration fail with NotConfigured before any connection
            // is created.
            val modelConfiguration = printerSettings.modelConfiguration
                ?: throw Printer.PrinterException(
                    Printer.PrinterError.NotConfigured,
                    "No model configuration set to the printer"
                )
            val driver = modelConfiguration.driver
            // A custom model brings its own command bytes and flags; the known models print with
            // the printers' defaults.
            val options = (modelConfiguration as? PrinterSettings.ModelConfiguration.CustomReceipt)?.params
                ?: emptyMap<String, Any>()
            // The context bundles the custom options, the printer name and the text form of the
            // connection params, and is handed to whichever printer is built below.
            val printerContext = Printer.PrinterContext(
                options,
                printerSettings.name,
                printerSettings.connectionParams.toString()
            )
            // Pax and Sunmi pass port 0 and false to createConnection, while the receipt models
            // pass 9100 and true. The port only matters for ETHERNET and the flag only for
            // BLUETOOTH.
            val printer = when (modelConfiguration) {
                is PrinterSettings.ModelConfiguration.Pax ->
                    createGraphicsPrinter(
                        driver as PrinterSettings.Driver.Receipt,
                        printerContext,
                        (modelConfiguration).paperWidth.defaultPrintWidth.mmWidth,
                        driver.getMetric(modelConfiguration.paperWidth).dotsPerLine,
                        (driver.dpiSettings ?: PrinterSettings.Driver.Receipt.PrintDpi.DEFAULT).dotsPerMM,
                        createConnection(printerSettings.connectionParams, 0, false)
                    )

                is PrinterSettings.ModelConfiguration.ModeReceipt -> {
                    // A ModeReceipt must carry a ReceiptPreset driver, or this cast throws
                    // ClassCastException.
                    val receiptDriver = driver as PrinterSettings.Driver.ReceiptPreset
                    when (modelConfiguration.mode) {
                        is PrinterSettings.ModelConfiguration.ModeReceipt.Mode.Fixed ->
                            createGraphicsPrinter(
                                receiptDriver,
                                printerContext,
                                modelConfiguration.paperWidth.defaultPrintWidth.mmWidth,
                                receiptDriver.getMetric(modelConfiguration.paperWidth).dotsPerLine,
                                (receiptDriver.dpiSettings ?: PrinterSettings.Driver.Receipt.PrintDpi.DEFAULT).dotsPerMM,
                                createConnection(
                                    printerSettings.connectionParams,
                                    9100,
                                    true
                                )
                            )
                    }
                }

                is PrinterSettings.ModelConfiguration.CustomReceipt -> {
                    when (val mode = modelConfiguration.mode) {
                        is PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding -> {
                            // Text mode takes its line width in characters from the print width's
                            // metric for the paper, and its encoding from the chosen code page.
                            createAlphanumericPrinter(
                                driver as PrinterSettings.Driver.Receipt,
                                printerContext,
                                modelConfiguration.printWidth.mmWidth,
                                modelConfiguration.printWidth.getMetric(modelConfiguration.paperWidth).charsPerLine,
                                mode.encoding.codePage,
                                createConnection(printerSettings.connectionParams, 9100, true)
                            )
                        }

                        is PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Dpi -> {
                            // Dpi mode derives the dot width by multiplication. For example, a 72
                            // mm print width at 8 dots per mm gives 576 dots per line.
                            createGraphicsPrinter(
                                driver as PrinterSettings.Driver.Receipt,
                                printerContext,
                                modelConfiguration.printWidth.mmWidth,
                                modelConfiguration.printWidth.mmWidth * mode.dpi.dotsPerMM,
                                mode.dpi.dotsPerMM,
                                createConnection(printerSettings.connectionParams, 9100, true)
                            )
                        }
                    }
                }

                is PrinterSettings.ModelConfiguration.Sunmi ->
                    createGraphicsPrinter(
                        driver as PrinterSettings.Driver.Receipt,
                        printerContext,
                        modelConfiguration.paperWidth.defaultPrintWidth.mmWidth,
                        driver.getMetric(modelConfiguration.paperWidth).dotsPerLine,
                        (driver.dpiSettings ?: PrinterSettings.Driver.Receipt.PrintDpi.DEFAULT).dotsPerMM,
                        createConnection(printerSettings.connectionParams, 0, false)
                    )

                is PrinterSettings.ModelConfiguration.Kds ->
                    createKdsPrinter(
                        printerSettings,
                        printerContext
                    )

                // TeyaSdk is a single object, so it is matched by equality rather than with is.
                PrinterSettings.ModelConfiguration.TeyaSdk -> createSdkPrinter(printerContext)
                is PrinterSettings.ModelConfiguration.Teya -> createTeyaPrinter(
                    printerContext,
                    modelConfiguration
                )
            }
            // releaseAll closes every printer already cached but leaves their entries in the map;
            // the new printer is stored afterwards.
            if (releaseAll) printerCache.values.forEach { it.close() }
            printerCache[printerSettings] = printer
            return printer
        }
    }

    open fun parseEndpoint(
        ipAddress: String,
        port: Int
    ): HttpConnection = ipAddress.split(Regex(":"))
        .let { addressAndPort -> if (addressAndPort.size == 2) addressAndPort[0] to addressAndPort[1] else null }
        ?.let { (ip, port) ->
            try {
                // return@let makes the lambda yield the connection or null, and null sends control
                // to the elvis fallback.
                return@let HttpConnection(ip, port.toInt())
            } catch (e: NumberFormatException) {
                Timber.w(e)
            }
            return@let null
        }
        ?: HttpConnection(ipAddress.trim(), port)

    /**
     * Builds the stream connection for the chosen interface. A blank address throws PrinterMissing
     * for ETHERNET, BLUETOOTH and USB.
     */
    open fun createConnection(
        parameters: PrinterSettings.ConnectionParams,
        defaultPort: Int,
        communicatorSecurityLevel: Boolean
    ): StreamConnection = when (parameters.connectionInterface) {
        PrinterSettings.ConnectionInterface.ETHERNET -> {
            if (parameters.address.isBlank()) {
                throw Printer.PrinterException(
                    Printer.PrinterError.PrinterMissing,
                    "IP address not specified"
                )
            }
            val ipPort = parameters.address
            val splitNumber = ipPort.lastIndexOf(':')
            val ip = (if (splitNumber >= 0) ipPort.substring(0, splitNumber) else ipPort).trim()
            // An address such as ":9100" leaves an empty host and is rejected like a blank one.
            if (ip.isBlank()) {
                throw Printer.PrinterException(
                    Printer.PrinterError.PrinterMissing,
                    "IP address not specified"
                )
            }
            // A port part that does not parse, such as in "host:" or "host:abc", falls back to
            // defaultPort without an error.
            val port =
                if (splitNumber >= 0) ipPort.substring(splitNumber + 1).trim().toIntOrNull()
                    ?: defaultPort else defaultPort

            SocketConnection(ip, port)
        }

        PrinterSettings.ConnectionInterface.BLUETOOTH -> {
            if (parameters.address.isBlank()) {
                throw Printer.PrinterException(
                    Printer.PrinterError.PrinterMissing,
                    "Bluetooth MAC address not specified"
                )
            }
            // The security flag from the caller and the permission manager are passed through to
            // the Bluetooth connection.
            PrinterConnectionBluetooth(
                context,
                parameters.address.trim(),
                communicatorSecurityLevel,
                permissionManager,
            )
        }

        PrinterSettings.ConnectionInterface.USB -> {
            if (parameters.address.isBlank()) {
                throw Printer.PrinterException(
                    Printer.PrinterError.PrinterMissing,
                    "USB vid-pid not specified"
                )
            }
            // For USB the address holds the vid-pid string, trimmed.
            UsbPrinter(context, parameters.address.trim())
        }

        // INTERNAL_SDK fails with IllegalStateException. SUNMI and PAX need only the context and
        // ignore address and port.
        PrinterSettings.ConnectionInterface.INTERNAL_SDK -> error("we don't use StreamConnection with INTERNAL_SDK")
        PrinterSettings.ConnectionInterface.SUNMI -> SunmiServiceConnection(context)
        PrinterSettings.ConnectionInterface.PAX -> PaxConnectionStream(context)
    }
}

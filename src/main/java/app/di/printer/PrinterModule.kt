package app.di.printer

import android.content.Context
import app.imaging.CountryNameServiceFactory
import app.imaging.LocalizedCountryNamesProvider
import app.imaging.PrinterRendererFactory
import app.imaging.QrReceiptImageRenderer
import app.printer.RendererFactory
import app.printing2.ItemLoader
import com.valsalia.domain.printer.BlankImageFactory
import com.valsalia.domain.printer.ReceiptImageGenerator
import com.valsalia.domain.repository.ClockSource
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.CountryNameResolver
import com.valsalia.domain.service.LocalizedStringsFactory
import com.valsalia.domain.service.LocalizedStringsProvider
import com.valsalia.permission.PermissionManager
import com.valsalia.printers.impls.protocols.androidconnectivity.PrinterConnection
import dagger.Module
import imaging.Bitmap2
import com.valsalia.domain.printer.PrinterFactory as PrinterProvider

/**
 * The printing part of the application graph: what the factories in this package ask it for.
 */
@Module
class PrinterModule {

    fun createRendererFactory(context: Context): RendererFactory = PrinterRendererFactory(context)

    fun createStringsProvider(context: Context, scope: CountryNameResolver): LocalizedStringsProvider =
        CountryNameServiceFactory(context, scope)

    fun createStringsFactory(context: Context, scope: CountryNameResolver): LocalizedStringsFactory =
        LocalizedCountryNamesProvider(context, scope)

    fun createReceiptImageGenerator(context: Context): ReceiptImageGenerator = QrReceiptImageRenderer(context)

    /** A white image of the paper's width, as tall as the feed: every pixel transparent, so blank. */
    fun createBlankImageFactory(): BlankImageFactory =
        BlankImageFactory { paperWidth, feedHeight -> Bitmap2(IntArray(paperWidth * feedHeight), paperWidth, feedHeight) }

    fun createPrinter(
        context: Context,
        repository: CredentialsRepository,
        permission: PermissionManager,
        protocol: PrinterConnection,
        receipt: ItemLoader,
        clock: ClockSource,
    ): PrinterProvider = app.imaging.PrinterFactory(context, repository, permission, protocol, receipt, clock)
}

/*
 * Builds one process-wide UnpairedReadersRepository from the USB reader source, USB discovery and
 * reader-state repository, each taken from its own factory with the given Context. Because the
 * function is synchronized and checks the cached instance first, concurrent first calls create
 * only one repository, and later calls ignore their Context and return the cached one. The
 * direct-pairing flag is read once at creation, so later changes to the confirmation setting never
 * reach an existing instance, while the session lambda reads the current storage each time it
 * runs.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderWriterRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb.UsbReaderDiscoveryRepository
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceProvider
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import app.cardreader.storage.StorageProvider
import kotlinx.coroutines.Dispatchers

// Creates the shared instance on first use and returns it afterwards
@Synchronized
internal fun createUnpairedConnectedReadersRepository(context: Context): UnpairedReadersRepository {
    if (instance == null) {
        val usbReaderFactory = UsbManager2.PROVIDER.getInstance(context)
        val readerConnectionRepository = ReaderWriterRepository.FACTORY.getInstance(context)
        val usbDiscoveryRepository = UsbReaderDiscoveryRepository.getOrCreate(context)
        instance = UnpairedConnectedReadersRepositoryImpl(
            dispatcher = Dispatchers.IO,
            usbSource = usbReaderFactory,
            usbDiscovery = usbDiscoveryRepository,
            readerStateSource = readerConnectionRepository,
            // Direct pairing is on unless newly attached readers must be confirmed first.
            directPairEnabled = !(UsbFeatureManager.PROVIDER.getInstance() as UsbDeviceProvider).confirmationRequired.value,
            sessionProvider = { StorageProvider.factory.current },
        )
    }

    // Non-null here, since the branch above assigns it whenever it was null.
    return instance!!
}

private var instance: UnpairedReadersRepository? = null

package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import android.content.Context
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.ReaderConnectionRepository
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.readerwriter.discovery.usb.UsbReaderDiscoveryRepository
import com.torlatro.sdk.feature.cardreader.usb.UsbDeviceProvider
import com.torlatro.sdk.feature.cardreader.usb.UsbReaderFactory
import kotlinx.coroutines.Dispatchers
import profile.ReaderProfile

// Creates the shared instance on first use and returns it afterwards
@Synchronized
fun createUnpairedConnectedReadersRepository(context: Context): UnpairedReadersRepository {
    // @Synchronized on a top-level function locks the file's class, so concurrent first calls
    // build only one instance.
    if (instance == null) {
        val usbReaderFactory = UsbReaderFactory.create(context)
        val readerConnectionRepository = ReaderConnectionRepository.create(context)
        val usbDiscoveryRepository = UsbReaderDiscoveryRepository.create(context)
        // Later calls ignore their context argument and get the objects built from the first
        // caller's context.
        instance = UnpairedConnectedReadersRepositoryImpl(
            context = Dispatchers.IO,
            readerFactory = usbReaderFactory,
            discoveryRepository = usbDiscoveryRepository,
            readerConnectionRepository = readerConnectionRepository,
            usbDeviceProvider = UsbDeviceProvider.get(),
            getCurrentProfile = { ReaderProfile.current() },
        )
    }

    return instance!!
}

private var instance: UnpairedReadersRepository? = null

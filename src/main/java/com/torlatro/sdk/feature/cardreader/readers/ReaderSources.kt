package com.torlatro.sdk.feature.cardreader.readers

import android.content.Context
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderStateSource
import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaV1
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaV2
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaV3
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.CalnoRaTouchV1Manager
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderTransportRepository
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import events.ReaderSettings
import kotlinx.coroutines.Dispatchers
import vendor.ReaderVendor

/**
 * The reader behind one stored reader, by its model: the built-in touch readers come from their
 * managers, the Bluetooth readers are built at the stored address, as their bonders build them.
 */
internal fun create(
    context: Context,
    mirivo: CalnoRaTouchV1Manager,
    mirivoV2: ReaderVendor,
    bluetooth: BluetoothManager2,
    address: String,
    info: CardReaderInfo,
    userConfig: ReaderSettings<ObjectTypeInfo?>,
    usbManager: UsbManager2,
    transactionsManager: TransactionsManager,
): ReaderStateSource = when (info.model) {
    ReaderModel.MirivoTouchV1 -> mirivo.createReader()
    ReaderModel.MirivoTerminal2 -> mirivoV2.createReader()
    ReaderModel.MirivoV1 -> CalnoRaV1(bluetooth.peripheral(address, 1), address)
    ReaderModel.MirivoV2 -> CalnoRaV2(
        Dispatchers.IO,
        info.name,
        address,
        info.color,
        userConfig,
        ReaderTransportRepository.PROVIDER.getInstance(context)
    )
    ReaderModel.MirivoV3 -> CalnoRaV3(
        Dispatchers.IO,
        info.name,
        address,
        info.color,
        userConfig,
        ReaderTransportRepository.PROVIDER.getInstance(context)
    )
}

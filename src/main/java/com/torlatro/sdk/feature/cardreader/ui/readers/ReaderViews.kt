package com.torlatro.sdk.feature.cardreader.ui.readers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalsavel.ui.components.message.OttoMessageComponent

/** The views of the USB connection instructions that its animation and texts drive. */
internal class ReaderViews(
    val root: View,
    val readerImage: ImageView,
    val usbCable: ImageView,
    val approvedImage: ImageView,
    val progressIndicator: View,
    val statusText: TextView,
    val messageComponent: OttoMessageComponent,
    val helpLink: View,
)

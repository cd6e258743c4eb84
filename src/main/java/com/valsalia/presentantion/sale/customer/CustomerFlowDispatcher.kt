/*
 * Turns customer flow keys into fragments shown in the given container. changeKey looks only at
 * the destination key and ignores the outgoing key and the direction. Both destinations pass the
 * same tag to replaceOrShowFragmentIfNeeded, and only the email destination passes a dialog size.
 */
package com.valsalia.presentantion.sale.customer

import android.content.Context
import android.view.ViewGroup
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.flow2.DialogSize
import com.valsalia.presentantion.flow2.DialogWidth
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher

class CustomerFlowDispatcher(private val container: ViewGroup) : Flow2Dispatcher.KeyChanger<CustomerDestKey>() {

    /**
     * Read from the container on each access, so it follows whatever context the container has.
     */
    private val context: Context
        get() = container.context

    override fun changeKey(outgoing: CustomerDestKey?, destKey: CustomerDestKey, direction: Flow2.Direction) {
        when (destKey) {
            CustomerDestKey.ReceiptDetail -> {
                replaceOrShowFragmentIfNeeded(CustomerReceiptDetailFragment(), container, CustomerReceiptDetailContentTag, dialogSize = null)
            }
            is CustomerDestKey.SendToEmail -> {
                // The receipt id from the key goes to the fragment factory. Phones get a
                // fullscreen dialog, and other devices get one limited to DialogWidth.LARGE.
                replaceOrShowFragmentIfNeeded(CustomerReceiptSendEmailFragment.createWithReceiptId(destKey.receiptId), container, CustomerReceiptDetailContentTag,
                    dialogSize = if (DeviceUtils.isPhone(context)) DialogSize.Fullscreen else DialogSize.WidthLimited(DialogWidth.LARGE)
                )
            }
        }
    }
    companion object {
        private const val CustomerReceiptDetailContentTag = "CustomerReceiptDetailContentTag"
    }
}

/*
 * Builds the alert dialogs for rewards problems and for a reader that cannot charge. Dynamic text
 * goes through wrapBidi before it is formatted into string resources.
 */
package com.valsalia.presentantion.sale.payment

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.valsalia.domain.interactor.paymentsystems.valsalia.ReadinessBlocked
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaReaderIssue
import com.valsalia.domain.remote.RewardsRemote
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.wrapBidi
import app.resources.ResourceIds2

/**
 * The item name is passed through wrapBidi before it is inserted into the message, and the OK
 * action runs onOkClick.
 */
fun Context.createItemDialog(itemName: String, onOkClick: () -> Unit): AlertDialog {
    return showAlertDialog(
            getString(ResourceIds2.reward_not_found_title),
            getString(ResourceIds2.reward_item_message, wrapBidi(itemName)),
            getString(ResourceIds2.ok),
            { onOkClick() }
        )
}

fun Context.createRewardsErrorDialog(e: RewardsRemote.RewardsError?, s: String?, onOkClick: () -> Unit): AlertDialog {
    val title = getString(ResourceIds2.reward_not_found_title)
    // A null error goes to the generic branch, just like any error other than SKU_MISMATCH.
    val message = if (e == RewardsRemote.RewardsError.SKU_MISMATCH) {
        // The SKU mismatch message ignores s completely.
        getString(ResourceIds2.reward_sku_mismatch_message)
    } else {
        // A null s becomes an empty string, and trim removes whitespace left at the ends of the
        // formatted message, for example when s is empty.
        getString(ResourceIds2.reward_error_message, wrapBidi(s ?: "")).trim()
    }

    return showAlertDialog(
        title,
        message,
        getString(ResourceIds2.ok),
        { onOkClick() }
    )
}

/**
 * The result can also be null for a ValsaliaReaderIssue, when showBlockedDialog hands off to the
 * Play Services dialog.
 */
object PaymentDialogs {
    /**
     * The dialog for a reader that can't charge: the device problems get their settings dialog
     * (showBlockedDialog); the other reasons have none.
     */
    fun readerBlockedDialog(fragment: Fragment, blocked: ReadinessBlocked): AlertDialog? =
        (blocked as? ValsaliaReaderIssue)?.let { fragment.showBlockedDialog(it) }
}

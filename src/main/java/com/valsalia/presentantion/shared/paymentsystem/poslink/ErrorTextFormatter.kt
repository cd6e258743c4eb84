/*
 * Turns a PosLink configuration error into the text shown in the terminals screen's message view.
 * Two errors become clickable text whose link runs the supplied callback, two become plain
 * strings, and Unknown becomes empty text.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationInfo
import com.valsalia.presentantion.core.linkify
import html.HtmlText
import resources2.ResourceIds2

object ErrorTextFormatter {
    fun formatError(
        context: Context,
        error: PosLinkConfigurationInfo.ConfigurationError,
        onBackOfficeUrlClick: () -> Unit
    ): Spannable {
        // The when is exhaustive over the error type, so a new error case must be mapped here
        // before this compiles.
        return when (error) {
            PosLinkConfigurationInfo.ConfigurationError.AccountNotConnected -> context.run {
                // The resource string is parsed as HTML first, so its markup becomes spans before
                // linkify attaches the click handler.
                HtmlText.fromHtml(getString(ResourceIds2.account_not_connected_error), 0).linkify { onBackOfficeUrlClick() }
            }
            // getText keeps the resource's own styled text instead of parsing HTML.
            PosLinkConfigurationInfo.ConfigurationError.InvalidGrantError -> context.getText(ResourceIds2.invalid_grant_error).linkify { onBackOfficeUrlClick() }
            is PosLinkConfigurationInfo.ConfigurationError.Unknown -> SpannableString.valueOf("")
            PosLinkConfigurationInfo.ConfigurationError.TeyaAcquiringSubscriptionError -> SpannableString.valueOf(context.getString(ResourceIds2.acquiring_subscription_error))
            PosLinkConfigurationInfo.ConfigurationError.NoInternetConnection -> SpannableString.valueOf(context.getString(ResourceIds2.no_internet_connection_error))
        }
    }

}

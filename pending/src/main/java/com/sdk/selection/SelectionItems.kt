/*
 * Groups TextResource values built from string resource ids. CardAmount and SelectionOption also
 * pass their string to TextResource.
 */
package com.sdk.selection

import com.sdk.common.TextResource
import com.valsalia.R

class SelectionItems {

    data object Header : TextResource(R.string.message_choose_an_option)

    data class CardAmount(
        val amount: String
    ): TextResource(R.string.card_amount, amount)

    data class SelectionOption(
        val selection: String
    ): TextResource(R.string.selection_option, selection)

}

package com.valsalia.presentantion.settings

import android.content.Context
import com.valsalia.R
import com.valsalia.domain.Tax

/**
 * The label a tax type shows in the tax editor's type spinner.
 */
fun Tax.Type.taxTypeLabel(context: Context): String = context.getString(
    when (this) {
        Tax.Type.INCLUDED -> R.string.tax_type_included
        Tax.Type.ADDED -> R.string.tax_type_added
    }
)

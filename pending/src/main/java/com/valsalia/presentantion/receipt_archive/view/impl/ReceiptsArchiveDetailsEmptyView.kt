/*
 * Shows the empty detail panel for the receipts archive, inflating its layout into this
 * LinearLayout and hiding the image when the panel stands for an empty search result. The
 * navigation drawer may open from here only on tablets.
 */
package com.valsalia.presentantion.receipt_archive.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.ViewUtils
import databinding.ReceiptsArchiveDetailsEmptyBinding

class ReceiptsArchiveDetailsEmptyView @JvmOverloads constructor(
    asSearchResult: Boolean,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MainFragment.NavigationDrawerProvider {

    private val isTablet: Boolean = ViewUtils.isTablet(context)

    init {
        val binding = ReceiptsArchiveDetailsEmptyBinding.inflate(LayoutInflater.from(context), this, true)
        // INVISIBLE rather than GONE keeps the image's space, so the layout does not shift between
        // the two cases.
        binding.image.visibility = if (asSearchResult) INVISIBLE else VISIBLE
    }

    override val canOpenNavigationDrawer: Boolean
        get() = isTablet
}

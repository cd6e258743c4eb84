/*
 * A frame layout that inflates the empty-archive layout into itself and hides the archive hint
 * when the empty state comes from a search.
 */
package com.valsalia.presentantion.belrorio.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import bindings.ViewReceiptsArchiveDetailsEmptyBinding

class ReceiptsArchiveDetailsEmptyView @JvmOverloads constructor(
    asSearchResult: Boolean,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val binding = ViewReceiptsArchiveDetailsEmptyBinding.inflate(LayoutInflater.from(context), this, true)
        // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift between
        // the two modes.
        binding.archiveHint.visibility = if (asSearchResult) INVISIBLE else VISIBLE
    }
}

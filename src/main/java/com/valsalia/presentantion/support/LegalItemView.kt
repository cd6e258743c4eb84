/*
 * A FrameLayout row that inflates its own layout and, when XML attributes are given, fills in its
 * icon and label from them.
 */
package com.valsalia.presentantion.support

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fullstory.FS
import databinding.LegalItemBinding
import resources.Styleable

class LegalItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: LegalItemBinding = LegalItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.LegalItemView)
            try {
                // A result of -1 means no icon attribute, so the layout's own image is left
                // unchanged.
                val resId = typedArray.getResourceId(Styleable.LegalItemView_iconRes, -1)
                if (resId != -1) {
                    FS.Resources_setImageResource(binding.iconImage, resId)
                }

                // getString gives null when the attribute is missing, which leaves the label
                // empty.
                binding.labelText.text = typedArray.getString(Styleable.LegalItemView_labelText)
            } finally {
                // In finally, so the TypedArray is recycled even if setting the icon or label
                // throws.
                typedArray.recycle()
            }
        }
    }
}

/*
 * Binds one category row: a name, a color swatch, a tinted icon and an optional remove control.
 * The click, long-click and remove listeners are set once in init and act on whatever item was
 * last passed to bind, so a holder reports nothing until bind has run.
 */
package com.valsalia.presentantion.sale.adapter

import android.graphics.LightingColorFilter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageFrameBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.RepresentationColor
import com.valsalia.domain.ItemAccessors
import com.valsalia.presentantion.core.isDarkTheme
import com.valsalia.presentantion.core.toVisibility

class CategoryViewHolder(
    itemCategoryBinding: ImageFrameBinding,
    onClick: (ItemAccessors.CategoryHolder) -> Unit,
    onRemoveClick: (ItemAccessors.CategoryHolder) -> Unit,
    onItemLongClick: (ItemAccessors.CategoryHolder) -> Unit,
    private val textColorHandler: ColorMapper,
) : RecyclerView.ViewHolder(itemCategoryBinding.root) {

    private val removeView = itemCategoryBinding.included.image
    private val colorView = itemCategoryBinding.leftIcon
    private val nameView = itemCategoryBinding.titleText
    private val tintView = itemCategoryBinding.rightIcon

    /**
     * Null until the first bind; each listener does nothing while it is null.
     */
    private var item: ItemAccessors.CategoryHolder? = null

    init {
        itemView.setOnClickListener { item?.let(onClick) }
        removeView.setOnClickListener { item?.let(onRemoveClick) }
        // Returning true consumes the long press, so no ordinary click follows it.
        itemView.setOnLongClickListener {
            item?.let(onItemLongClick)
            true
        }
    }

    fun bind(item: ItemAccessors.CategoryHolder, removeVisible: Boolean) {
        this.item = item
        val context = itemView.context
        nameView.text = item.category.name
        // The text color comes from the category's representation color for the current light or
        // dark theme, passed through the mapper.
        val textColor = textColorHandler.getColor(
            RepresentationColor.getArgb(item.category.representation.color, context.isDarkTheme())
        )
        // On tablets the title keeps its layout color; only the tint icon takes the mapped color.
        if (!DeviceUtils.isTablet(itemView.context)) {
            nameView.setTextColor(textColor)
        }
        // With a multiply of 0, LightingColorFilter replaces each pixel's RGB with the mapped
        // color's channels and keeps the icon's alpha.
        tintView.setColorFilter(LightingColorFilter(0, textColor))
        removeView.visibility = removeVisible.toVisibility()
        // The swatch gets the theme color directly, not the mapped one.
        val colorInt = RepresentationColor.getArgb(item.category.representation.color, context.isDarkTheme())
        colorView.setColorFilter(colorInt)
    }

}

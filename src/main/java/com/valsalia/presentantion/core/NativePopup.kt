/*
 * Shows a PopupWindow next to an anchor view, holding a RecyclerView list, a 1dp divider and an
 * optional footer row stacked vertically. showPopup shows the divider and footer only for a
 * FooterSpinnerAdapter and sets the list padding to match. It asks PopupPlacement for height and
 * vertical position from the visible display frame, scrolls to the selected index and shows the
 * window as a drop-down. The container and its child views are built once per instance and reused
 * by each showPopup call.
 */
package com.valsalia.presentantion.core

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.SelectableItemBinding
import resources2.ColorRes
import resources2.DimenRes
import app.ui.support.DimensionUtils

class NativePopup(
    private val anchorView: View,
    private val listView: RecyclerView,
    private val footerHeight: Int
) {
    private val listPadding: Int = anchorView.getResources().getDimension(DimenRes.popupListPadding).toInt()
    private val divider = createDivider()
    private val footerBinding = SelectableItemBinding.inflate(LayoutInflater.from(anchorView.context))
    /**
     * The list has height 0 and weight 1, so it takes the space left after the fixed-height
     * divider and footer.
     */
    private val container: LinearLayout = LinearLayout(anchorView.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(divider, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(1)))
        addView(footerBinding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerHeight))
    }

    fun showPopup(
        adapter: SpinnerAdapter?,
        popupWidth: Int,
        listHeight: () -> Int,
        onDismiss: () -> Unit
    ): PopupWindow {
        val footerAdapter = (adapter as? FooterSpinnerAdapter)
        // One visibility value, based on whether the adapter cast worked, is applied to both
        // divider and footer so they always show or hide together.
        val visibility = footerAdapter.let { ViewUtils.visibilityOf(it != null) }
        divider.visibility = visibility
        footerBinding.root.visibility = visibility
        footerBinding.label.text = footerAdapter?.footerText
        footerBinding.root.setOnClickListener { footerAdapter?.notifyFooterClicked() }
        // With a footer the list gets no bottom padding because the footer sits right below it.
        // Without one, top and bottom both get listPadding.
        val bottomPadding = if (footerAdapter == null) listPadding else 0
        listView.setPadding(0, listPadding, 0, bottomPadding)
        // Footer plus 1dp divider are added to the list height given to PopupPlacement, so the
        // whole container is measured. It is 0 when those views are hidden.
        val footerHeightTotal = if (footerAdapter != null) footerHeight + DimensionUtils.dpToPx(1) else 0

        val rect = Rect()
        // The visible frame and getLocationOnScreen both use screen coordinates, so anchorY,
        // screenTop and screenBottom can be compared directly.
        anchorView.getWindowVisibleDisplayFrame(rect)
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val y = location[1]
        val placement = PopupPlacement.calculate(
            anchorY = y,
            anchorHeight = anchorView.height,
            screenTop = rect.top,
            screenBottom = rect.bottom,
            listHeight = listHeight() + footerHeightTotal
        )

        val layoutManager = (listView.layoutManager as? LinearLayoutManager)
        // A null adapter or a negative selectedIndex scrolls to position 0.
        layoutManager?.scrollToPositionWithOffset(adapter?.selectedIndex?.coerceAtLeast(0) ?: 0, 0)
        val popup = PopupWindow(anchorView.context, null, android.R.attr.listPopupWindowStyle).apply {
            contentView = container
            width = popupWidth
            height = placement.height
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ResourcesCompat.getDrawable(
                anchorView.resources,
                ColorRes.popupBackground,
                anchorView.context.theme
            ))
            elevation = DimensionUtils.dpToPx(20).toFloat()
            setOnDismissListener { onDismiss() }
        }

        val xOffset = 0
        // showAsDropDown offsets from the anchor's bottom edge, so the anchor bottom is subtracted
        // from placement.yOffset, used as an absolute y. Example: y=800, height 100 and yOffset
        // 400 give -500, lifting the popup above the anchor.
        val yOffset = placement.yOffset - (y + anchorView.height)
        popup.showAsDropDown(anchorView, xOffset, yOffset)
        return popup
    }

    private fun createDivider(): View = View(anchorView.context).apply {
        setBackgroundColor(
            ResourcesCompat.getColor(
                /* res = */ resources,
                /* id = */ ColorRes.divider,
                /* theme = */ context.theme
            )
        )
    }

    private companion object
}

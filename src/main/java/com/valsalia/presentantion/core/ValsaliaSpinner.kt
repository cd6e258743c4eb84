/*
 * Implements a dropdown field on a FrameLayout: an inflated SpinnerBinding layout shows a hint
 * label, the current value, an icon, a divider and an error line, and a single RecyclerView holds
 * the items inside a popup. A click clears focus, calls hideKeyboard and, 100 ms later, opens
 * either a PopupWindow positioned by this class (Classic) or one built by NativePopup (Native).
 * The adapter is shared state: setAdapter gives it to both the RecyclerView and the spinner, and
 * its selectedIndex and selectedLabel drive the shown text, the colors and the popup's scroll
 * position. Changing hint, initialValue or error calls refreshDisplay, which also closes any open
 * popup. Saved state keeps only whether a Native popup was showing, and restoring it reopens the
 * list once the view is attached.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.SpinnerBinding
import bundles.BundleParcelables
import bundles.BundleUtils
import java.lang.ref.WeakReference
import app.ui.support.DimensionUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import resources2.ColorButtonsAttrs
import resources2.ColorRes
import resources2.DimenRes
import resources2.DrawableRes2
import kotlin.math.roundToInt

/**
 * A spinner view that shows a hint label above the selected value and opens its items
 * in a popup list.
 */
class ValsaliaSpinner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Popup elevation, 20 dp converted to pixels once and applied to every classic popup.
         */
        private val ELEVATION = DimensionUtils.dpToPx(20)
    }

    /**
     * Shared with recyclerView so showPopupWindow can scroll the list before it is shown.
     */
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
    private val binding: SpinnerBinding
    /**
     * This one RecyclerView becomes the content of every popup; dismissPopup removes it from its
     * old parent so the next popup can take it.
     */
    private val recyclerView: RecyclerView
    /**
     * Every item is treated as this fixed height in all list size and offset math.
     */
    private val itemHeight: Float = context.resources.getDimension(DimenRes.ITEM_HEIGHT)

    /**
     * The popup currently open in either style, or null when none is open.
     */
    private var popupWindow: PopupWindow? = null
    private var adapter: SpinnerAdapter? = null

    /**
     * True while [dismissPopup] dismisses the popup; the dismiss listener receives this value.
     */
    private var dismissing: Boolean = false

    private var onClickListener: ((View) -> Unit)?    = null
    private var onDismissListener: ((Boolean) -> Unit)? = null

    private val nativePopup: NativePopup by lazy {
        NativePopup(
            anchorView = this,
            listView = recyclerView,
            footerHeight = itemHeight.toInt()
        )
    }

    /**
     * Defines the visual style for the dropdown popup.
     *
     * [Classic] shows the custom [PopupWindow] built by the spinner itself.
     * [Native] shows the popup provided by [NativePopup].
     */
    sealed interface PopupStyle {
        /** Custom [PopupWindow]. */
        data object Classic : PopupStyle
        /** Popup provided by [NativePopup]. */
        data object Native  : PopupStyle
    }

    /**
     * Controls which popup appearance [ValsaliaSpinner] uses.
     * Defaults to [PopupStyle.Classic].
     */
    var popupStyle: PopupStyle = PopupStyle.Classic

    /** When true, the classic popup opens at the top of the value text. */
    var dropDownStyle = false

    /**
     * Index 1 is read as the top margin and index 3 as the bottom margin of the classic popup
     * within the root height.
     */
    var popupWindowPadding = intArrayOf(0, 0, 0, 0)

    /**
     * Installed through super.setOnClickListener in init, so the caller's callback set with this
     * class's setOnClickListener runs first and the list opens afterwards.
     */
    private val clickHandler: (View) -> Unit = { view ->
        onClickListener?.invoke(view)
        showList()
    }

    /**
     * Like the other observed properties below, it reacts only when the value actually changes;
     * setting the same string does nothing.
     */
    private val hintProperty = object : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            if (oldValue != newValue) {
                binding.hintText.text = newValue
                updateErrorState()
                refreshDisplay()
            }
        }
    }

    var hint by hintProperty

    private val initialValueProperty = object : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            if (oldValue != newValue) refreshDisplay()
        }
    }

    var initialValue by initialValueProperty

    private val errorProperty = object : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            if (oldValue != newValue) {
                binding.errorText.text = newValue
                // The error line stays visible while errorEnabled is true or a message exists.
                binding.errorText.visibility = (errorEnabled || newValue.isNotEmpty()).toVisibility()
                refreshDisplay()
            }
        }
    }

    var error by errorProperty

    private val errorEnabledProperty = object : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean,  newValue: Boolean) {
            // Only toggles visibility, so turning errorEnabled off hides the error line even when
            // a message is set.
            if (oldValue != newValue) binding.errorText.visibility = newValue.toVisibility()
        }
    }

    var errorEnabled by errorEnabledProperty

    /**
     * Returns the list's vertical padding plus itemCount times itemHeight, or 0 with no adapter or
     * no items; for example, padding 8 + 8 with five 48 px items gives 256.
     */
    private fun calculateItemListFullSize(): Int {
        return adapter?.let {
            if (it.itemCount == 0) return 0
            run {
                (recyclerView.paddingTop + recyclerView.paddingBottom + itemHeight * it.itemCount).toInt()
            }
        } ?: 0
    }

    /**
     * Returns the top padding plus itemHeight times (position - 1), clamped so positions 0 and 1
     * both give just the padding; position 3 with padding 8 and 48 px items gives 104, the top of
     * item index 2.
     */
    private fun calculateItemOffset(position: Int): Int {
        return (recyclerView.paddingTop + itemHeight * (position - 1).coerceAtLeast(0)).toInt()
    }

    private fun showPopupWindow() {
        // This also frees recyclerView from any earlier popup before the new PopupWindow takes it
        // as content.
        dismissPopup() // Dismiss any existing popup

        val screenLocation = intArrayOf(0, 0)
        binding.container.getLocationInWindow(screenLocation)

        // The root view's height is capped at the display height.
        val rootHeight = rootView.measuredHeight.coerceAtMost(context.resources.displayMetrics.heightPixels)
        val padding = popupWindowPadding

        var height = rootHeight - (padding[1] + padding[3])
        val width = binding.container.measuredWidth

        // When the whole list fits, the popup wraps its content so it can be placed around the
        // selected item; otherwise it fills the available height starting at the top margin.
        if (calculateItemListFullSize() <= height) height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Outside touches dismiss the popup, which then reports dismissing as false to the
        // listener.
        val window = PopupWindow(recyclerView, width, height, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(
                ResourcesCompat.getDrawable(resources, ColorRes.POPUP_BACKGROUND, context.theme)
            )
        }

        val xPosition = screenLocation[0]

        binding.valueText.getLocationInWindow(screenLocation)
        // Vertical center of the value text in window coordinates, used as the point the selected
        // item should line up with.
        val itemCenterVerticalPoint = screenLocation[1] + binding.valueText.measuredHeight / 2
        var yOffset: Int
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // selectedIndex + 1 makes the offset count the items above the selection; with no
            // selection (-1) or no adapter, the position is 0 and the offset is just the top
            // padding.
            val itemOffset = calculateItemOffset(adapter?.selectedIndex?.plus(1) ?: 0)
            // padding[1] cancels out, so the popup top sits where the selected item's center meets
            // the value text's center; center 500, offset 104 and 48 px items give 500 - 104 - 24
            // = 372.
            yOffset = padding[1] + (itemCenterVerticalPoint - (itemOffset + padding[1])) - (itemHeight / 2).toInt()
            val listBottom = calculateItemListFullSize() + yOffset
            // Shifts the popup up when its bottom would pass the root height minus the bottom
            // margin; a 256 px list at 372 in a 600 px root ends at 628, so yOffset becomes 344.
            if (listBottom > rootHeight - padding[3]) {
                yOffset -= listBottom - (rootHeight - padding[3])
            }
        } else {
            yOffset = padding[1]
        }

        window.elevation = ELEVATION.toFloat()
        window.animationStyle = android.R.style.Animation_Dialog

        // Scrolls so the selected item's top lands at the value text's center, less the
        // background's top padding, yOffset, half an item and 8 dp, which matters mostly when the
        // popup fills the height and the list scrolls.
        adapter?.let {
            val currentSelectedIndex = it.selectedIndex // Cache current value
            val backgroundPaddingTop = Rect().let { rect ->
                window.background?.getPadding(rect)
                rect.top
            }

            // Scroll the selected item to the height of the value text
            layoutManager.scrollToPositionWithOffset(
                currentSelectedIndex,
                itemCenterVerticalPoint - (backgroundPaddingTop + yOffset + (itemHeight / 2).roundToInt() + DimensionUtils.dpToPx(8))
            )
        }

        // screenLocation now holds the value text's position, so dropDownStyle opens the popup at
        // its top and ignores yOffset; x is always the container's left edge.
        window.showAtLocation(
            this, Gravity.TOP or Gravity.START, xPosition, if (dropDownStyle) screenLocation[1] else yOffset
        )

        window.setOnDismissListener {
            notifyDismissed()
        }

        popupWindow = window
    }

    /**
     * Passes true when dismissPopup closed the popup and false when it closed by itself, such as
     * on an outside touch.
     */
    private fun notifyDismissed() {
        onDismissListener?.invoke(dismissing)
    }

    private fun showList() {
        rootView.findFocus()?.clearFocus()
        hideKeyboard()
        // A weak reference plus the attached check keep the delayed task from holding the view or
        // showing a popup for a detached view.
        val reference = WeakReference<View>(this)
        Handler(Looper.getMainLooper()).postDelayed({
            (reference.get()?.takeIf { it.isAttachedToWindow } as ValsaliaSpinner?)?.run {
                when (popupStyle) {
                    PopupStyle.Classic -> showPopupWindow()
                    PopupStyle.Native  -> {
                        // The PopupWindow returned by NativePopup is stored so dismissPopup and
                        // onSaveInstanceState can see it; the size function is passed by reference
                        // rather than computed here.
                        dismissPopup()
                        popupWindow = nativePopup.showPopup(
                            adapter,
                            binding.container.measuredWidth,
                            this::calculateItemListFullSize
                        ) { onDismissListener?.invoke(dismissing) }
                    }
                }
            }
        }, 100)
    }

    /**
     * A blank hint hides the label; otherwise, with an adapter, the label turns the error color
     * when an error is set and appears only once a selection or initialValue fills the value text,
     * since without one the hint text is shown there instead.
     */
    private fun updateErrorState() {
        if (hint.isBlank()) {
            binding.hintText.visibility = View.GONE
            return
        }
        val adapter = adapter ?: return
        val selectedColor = if (error.isNotEmpty()) {
            ResourcesCompat.getColor(resources, ColorRes.ERROR_COLOR, null)
        } else {
            ResourcesCompat.getColor(resources, ColorRes.ACTIVE_COLOR, null)
        }
        binding.hintText.setTextColor(selectedColor)
        binding.hintText.visibility =
            (adapter.selectedIndex != -1 || initialValue.isNotBlank()).toVisibility()

    }

    /**
     * removeAllViews on the content view's parent frees recyclerView for reuse; dismissing is true
     * only during dismiss, so the listener can tell a call from here apart from a dismissal the
     * popup makes itself.
     */
    fun dismissPopup() {
        popupWindow?.contentView?.parent?.let { (it as? ViewGroup)?.removeAllViews() }
        dismissing = true
        popupWindow?.dismiss()
        dismissing = false
        popupWindow = null
    }

    /**
     * Every call closes any open popup and does nothing more without an adapter; the value text
     * shows the hint when nothing is selected and initialValue is blank, otherwise the selected
     * label, falling back to initialValue when that label is null.
     */
    fun refreshDisplay() {
        dismissPopup() // Dismiss any existing popup
        val adapter = adapter ?: return
        val showHint = adapter.selectedIndex == -1 && initialValue.isBlank()
        binding.valueText.text = if (showHint) hint else adapter.selectedLabel ?: initialValue
        // Update colors based on error, enabled state or selected item
        val textColorAttr = when {
            error.isNotEmpty() -> ColorRes.ERROR_COLOR
            !isEnabled -> ColorRes.DISABLED_TEXT_COLOR
            showHint -> ColorRes.ACTIVE_COLOR
            else -> ColorRes.INACTIVE_COLOR
        }
        val dividerColorAttr =  when {
            error.isNotEmpty() -> ColorRes.ERROR_COLOR
            !isEnabled  -> ColorRes.DISABLED_BACKGROUND_COLOR
            else        ->  ColorRes.BACKGROUND_COLOR
        }

        val iconResId = if (isEnabled) DrawableRes2.ENABLED_ICON else DrawableRes2.DISABLED_ICON

        binding.divider.setBackgroundColor(ResourcesCompat.getColor(resources, dividerColorAttr, null))
        binding.valueText.setTextColor(ResourcesCompat.getColor(resources, textColorAttr, null))
        binding.icon.setImageResource(iconResId)
        updateErrorState()
    }

    /**
     * This neither refreshes the display nor resets the selection; the adapter receives this
     * spinner through attachSpinner.
     */
    fun setAdapter(adapter: SpinnerAdapter) {
        recyclerView.adapter = adapter
        this.adapter = adapter
        adapter.attachSpinner(this)
    }

    /**
     * Each call adds a decoration, so calling it again stacks decorations instead of replacing
     * them.
     */
    fun setItemDecoration(createLastItemDecoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(createLastItemDecoration)
    }

    fun setOnClickListener(l: (View) -> Unit) {
        onClickListener = l
    }

    /**
     * Set a listener that gets called when the popup is dismissed.
     */
    fun setOnDismissListener(l: (Boolean) -> Unit) {
        onDismissListener = l
    }

    /**
     * A state that is not a Bundle goes straight to super; when a Native popup was showing, the
     * list reopens at once if attached, otherwise through a one-time listener that removes itself
     * on attach.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is Bundle) { super.onRestoreInstanceState(state); return }
        super.onRestoreInstanceState(BundleParcelables.getParcelable(state, "super", Parcelable::class.java))
        if (state.getBoolean("nativePopupShowing")) {
            if (isAttachedToWindow) {
                showList()
            } else {
                addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) { removeOnAttachStateChangeListener(this); showList() }
                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
    }

    /**
     * Only a showing Native popup is recorded; a Classic popup is not reopened after restore.
     */
    override fun onSaveInstanceState(): Parcelable {
        return BundleUtils.bundleOf(
            "super" to super.onSaveInstanceState(),
            "nativePopupShowing" to (popupStyle == ValsaliaSpinner.PopupStyle.Native && popupWindow?.isShowing == true)
        )
    }
    
    init {
        // The binding must exist first because the property observers and the steps below all use
        // it.
        binding = SpinnerBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        recyclerView = RecyclerView(context).apply {
            // Vertical padding around the list
            val offset = resources.getDimension(DimenRes.VERTICAL_PADDING).toInt()
            setPadding(0, offset, 0, offset) // Apply vertical padding
            // Items can scroll into the vertical padding instead of being cut off at it.
            clipToPadding = false // Allow items to draw outside the padding area
            setHasFixedSize(false) // Allow RecyclerView to adjust its size based on content
            layoutManager = this@ValsaliaSpinner.layoutManager
        }

        super.setOnClickListener(clickHandler)
        
        // On detach only a Native popup is closed, with its exit transition cleared so it goes
        // away without animating.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { }
            override fun onViewDetachedFromWindow(v: View) {
                if (popupStyle != PopupStyle.Native) return
                popupWindow?.exitTransition = null
                dismissPopup()
            }
        })

        // Apply custom attributes from XML
        context.obtainStyledAttributes(attrs, ColorButtonsAttrs.SPINNER_ATTRS, 0, 0)
            .apply {
                // The divider's top margin changes only when the attribute is present in XML.
                if (hasValue(ColorButtonsAttrs.SPINNER_TOP_MARGIN)) {
                    val margin = getDimensionPixelSize(ColorButtonsAttrs.SPINNER_TOP_MARGIN, 0)
                    binding.divider.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = margin
                    }
                }
                // Parse popupStyle: 1 = Native, anything else = Classic (default)
                popupStyle = when (getInt(ColorButtonsAttrs.POPUP_STYLE_ATTR, 0)) {
                    1 -> PopupStyle.Native
                    else -> PopupStyle.Classic
                }
            }
            .recycle()
    }
}

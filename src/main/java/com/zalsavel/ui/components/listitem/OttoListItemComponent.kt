/*
 * Builds a list-item row as a ConstraintLayout with a leading block (icon and text), a leading
 * group of primary and secondary rows, a trailing group of primary and secondary rows, and a
 * trailing icon. At construction, styled attributes are read into componentAttributes, the layout
 * is inflated, and every attribute is pushed through the public setters. Each text or
 * custom-layout setter recomputes its row's visibility, then the group's visibility, and then
 * calls updateConstraints. updateConstraints rebuilds the vertical constraints from those
 * visibilities. componentAttributes is the shared state: it holds the type, horizontal mode and
 * leading alignment that later calls read back.
 */
package com.zalsavel.ui.components.listitem

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import cc.setInteractive
import ui.setVisible
import com.fullstory.FS
import app.resources2.AnimIds
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.ViewIds

class OttoListItemComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Custom view one from the several available for leading container.
     * If available should be inflated on [getLeadingPrimaryContainer]
     * If available should be inflated on [getLeadingSecondaryContainer]
     */
    private var leadingPrimaryCustom: View? = null
    /**
     * Each of the four custom-view fields counts toward its row's visibility in the matching text
     * setter: a non-null value keeps the row container visible even when its text is empty.
     */
    private var leadingSecondaryCustom: View? = null
    /**
     * Custom view one from the several available for trailing container.
     * If available should be inflated on [getTrailingPrimaryContainer]
     * If available should be inflated on [getTrailingSecondaryContainer]
     */
    private var trailingPrimaryCustom: View? = null
    private var trailingSecondaryCustom: View? = null
    /**
     * Assigned in readComponentAttributes before anything else runs; every setter that reads or
     * writes type, mode or alignment depends on it being initialized.
     */
    private lateinit var componentAttributes: ListItemComponentAttributes

    init {
        // The order is required: attributes must exist before applyComponentAttributes uses them,
        // and the layout must be inflated first because every getter uses findViewById with !! and
        // would throw on a missing child.
        readComponentAttributes(attrs)
        inflateLayout(context)
        applyComponentAttributes()
    }

    private fun inflateLayout(context: Context) {
        // Inflates with this view as the root, so the child ids used by the getters below become
        // direct descendants of this layout.
        View.inflate(context, AnimIds.listItemComponent, this)
    }

    private fun readComponentAttributes(attrs: AttributeSet?) {
        // The resulting TypedArray is handed to ListItemComponentAttributes, which extracts the
        // individual values used by applyComponentAttributes.
        val styleable = context.obtainStyledAttributes(
            attrs, DrawableIds.ListItemComponentStyleable)
        componentAttributes = ListItemComponentAttributes(styleable)
    }

    private fun applyComponentAttributes() {
        componentAttributes.let {
            // The type is set first because setTrailingIconDrawable below only applies an icon
            // when the type is INTERACTIVE.
            setListItemType(it.listItemType)
            setAllDuplicateParentStates(it.enabled)
            applyHorizontalMode(it.horizontalMode, it.weight)
            // The size is applied before the drawable, and the leading icon is set before the
            // leading text, because setLeadingText reads the icon's visibility to decide whether
            // the leading container shows.
            setLeadingIconSize(it.iconSize)
            setLeadingContainerAlignment(it.leadingAlignment)
            setLeadingIconDrawable(it.leadingIconResId)
            setLeadingIconTint(it.backgroundColor)
            setLeadingText(it.title)
            setLeadingTextColor(it.titleColor)
            setLeadingPrimaryText(it.subtitle)
            setLeadingPrimaryTexAppearance(it.endIconResId)
            setLeadingPrimaryTextColor(it.subtitleColor)
            // Custom layouts are inflated after the texts. At this point the custom fields are
            // still null, so the text setters above decide visibility from text alone, and the
            // custom-layout setters then force their rows visible.
            setLeadingPrimaryCustomLayout(it.startIconResId)
            setLeadingSecondaryText(it.description)
            setLeadingSecondaryTexAppearance(it.accessoryResId)
            setLeadingSecondaryTextColor(it.descriptionColor)
            setLeadingSecondaryCustomLayout(it.badgeResId)
            setTrailingPrimaryText(it.badgeText)
            setTrailingPrimaryTextColor(it.badgeColor)
            setTrailingPrimaryTexAppearance(it.dividerResId)
            setTrailingPrimaryCustomLayout(it.endResId)
            setTrailingSecondaryText(it.secondaryText)
            setTrailingSecondaryTextColor(it.secondaryTextColor)
            setTrailingSecondaryTexAppearance(it.secondaryIconResId)
            setTrailingSecondaryCustomLayout(it.trailingResId)
            setTrailingIconDrawable(it.badgeIconResId)
            setTrailingIconTint(it.dividerColor)
            setLeadingIconContentDescription(it.label)
            setLeadingTextContentDescription(it.caption)
            setLeadingPrimaryTextContentDescription(it.hint)
            setLeadingSecondaryTextContentDescription(it.tag)
            setTrailingPrimaryTextContentDescription(it.footer)
            setTrailingSecondaryTextContentDescription(it.header)
            setTrailingIconContentDescription(it.helper)
            setGroupContentDescription(it.overline)
        }
    }

    /**
     * && binds tighter than ||, so this is true only when both leading rows are visible or both
     * trailing rows are visible. For example, leading primary visible with leading secondary gone
     * and trailing secondary visible with trailing primary gone gives false.
     */
    private fun hasVisibleContent() = getLeadingPrimaryContainer().visibility == VISIBLE &&
            getLeadingSecondaryContainer().visibility == VISIBLE ||
            getTrailingPrimaryContainer().visibility == VISIBLE &&
            getTrailingSecondaryContainer().visibility == VISIBLE

    fun updateConstraints() {
        val hasVisibleContent = hasVisibleContent()
        val hasPrimarySecondary = getTrailingPrimarySecondaryContainer().visibility == VISIBLE
        // Re-applies the stored alignment through its own ConstraintSet first, so the clone below
        // starts from the aligned state.
        componentAttributes.let {
            setLeadingContainerAlignment(it.leadingAlignment)
        }
        val set = ConstraintSet()
        set.clone(this)
        if (hasVisibleContent) {
            // With two stacked rows on one side, the groups' bottom edges are released so their
            // height comes from their content instead of being stretched to the parent.
            set.clear(ViewIds.leadingPrimarySecondaryContainer, ConstraintSet.BOTTOM)
            set.clear(ViewIds.trailingPrimarySecondaryContainer, ConstraintSet.BOTTOM)
        } else {
            // Without two stacked rows, the leading container is pinned to both parent edges. This
            // overrides whatever TOP or BOTTOM alignment was just applied.
            set.connect(ViewIds.leadingContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(ViewIds.leadingContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(ViewIds.leadingPrimarySecondaryContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM)
        }

        // The trailing icon's bottom is released only when two stacked rows exist and the trailing
        // group is visible; in every other case both the trailing group and the icon are pinned to
        // the parent's bottom.
        if (hasVisibleContent && hasPrimarySecondary) {
            set.clear(ViewIds.trailingIcon, ConstraintSet.BOTTOM)
        } else {
            set.connect(ViewIds.trailingPrimarySecondaryContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM)
            set.connect(ViewIds.trailingIcon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        set.applyTo(this)
    }

    fun applyHorizontalMode(listItemHorizontalMode: ListItemHorizontalModes, leadingHorizontalWeight: Float) {
        // The mode is stored before the weights are set, so getListItemHorizontalMode reports it
        // even for modes that fall through to the empty branch.
        componentAttributes.horizontalMode = listItemHorizontalMode
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        when (listItemHorizontalMode) {
            ListItemHorizontalModes.DEFAULT -> {
                // The weights in every branch sum to 10, so the leading and trailing groups split
                // the width in a ratio such as 62:38 for DEFAULT.
                constraintSet.setHorizontalWeight(ViewIds.leadingPrimarySecondaryContainer, 6.2f)
                constraintSet.setHorizontalWeight(ViewIds.trailingPrimarySecondaryContainer, 3.8f)
            }
            ListItemHorizontalModes.AVERAGE -> {
                constraintSet.setHorizontalWeight(ViewIds.leadingPrimarySecondaryContainer, 5f)
                constraintSet.setHorizontalWeight(ViewIds.trailingPrimarySecondaryContainer, 5f)
            }
            ListItemHorizontalModes.FLEXIBLE -> {
                // The trailing weight is whatever remains of 10. For example, a
                // leadingHorizontalWeight of 4 gives the leading group 4 and the trailing group 6.
                constraintSet.setHorizontalWeight(ViewIds.leadingPrimarySecondaryContainer, leadingHorizontalWeight)
                constraintSet.setHorizontalWeight(ViewIds.trailingPrimarySecondaryContainer,
                    10 - leadingHorizontalWeight)
            }
            else -> {}
        }
        constraintSet.applyTo(this)
    }

    /**
     * Each id-based getter looks the view up on every call and uses !!, so it throws if the
     * inflated layout lacks that id. The custom-view getters instead return the stored field,
     * which may be null.
     */
    fun getLeadingContainer(): View = findViewById<View>(ViewIds.leadingContainer)!!

    fun getLeadingIconView(): ImageView = findViewById<ImageView>(ViewIds.leadingIcon)!!

    fun getLeadingPrimaryContainer(): LinearLayoutCompat = findViewById<LinearLayoutCompat>(ViewIds.leadingPrimaryContainer)!!

    fun getLeadingPrimaryCustomView(): View? = leadingPrimaryCustom

    fun getLeadingPrimarySecondaryContainer(): ConstraintLayout =
        findViewById<ConstraintLayout>(ViewIds.leadingPrimarySecondaryContainer)!!

    fun getLeadingPrimaryTextView(): TextView = findViewById<TextView>(ViewIds.leadingPrimaryText)!!

    fun getLeadingSecondaryContainer(): LinearLayoutCompat = findViewById<LinearLayoutCompat>(ViewIds.leadingSecondaryContainer)!!

    fun getLeadingSecondaryCustomView(): View? = leadingSecondaryCustom

    fun getLeadingSecondaryTextView(): TextView = findViewById<TextView>(ViewIds.leadingSecondaryText)!!

    fun getLeadingTextView(): TextView = findViewById<TextView>(ViewIds.leadingText)!!

    fun getListItemHorizontalMode(): ListItemHorizontalModes = componentAttributes.horizontalMode

    fun getListItemType(): ListItemTypes = componentAttributes.listItemType

    fun getTrailingIconView(): ImageView = findViewById<ImageView>(ViewIds.trailingIcon)!!

    fun getTrailingPrimaryContainer(): LinearLayoutCompat = findViewById<LinearLayoutCompat>(ViewIds.trailingPrimaryContainer)!!

    fun getTrailingPrimaryCustomView(): View? = trailingPrimaryCustom

    fun getTrailingPrimarySecondaryContainer(): View = findViewById<View>(ViewIds.trailingPrimarySecondaryContainer)!!

    fun getTrailingPrimaryTextView(): TextView = findViewById<TextView>(ViewIds.trailingPrimaryText)!!

    fun getTrailingSecondaryContainer(): LinearLayoutCompat = findViewById<LinearLayoutCompat>(ViewIds.trailingSecondaryContainer)!!

    fun getTrailingSecondaryCustomView(): View? = trailingSecondaryCustom

    fun getTrailingSecondaryTextView(): TextView = findViewById<TextView>(ViewIds.trailingSecondaryText)!!

    /**
     * When true, each listed child mirrors this view's drawable state (for example pressed), so
     * child backgrounds and colors follow the whole row.
     */
    fun setAllDuplicateParentStates(isDuplicateParentStates: Boolean) {
        getLeadingPrimaryContainer().isDuplicateParentStateEnabled = isDuplicateParentStates
        getLeadingContainer().isDuplicateParentStateEnabled = isDuplicateParentStates
        getLeadingSecondaryContainer().isDuplicateParentStateEnabled = isDuplicateParentStates
        getLeadingTextView().isDuplicateParentStateEnabled = isDuplicateParentStates
        getLeadingPrimarySecondaryContainer().isDuplicateParentStateEnabled = isDuplicateParentStates
        getLeadingPrimaryTextView().isDuplicateParentStateEnabled = isDuplicateParentStates
        getLeadingSecondaryTextView().isDuplicateParentStateEnabled = isDuplicateParentStates
        getLeadingIconView().isDuplicateParentStateEnabled = isDuplicateParentStates
        getTrailingPrimaryContainer().isDuplicateParentStateEnabled = isDuplicateParentStates
        getTrailingSecondaryContainer().isDuplicateParentStateEnabled = isDuplicateParentStates
        getTrailingSecondaryContainer().isDuplicateParentStateEnabled = isDuplicateParentStates
        getTrailingPrimarySecondaryContainer().isDuplicateParentStateEnabled = isDuplicateParentStates
        getTrailingPrimaryTextView().isDuplicateParentStateEnabled = isDuplicateParentStates
        getTrailingSecondaryTextView().isDuplicateParentStateEnabled = isDuplicateParentStates
        getTrailingIconView().isDuplicateParentStateEnabled = isDuplicateParentStates
    }

    /**
     * Both groups are reset to AUTO accessibility importance and the row becomes focusable. A null
     * or empty description leaves the current contentDescription untouched rather than clearing
     * it.
     */
    fun setGroupContentDescription(contentDescription: String?) {
        getLeadingPrimarySecondaryContainer().importantForAccessibility =
            IMPORTANT_FOR_ACCESSIBILITY_AUTO
        getTrailingPrimarySecondaryContainer().importantForAccessibility =
            IMPORTANT_FOR_ACCESSIBILITY_AUTO
        isFocusable = true
        if (contentDescription?.isNotEmpty() == true) {
            setContentDescription(contentDescription)
        }
    }

    fun setLeadingContainerAlignment(type: ListItemLeadingContainerAlignment) {
        // Stored so that updateConstraints can reapply the same alignment each time it runs.
        componentAttributes.leadingAlignment = type
        val set = ConstraintSet()
        set.clone(this)
        // Both vertical edges are cleared first so a previous alignment's constraint does not
        // linger. For example, switching from TOP to BOTTOM must drop the old top link.
        set.clear(ViewIds.leadingContainer, ConstraintSet.TOP)
        set.clear(ViewIds.leadingContainer, ConstraintSet.BOTTOM)
        when (type) {
            ListItemLeadingContainerAlignment.TOP -> {
                set.connect(ViewIds.leadingContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            }

            ListItemLeadingContainerAlignment.CENTER -> {
                // Linking both the top and the bottom to the parent centers the container
                // vertically.
                set.connect(ViewIds.leadingContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(ViewIds.leadingContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM)
            }

            ListItemLeadingContainerAlignment.BOTTOM -> {
                set.connect(ViewIds.leadingContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM)
            }

            else -> {}
        }
        set.applyTo(this)
    }

    fun setLeadingIconContentDescription(contentDescription: String?) {
        getLeadingIconView().contentDescription = contentDescription
    }

    fun setLeadingIconDrawable(@DrawableRes drawableResId: Int) {
        // A resource id of 0 is treated as no icon. The image is still set with 0, and then the
        // icon is hidden.
        FS.Resources_setImageResource(getLeadingIconView(), drawableResId)
        getLeadingIconView().setVisible(drawableResId != 0)
        // The leading container stays visible when either the icon or the leading text is present;
        // setLeadingText applies the mirror-image rule.
        getLeadingContainer().setVisible(drawableResId != 0 ||
                !getLeadingTextView().text.isNullOrEmpty())
    }

    fun setLeadingIconSize(type: ListItemIconSize) {
        // The when is an exhaustive expression, so each size value maps to exactly one dimension
        // resource. The same pixel value is used for both width and height.
        val size = when (type) {
            ListItemIconSize.SMALL -> resources.getDimensionPixelSize(
                DimenIds.iconSizeSmall)
            ListItemIconSize.MEDIUM -> resources.getDimensionPixelSize(
                DimenIds.iconSizeMedium)
            ListItemIconSize.LARGE -> resources.getDimensionPixelSize(
                DimenIds.iconSizeLarge)
        }
        getLeadingIconView().layoutParams.width = size
        getLeadingIconView().layoutParams.height = size
    }

    fun setLeadingIconTint(@ColorInt drawableTintResColor: Int) {
        // A color of 0 is skipped, so a fully transparent tint cannot be set through this
        // overload; the ColorStateList overload accepts any non-null list.
        drawableTintResColor.takeIf { it != 0 }?.let {
            ImageViewCompat.setImageTintList(getLeadingIconView(), ColorStateList.valueOf(it))
        }
    }

    fun setLeadingPrimaryCustomLayout(customLayout: Int?) {
        // Null or 0 means no layout. Otherwise the layout is inflated and attached directly into
        // the leading primary container.
        customLayout?.takeIf { it != 0 }?.let { layoutId ->
            val inflater = LayoutInflater.from(context)
            inflater.inflate(layoutId, getLeadingPrimaryContainer())
            // The inflated view is read back from index 1, which presumes the container held
            // exactly one child before inflation.
            leadingPrimaryCustom = getLeadingPrimaryContainer().getChildAt(1)
            getLeadingPrimaryContainer().setVisible(true)
            getLeadingPrimarySecondaryContainer().setVisible(true)
            // Both the row and the group are forced visible regardless of text, so the constraints
            // are rebuilt to match.
            updateConstraints()
        }
    }

    fun setLeadingPrimaryCustomView(view: View?) {
        // Only stores the reference: nothing is attached and no visibility changes until the next
        // setLeadingPrimaryText call reads the field.
        leadingPrimaryCustom = view
    }

    fun setLeadingPrimaryTexAppearance(textAppearance: Int?) {
        // A null value leaves the current appearance; any non-null value, including 0, is passed
        // straight to TextViewCompat.
        textAppearance?.let { TextViewCompat.setTextAppearance(getLeadingPrimaryTextView(), it) }
    }

    fun setLeadingPrimaryText(text: String?) {
        getLeadingPrimaryTextView().text = text
        // The text view hides for null or empty text. The row container stays visible if a custom
        // view is stored, and the group shows if either leading row is visible.
        getLeadingPrimaryTextView().setVisible(!text.isNullOrEmpty())
        getLeadingPrimaryContainer().setVisible(!text.isNullOrEmpty() ||
                leadingPrimaryCustom != null)
        getLeadingPrimarySecondaryContainer().setVisible(getLeadingPrimaryContainer()
            .visibility == VISIBLE ||
                getLeadingSecondaryContainer().visibility == VISIBLE)
        // Constraints are rebuilt because a row's visibility change can flip hasVisibleContent.
        // For example, clearing the primary text while the secondary row is shown turns a two-row
        // leading side into one row.
        updateConstraints()
    }

    fun setLeadingPrimaryTextColor(@ColorInt textColor: Int) {
        // Zero is treated as no color and leaves the current text color unchanged.
        textColor.takeIf { it != 0 }?.let { getLeadingPrimaryTextView().setTextColor(it) }
    }

    fun setLeadingPrimaryTextContentDescription(contentDescription: String?) {
        getLeadingPrimaryTextView().contentDescription = contentDescription
    }

    fun setLeadingSecondaryCustomLayout(customLayout: Int?) {
        customLayout?.takeIf { it != 0 }?.let { layoutId ->
            val inflater = LayoutInflater.from(context)
            inflater.inflate(layoutId, getLeadingSecondaryContainer())
            // As in the primary case, this reads the child at index 1, relying on a single
            // pre-existing child in the container.
            leadingSecondaryCustom = getLeadingSecondaryContainer().getChildAt(1)
            getLeadingSecondaryContainer().setVisible(true)
            getLeadingPrimarySecondaryContainer().setVisible(true)
            updateConstraints()
        }
    }

    fun setLeadingSecondaryCustomView(view: View?) {
        // Only stores the reference; its effect appears at the next setLeadingSecondaryText call.
        leadingSecondaryCustom = view
    }

    fun setLeadingSecondaryTexAppearance(textAppearance: Int?) {
        textAppearance?.let { TextViewCompat.setTextAppearance(getLeadingSecondaryTextView(), it) }
    }

    fun setLeadingSecondaryText(text: String?) {
        getLeadingSecondaryTextView().text = text
        getLeadingSecondaryTextView().setVisible(!text.isNullOrEmpty())
        // The same visibility chain as the primary row: text or a stored custom view keeps this
        // row visible, and the group follows whichever leading row is visible.
        getLeadingSecondaryContainer().setVisible(!text.isNullOrEmpty() ||
                leadingSecondaryCustom != null)
        getLeadingPrimarySecondaryContainer().setVisible(getLeadingPrimaryContainer()
            .visibility == VISIBLE ||
                getLeadingSecondaryContainer().visibility == VISIBLE)
        updateConstraints()
    }

    fun setLeadingSecondaryTextColor(@ColorInt textColor: Int) {
        textColor.takeIf { it != 0 }?.let { getLeadingSecondaryTextView().setTextColor(it) }
    }

    fun setLeadingSecondaryTextContentDescription(contentDescription: String?) {
        getLeadingSecondaryTextView().contentDescription = contentDescription
    }

    fun setLeadingText(text: String?) {
        getLeadingTextView().text = text
        getLeadingTextView().setVisible(!text.isNullOrEmpty())
        // This reads the icon's current visibility, so the result depends on whether the icon was
        // set earlier. For example, empty text with an icon from a non-zero resource id keeps the
        // container visible.
        getLeadingContainer().setVisible(!text.isNullOrEmpty() ||
                getLeadingIconView().visibility == VISIBLE)
    }

    fun setLeadingTextColor(@ColorInt textColor: Int) {
        textColor.takeIf { it != 0 }?.let { getLeadingTextView().setTextColor(it) }
    }

    fun setLeadingTextContentDescription(contentDescription: String?) {
        getLeadingTextView().contentDescription = contentDescription
    }

    fun setListItemType(listItemType: ListItemTypes) {
        // The type is stored before padding is applied so that setTrailingIconDrawable can check
        // it later.
        componentAttributes.listItemType = listItemType
        val horizontalPadding = resources.getDimensionPixelSize(DimenIds.listItemHorizontalPadding)
        val verticalPadding = resources.getDimensionPixelSize(DimenIds.listItemVerticalPadding)
        val interactiveHeight = resources.getDimensionPixelSize(DimenIds.listItemInteractiveMinHeight)
        val staticHeight = resources.getDimensionPixelSize(DimenIds.listItemStaticMinHeight)
        when (listItemType) {
            ListItemTypes.STATIC -> {
                // STATIC uses separate horizontal and vertical padding, with the static minimum
                // height.
                minHeight = staticHeight
                setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            }

            ListItemTypes.INTERACTIVE -> {
                minHeight = interactiveHeight
                // INTERACTIVE uses the horizontal padding value on all four sides and the
                // interactive minimum height, then passes this view to setInteractive.
                setPadding(horizontalPadding, horizontalPadding, horizontalPadding,
                    horizontalPadding)
                setInteractive()
            }

            else -> {}
        }
    }

    fun setTrailingIconContentDescription(contentDescription: String?) {
        getTrailingIconView().contentDescription = contentDescription
    }

    fun setTrailingIconDrawable(@DrawableRes drawableResId: Int) {
        // The icon is applied only for INTERACTIVE items with a non-zero id. Any other call does
        // nothing, so it never hides or clears an icon already shown.
        if (componentAttributes.listItemType == ListItemTypes.INTERACTIVE &&
            drawableResId != 0) {
            FS.Resources_setImageResource(getTrailingIconView(), drawableResId)
            getTrailingIconView().setVisible(true)
            // Showing the trailing icon changes which bottom constraints apply, so the layout
            // constraints are recomputed.
            updateConstraints()
        }
    }

    fun setTrailingIconTint(@ColorInt drawableTintColorResColor: Int) {
        drawableTintColorResColor.takeIf { it != 0 }?.let {
            ImageViewCompat.setImageTintList(getTrailingIconView(), ColorStateList.valueOf(it))
        }
    }

    fun setTrailingPrimaryCustomLayout(customLayout: Int?) {
        // Unlike the leading variants, the trailing custom view is inflated detached and then
        // added explicitly, so the stored reference does not depend on child indexes.
        customLayout?.takeIf { it != 0 }?.let { layoutId ->
            val inflater = LayoutInflater.from(context)
            // This stores the inflated view, which is then attached to the container.
            trailingPrimaryCustom = inflater.inflate(layoutId, getTrailingPrimaryContainer(), false)
            getTrailingPrimaryContainer().addView(trailingPrimaryCustom)
            // The row and the group are forced visible and the constraints are rebuilt, just as
            // for the leading custom layouts.
            getTrailingPrimaryContainer().setVisible(true)
            getTrailingPrimarySecondaryContainer().setVisible(true)
            updateConstraints()
        }
    }

    fun setTrailingPrimaryCustomView(view: View?) {
        // Stores the reference only; setTrailingPrimaryText uses it to keep the row visible when
        // the text is empty.
        trailingPrimaryCustom = view
    }

    fun setTrailingPrimaryTexAppearance(textAppearance: Int?) {
        textAppearance?.let { TextViewCompat.setTextAppearance(getTrailingPrimaryTextView(), it) }
    }

    fun setTrailingPrimaryText(text: String?) {
        getTrailingPrimaryTextView().text = text
        getTrailingPrimaryTextView().setVisible(!text.isNullOrEmpty())
        // Empty text hides the text view. The row stays visible only with a stored custom view,
        // and the trailing group shows while either trailing row is visible.
        getTrailingPrimaryContainer().setVisible(!text.isNullOrEmpty() ||
                trailingPrimaryCustom != null)
        getTrailingPrimarySecondaryContainer().setVisible(getTrailingPrimaryContainer()
            .visibility == VISIBLE ||
                getTrailingSecondaryContainer().visibility == VISIBLE)
        updateConstraints()
    }

    fun setTrailingPrimaryTextColor(@ColorInt textColor: Int) {
        textColor.takeIf { it != 0 }?.let { getTrailingPrimaryTextView().setTextColor(it) }
    }

    fun setTrailingPrimaryTextContentDescription(contentDescription: String?) {
        getTrailingPrimaryTextView().contentDescription = contentDescription
    }

    fun setTrailingSecondaryCustomLayout(customLayout: Int?) {
        customLayout?.takeIf { it != 0 }?.let { layoutId ->
            val inflater = LayoutInflater.from(context)
            // Like the primary trailing case, the custom view is inflated detached and then
            // appended with addView.
            trailingSecondaryCustom = inflater.inflate(layoutId, getTrailingSecondaryContainer(), false)
            getTrailingSecondaryContainer().addView(trailingSecondaryCustom)
            getTrailingSecondaryContainer().setVisible(true)
            getTrailingPrimarySecondaryContainer().setVisible(true)
            updateConstraints()
        }
    }

    fun setTrailingSecondaryCustomView(view: View?) {
        // Stores the reference only; setTrailingSecondaryText reads it when deciding whether this
        // row stays visible.
        trailingSecondaryCustom = view
    }

    fun setTrailingSecondaryTexAppearance(textAppearance: Int?) {
        textAppearance?.let { TextViewCompat.setTextAppearance(getTrailingSecondaryTextView(), it) }
    }

    fun setTrailingSecondaryText(text: String?) {
        getTrailingSecondaryTextView().text = text
        getTrailingSecondaryTextView().setVisible(!text.isNullOrEmpty())
        // The same visibility chain as the trailing primary row, followed by a constraint rebuild.
        getTrailingSecondaryContainer().setVisible(!text.isNullOrEmpty() ||
                trailingSecondaryCustom != null)
        getTrailingPrimarySecondaryContainer().setVisible(
            getTrailingPrimaryContainer().visibility == VISIBLE ||
                    getTrailingSecondaryContainer().visibility == VISIBLE)
        updateConstraints()
    }

    fun setTrailingSecondaryTextColor(@ColorInt textColor: Int) {
        textColor.takeIf { it != 0 }?.let { getTrailingSecondaryTextView().setTextColor(it) }
    }

    fun setTrailingSecondaryTextContentDescription(contentDescription: String?) {
        getTrailingSecondaryTextView().contentDescription = contentDescription
    }

    fun setLeadingPrimaryTextColor(textColor: ColorStateList?) {
        // A null list is ignored. Unlike the @ColorInt overloads, there is no zero check, so any
        // non-null state list is applied.
        textColor?.let { getLeadingPrimaryTextView().setTextColor(it) }
    }

    fun setLeadingSecondaryTextColor(textColor: ColorStateList?) {
        textColor?.let { getLeadingSecondaryTextView().setTextColor(it) }
    }

    fun setLeadingTextColor(textColor: ColorStateList?) {
        textColor?.let { getLeadingTextView().setTextColor(it) }
    }

    fun setTrailingPrimaryTextColor(textColor: ColorStateList?) {
        textColor?.let { getTrailingPrimaryTextView().setTextColor(it) }
    }

    fun setTrailingSecondaryTextColor(textColor: ColorStateList?) {
        textColor?.let { getTrailingSecondaryTextView().setTextColor(it) }
    }

    fun setLeadingIconDrawable(drawable: Drawable?) {
        // The Drawable overload uses null as the no-icon case: a null drawable hides the icon. The
        // container rule is the same as for the resource-id overload.
        getLeadingIconView().setImageDrawable(drawable)
        getLeadingIconView().setVisible(drawable != null)
        getLeadingContainer().setVisible(drawable != null || !getLeadingTextView().text.isNullOrEmpty())
    }

    fun setLeadingIconTint(drawableTintColor: ColorStateList?) {
        // A null list leaves the current tint in place.
        drawableTintColor?.also { ImageViewCompat.setImageTintList(getLeadingIconView(), it) }
    }

    fun setTrailingIconDrawable(drawable: Drawable?) {
        // Like the resource-id overload, this only takes effect for INTERACTIVE items, and a null
        // drawable leaves the current trailing icon as it is.
        if (componentAttributes.listItemType == ListItemTypes.INTERACTIVE && drawable != null) {
            getTrailingIconView().setImageDrawable(drawable)
            getTrailingIconView().setVisible(true)
            updateConstraints()
        }
    }
}

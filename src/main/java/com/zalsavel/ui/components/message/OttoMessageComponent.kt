/*
 * A ConstraintLayout that shows a status message with a leading icon, title, description, link
 * button and optional dismiss icon. Construction reads XML attributes into a ComponentAttributes,
 * inflates the child layout into itself, then pushes each decoded value through the same public
 * setters that callers use later. Child views are looked up by id on every access, so they exist
 * only after inflation. The current style and type live in componentAttributes, and the style
 * setters both update it and repaint the background, the leading icon and its tint.
 */
package com.zalsavel.ui.components.message

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import app.resources.ColorIds
import app.resources.DimenIds
import app.resources.IntegerIds
import app.resources.StringIds
import app.resources.StyleableResources
import app.resources.ViewIds
import com.fullstory.FS
import androidx.appcompat.content.res.AppCompatResources
import ui.hideIfEmpty
import ui.isVisible
import ui.setHtmlText
import ui.showContainerIfGone

class OttoMessageComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var componentAttributes: ComponentAttributes

    /**
     * Order matters here. The view getters throw until the layout is inflated, so attributes are
     * applied last.
     */
    init {
        componentAttributes = readAttributes(attrs)
        inflateLayout(context)
        applyAttributes()
    }

    private fun inflateLayout(context: Context) {
        // Passing this as the root attaches the inflated children directly to this view.
        inflate(context, IntegerIds.messageLayout, this)
    }

    private fun readAttributes(attrs: AttributeSet?): ComponentAttributes {
        // No default style attribute is passed, so only attrs and the theme supply values. With
        // attrs null, every field keeps its default. ComponentAttributes recycles the array.
        val attributes = context.obtainStyledAttributes(attrs, StyleableResources.OttoMessageComponent)
        return ComponentAttributes(attributes)
    }

    private fun applyAttributes() {
        // The style is applied before the explicit icon and tint so that those can override it.
        // The style sets its default icon and tint, then leadingIconResId replaces the icon, and a
        // nonzero leadingIconTint replaces the tint, while a tint of 0 leaves the style's color.
        setMessageTypeAndStyle(componentAttributes.messageType, componentAttributes.messageStyle)
        setLeadingMessageIconDrawable(componentAttributes.leadingIconResId)
        setLeadingMessageIconTint(componentAttributes.leadingIconTintColor)
        setMessageTitleText(componentAttributes.titleText)
        setMessageDescriptionText(componentAttributes.descriptionText)
        setMessageDismissible(componentAttributes.dismissible)
        // No action is passed, so the button's click listener does nothing until
        // setLinkButtonAction is called.
        setLinkButton(componentAttributes.linkButtonText)
        // Content Descriptions
        setLeadingMessageIconContentDescription(componentAttributes.leadingIconContentDescription)
        setTrainlingMessageIconContentDescription(componentAttributes.trailingIconContentDescription)
        setMessageTitleContentDescription(componentAttributes.titleContentDescription)
        setMessageDescriptionContentDescription(componentAttributes.descriptionContentDescription)
        setMessageLinkButtonContentDescription(componentAttributes.linkButtonContentDescription)
        setMessageGroupContentDescription(componentAttributes.groupContentDescription)
    }

    fun setMessageTypeAndStyle(
        messageType: OttoMessageComponentTypes,
        messageStyle: OttoMessageComponentStyles,
    ) {
        // The type is only recorded, and the appearance comes from the style alone.
        componentAttributes.messageType = messageType
        setMessageStyle(messageStyle)
    }

    /**
     * Unlike setMessageStyle, this leaves the leading icon image unchanged and resolves colors
     * without the theme.
     */
    @Deprecated("This function is deprecated, please check setMessageStyle")
    fun setStaticMessageStyle(messageStyle: OttoMessageComponentStyles) {
        componentAttributes.messageStyle = messageStyle
        when (messageStyle) {
            OttoMessageComponentStyles.DEFAULT -> setDefaultStyle()
            OttoMessageComponentStyles.INFO -> setInfoStyle()
            OttoMessageComponentStyles.SUCCESS -> setSuccessStyle()
            OttoMessageComponentStyles.WARNING -> setWarningStyle()
            OttoMessageComponentStyles.ERROR -> setErrorStyle()
        }
    }

    /**
     * Identical to setStaticMessageStyle. Both map each style constant to the same private helper.
     */
    @Deprecated("This function is deprecated, please check setMessageStyle")
    fun setInteractiveMessageStyle(messageStyle: OttoMessageComponentStyles) {
        componentAttributes.messageStyle = messageStyle
        when (messageStyle) {
            OttoMessageComponentStyles.DEFAULT -> setDefaultStyle()
            OttoMessageComponentStyles.INFO -> setInfoStyle()
            OttoMessageComponentStyles.SUCCESS -> setSuccessStyle()
            OttoMessageComponentStyles.WARNING -> setWarningStyle()
            OttoMessageComponentStyles.ERROR -> setErrorStyle()
        }
    }

    /**
     *
     * Setting message styles directly from OttoMessageComponentStyles enum
     *
     **/
    fun setMessageStyle(messageStyle: OttoMessageComponentStyles) {
        // This replaces any custom leading icon with the style's default, so call
        // setLeadingMessageIconDrawable afterwards to keep a custom one. The icon color is
        // resolved against the context theme.
        componentAttributes.messageStyle = messageStyle

        this.setMessageStyleDrawable(messageStyle.background)
        this.setLeadingMessageIconDrawable(messageStyle.defaultLeadingIcon)
        this.setTintAndTextColor(
            ResourcesCompat.getColor(resources, messageStyle.iconColor, context.theme),
        )
    }

    /**
     * Each of these helpers paints one style's background and icon tint, resolves the color
     * without a theme, and leaves the leading icon image as it is.
     */
    private fun setDefaultStyle() {
        this.setMessageStyleDrawable(ColorIds.backgroundDefault)

        this.setTintAndTextColor(
            ResourcesCompat.getColor(resources, StringIds.iconColorDefault, null),
        )
    }

    private fun setInfoStyle() {
        this.setMessageStyleDrawable(ColorIds.backgroundInfo)

        this.setTintAndTextColor(
            ResourcesCompat.getColor(resources, StringIds.iconColorInfo, null),
        )
    }

    private fun setSuccessStyle() {
        this.setMessageStyleDrawable(ColorIds.backgroundSuccess)

        this.setTintAndTextColor(
            ResourcesCompat.getColor(resources, StringIds.iconColorSuccess, null),
        )
    }

    private fun setWarningStyle() {
        this.setMessageStyleDrawable(ColorIds.backgroundWarning)

        this.setTintAndTextColor(
            ResourcesCompat.getColor(resources, StringIds.iconColorWarning, null),
        )
    }

    private fun setErrorStyle() {
        this.setMessageStyleDrawable(ColorIds.backgroundError)

        this.setTintAndTextColor(
            ResourcesCompat.getColor(resources, StringIds.iconColorError, null),
        )
    }

    /**
     *
     * Setting message styles directly from drawables
     *
     **/

    private fun setMessageStyleDrawable(
        @DrawableRes styleDrawable: Int,
    ) {
        // Replaces the whole background drawable of this view, including one set elsewhere.
        this.background = AppCompatResources.getDrawable(context, styleDrawable)
    }

    private fun setTintAndTextColor(
        @ColorInt drawableTintResColor: Int,
    ) {
        // Only the leading icon receives the color, and a color of 0 is skipped by the tint
        // setter.
        setLeadingMessageIconTint(drawableTintResColor)
    }

    fun setMessageDismissible(dismissible: Boolean) {
        // The click listener is attached only when the value is true, and a false call changes
        // visibility alone.
        trailingMessageIconView.isVisible = dismissible
        if (dismissible) {
            trailingMessageIconView.setOnClickListener {
                // Tapping hides the whole message component, not just the icon.
                this.isVisible = false
            }
        }
    }

    fun setTrailingMessageIconDrawable(
        @DrawableRes drawableResId: Int,
    ) {
        // Sets the image through the FullStory wrapper, and a resource id of 0 hides the icon.
        FS.Resources_setImageResource(trailingMessageIconView, drawableResId)
        trailingMessageIconView.isVisible = drawableResId != 0
        // The check reads the resulting visibility, so the padding changes only if hiding set the
        // view to GONE.
        if (trailingMessageIconView.visibility == View.GONE) {
            // Without the trailing icon the text box takes its own end padding
            messageTextBox.setPadding(
                messageTextBox.paddingLeft,
                messageTextBox.paddingTop,
                resources.getDimensionPixelSize(DimenIds.messageTextBoxEndPadding),
                messageTextBox.paddingBottom,
            )
        }
    }

    fun setLeadingMessageIconDrawable(
        @DrawableRes drawableResId: Int,
    ) {
        // A resource id of 0 hides the icon, which is how a style or attribute with no icon shows
        // up.
        FS.Resources_setImageResource(leadingMessageIconView, drawableResId)
        leadingMessageIconView.isVisible = drawableResId != 0
    }

    fun setLeadingMessageIconTint(
        @ColorInt drawableTintResColor: Int,
    ) {
        // 0 is the "no tint" marker from ComponentAttributes, so any tint applied earlier stays. A
        // fully transparent color, which is also 0, therefore can't be set here.
        if (drawableTintResColor != 0) {
            // ColorStateList.valueOf gives one color for every state, so the pressed and default
            // tints are the same.
            ImageViewCompat.setImageTintList(
                leadingMessageIconView,
                ColorStateList.valueOf(drawableTintResColor),
            )
        }
    }

    fun setMessageTitleText(text: String?) {
        messageTitleView.text = text
        // Null or empty text hides the title, so a layout with no titleText shows no title row.
        messageTitleView.isVisible = !text.isNullOrEmpty()
    }

    fun setMessageDescriptionText(text: CharSequence?) {
        messageDescriptionView.text = text
        messageDescriptionView.isVisible = !text.isNullOrEmpty()
    }

    fun setMessageDescriptionTextHtml(htmlText: String) {
        messageDescriptionView.setHtmlText(htmlText)
        // Visibility follows the raw HTML string, so markup that renders nothing, such as an empty
        // paragraph tag, still leaves the view visible.
        messageDescriptionView.isVisible = htmlText.isNotEmpty()
    }

    fun setLinkButton(
        text: String?,
        action: (View) -> Unit = {},
    ) {
        // Each call replaces the click action. A call with only text installs the default empty
        // action and discards any action set earlier.
        messageLinkButton.text = text
        messageLinkButton.isVisible = !text.isNullOrEmpty()
        // Visibility is first set from the text, then the two ui helpers adjust the button and its
        // container.
        messageLinkButton.hideIfEmpty()
        messageLinkButton.showContainerIfGone()
        setLinkButtonAction(action)
    }

    fun setLinkButtonAction(action: (View) -> Unit) {
        // The lambda forwards the clicked view, and each call replaces the previous listener.
        messageLinkButton.setOnClickListener { action.invoke(it) }
    }

    fun setLeadingMessageIconContentDescription(contentDescription: String?) {
        // In each content description setter, null clears the description on that view.
        leadingMessageIconView.contentDescription = contentDescription
    }

    fun setTrainlingMessageIconContentDescription(contentDescription: String?) {
        trailingMessageIconView.contentDescription = contentDescription
    }

    fun setMessageTitleContentDescription(contentDescription: String?) {
        messageTitleView.contentDescription = contentDescription
    }

    fun setMessageDescriptionContentDescription(contentDescription: String?) {
        messageDescriptionView.contentDescription = contentDescription
    }

    fun setMessageLinkButtonContentDescription(contentDescription: String?) {
        messageLinkButton.contentDescription = contentDescription
    }

    fun setMessageGroupContentDescription(contentDescription: String?) {
        // Sets the description on the whole component rather than on a child view.
        this.contentDescription = contentDescription
    }

    /**
     * Each getter looks up its child by id on every access. requireViewById throws
     * IllegalArgumentException if the id isn't found, for example before inflation.
     */
    val leadingMessageIconView: ImageView
        get() {
            return ViewCompat.requireViewById(
                this,
                ViewIds.leadingMessageIcon,
            )
        }

    val trailingMessageIconView: ImageView
        get() {
            return ViewCompat.requireViewById(
                this,
                ViewIds.trailingMessageIcon,
            )
        }

    val messageTitleView: TextView
        get() {
            return ViewCompat.requireViewById(
                this,
                ViewIds.messageTitle,
            )
        }

    val messageDescriptionView: TextView
        get() {
            return ViewCompat.requireViewById(
                this,
                ViewIds.messageDescription,
            )
        }

    val messageLinkButton: Button
        get() {
            return ViewCompat.requireViewById(
                this,
                ViewIds.messageLinkButton,
            )
        }

    /**
     * The container whose right padding is changed when the trailing icon is hidden.
     */
    val messageTextBox: ConstraintLayout
        get() {
            return ViewCompat.requireViewById(
                this,
                ViewIds.messageTextBox,
            )
        }
}

/*
 * A compound text input view that inflates one of two layouts holding a Material TextInputLayout
 * and TextInputEditText, then configures both from styled XML attributes. A private state value
 * (default, success, error or disabled) drives the box stroke, the hint and helper appearance, and
 * the drawable and tint of the start, end and error icons. The public state setters assign that
 * value first and then route icon work through applyIconState, setEndIconState or
 * setErrorIconState, which branch on it. Text watchers and focus listeners, added only when the
 * clear button or sandbox mode is enabled, re-run that icon logic as the user types or moves
 * focus. Instance state is saved as a Bundle holding the text, the error text and the state name,
 * while child views are kept out of the hierarchy's own save and restore.
 */
package com.zalsavel.ui.components.textfield

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.EditText

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import com.valsalia.R

import extensions.disableTextSelection
import extensions.enableLongClick

/**
 * JvmOverloads generates the one-, two- and three-argument constructors used by XML inflation and
 * by code. Each of them runs the init block, so attributes are read and the layout is inflated
 * before any child-view property is touched.
 */
class OttoTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.style.defaultStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by readAttributes, the first step of init. Every later step reads it, so
     * readAttributes must stay ahead of inflateLayout and setupComponent.
     */
    private lateinit var componentAttributes: ComponentAttributes
    /**
     * False means the password is masked. togglePasswordVisibility flips it, and
     * applyPasswordVisibility and setErrorIconState read it to choose the input type, the drawable
     * and the description.
     */
    private var passwordVisible = false

    /**
     * These descriptions are cached because the single end icon description on TextInputLayout is
     * rewritten whenever the end or error icon switches between its configured, clear and password
     * roles, and the right text must then be put back.
     */
    private var rightIconDescription: String? = null
    private var clearIconDescription: String? = null
    private var showPasswordIconDescription: String? = null
    private var hidePasswordIconDescription: String? = null
    /**
     * Setting this only records the request; setDisabledState acts on it. setupComponent sets it
     * through setTfcDisabled and calls setDisabledState last.
     */
    var disabled = false

    /**
     * Icon methods branch on this value, so every state setter assigns it before repainting icons.
     */
    private var state = OttoTextFieldState.DEFAULT

    val textInputLayoutView: TextInputLayout
        get() = textInputLayout

    val textEditable: Editable?
        get() = textInputEditText.text

    val text: String
        get() = textEditable.toString()

    val editTextView: TextInputEditText
        get() = textInputEditText

    /**
     * The view is looked up by id on every access rather than cached, and the non-null assertion
     * throws if the inflated layout lacks it. For this reason inflateLayout must run before any
     * access.
     */
    val textInputEditText: TextInputEditText
        get() = findViewById<TextInputEditText>(R.id.textInputEditText)!!

    val textInputLayout: TextInputLayout
        get() = findViewById<TextInputLayout>(R.id.textInputLayout)!!

    /**
     * The order matters: the attributes decide which layout is inflated, and setup needs the
     * inflated children.
     */
    init {
        readAttributes(attrs)
        inflateLayout(context)
        setupComponent()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ottoTextField)
        componentAttributes = ComponentAttributes(attributes)
    }

    private fun inflateLayout(context: Context) {
        // The two conditions are complementary, so exactly one layout is inflated and attached
        // with this view as its parent.
        when {
            componentAttributes.hasIconLayout() -> {
                inflate(context, R.layout.layoutWithIcon, this)
            }

            !componentAttributes.hasIconLayout() -> {
                inflate(context, R.layout.layoutWithoutIcon, this)
            }
        }
    }

    private fun setupComponent() {
        // Font loading is skipped in the layout editor preview.
        if (!isInEditMode) {
            textInputLayout.setTypeface(ResourcesCompat.getFont(context, R.font.textFieldFont))
        }
        // The state is taken from the attributes before the setters below run, because
        // setStartIcon, setEndIconOverride and the icon helpers branch on it.
        state = componentAttributes.initialState()
        // The descriptions are stored before any icon is applied, so that setEndIconState and
        // setErrorIconState can copy them onto the icons they set.
        setLeftIconContentDescription(componentAttributes.leftIconDescription())
        setRightIconContentDescription(componentAttributes.rightIconDescription())
        setClearIconContentDescription(componentAttributes.clearIconDescription())
        setShowPasswordIconContentDescription(componentAttributes.showPasswordIconDescription())
        setHidePasswordIconContentDescription(componentAttributes.hidePasswordIconDescription())
        setTextFieldContentDescription(componentAttributes.contentDescription())
        // setInputType writes the edit text's input type, but the password checks elsewhere
        // compare componentAttributes.inputType(). They do not read the edit text's current value.
        setDisableCopyPaste(componentAttributes.disableCopyPaste())
        setSandboxMode(componentAttributes.sandboxMode())
        setInputType(componentAttributes.inputType())
        setHintText(componentAttributes.hintText())
        // When the clear button is enabled, this installs the text watcher and the focus listener.
        // setTfcDisabled only records the flag, which is applied at the end of setup.
        setEnableClearButton(componentAttributes.enableClearButton())
        setTfcDisabled(componentAttributes.tfcDisabled())
        setRequestFocus(componentAttributes.requestFocus())
        // The icons start with the default tint; the state methods repaint them later with
        // state-specific colours.
        setStartIcon(
            componentAttributes.startIconRes(),
            ContextCompat.getColor(context, R.color.iconDefault)
        )
        setEndIconOverride(
            componentAttributes.endIconRes(),
            ContextCompat.getColor(
                context,
                R.color.iconDefault
            )
        )
        setHelperText(componentAttributes.helperText())
        // The text is set after the watchers are registered, so a non-empty initial value already
        // triggers the clear-button or sandbox watcher.
        setTextValue(componentAttributes.textValue())
        setPlaceHolderText(componentAttributes.placeHolderText())

        // This runs last so the disabled styling overrides the colours and icons applied above.
        setDisabledState()
    }

    /**
     * The error icon click is reset to request focus, and the end icon is repainted in the state's
     * colour. SUCCESS uses iconSuccess, ERROR uses iconError, and DEFAULT and DISABLED both use
     * iconDefault. Because it goes through setEndIconOverride, the configured end icon is written
     * back into the attributes unchanged.
     */
    private fun refreshIconColor() {
        textInputLayout.setErrorIconOnClickListener { requestFocus() }
        val colorRes =
            when (state) {
                OttoTextFieldState.SUCCESS -> R.color.iconSuccess
                OttoTextFieldState.ERROR -> R.color.iconError
                else -> R.color.iconDefault
            }
        setEndIconOverride(componentAttributes.endIconRes(), ContextCompat.getColor(context, colorRes))
    }

    /**
     * Error display is switched off and the right icon description is restored, since the clear or
     * password roles may have replaced it. The end and start icons are then repainted with the
     * default tint while the state is already DEFAULT.
     */
    fun setDefaultState() {
        state = OttoTextFieldState.DEFAULT
        textInputLayout.boxStrokeColor = ContextCompat.getColor(context, R.color.boxStrokeDefault)
        textInputLayout.setHintTextAppearance(R.style.hintTextAppearance)
        textInputLayout.setHelperTextTextAppearance(R.style.helperTextAppearance)
        textInputLayout.isErrorEnabled = false
        textInputLayout.endIconContentDescription = rightIconDescription
        setEndIconOverride(
            componentAttributes.endIconRes(),
            ContextCompat.getColor(context, R.color.iconDefault)
        )
        setStartIcon(componentAttributes.startIconRes(), ContextCompat.getColor(context, R.color.iconDefault))
    }

    /**
     * This method is called from the text watcher in the ERROR state. When the field is focused
     * and not empty, the error icon becomes a clear icon in the default tint, and tapping it
     * empties the field. Otherwise the configured end icon returns in the error colour. For
     * example, typing "a" while focused shows the clear icon. Tapping it calls setTextValue(""),
     * and the watcher then takes the empty branch and restores the error icon.
     */
    private fun updateIconsForFocus() {
        // Both entries map activated and not activated to the same colour, so the tint does not
        // change with activation.
        val iconStates =
            arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            )
        if (textInputLayout.hasFocus() && text.isNotEmpty()) {
            val iconColor = ContextCompat.getColor(context, R.color.iconDefault)
            val iconColors = intArrayOf(iconColor, iconColor)
            setErrorIconState(R.drawable.clearIcon, iconColor)
            textInputLayout.endIconContentDescription = clearIconDescription
            textInputLayout.setErrorIconTintList(ColorStateList(iconStates, iconColors))
            // This listener is set after setErrorIconState, so it replaces whatever click action
            // that call installed.
            textInputLayout.setErrorIconOnClickListener { setTextValue("") }
        } else {
            val iconColor = ContextCompat.getColor(context, R.color.iconError)
            val iconColors = intArrayOf(iconColor, iconColor)
            textInputLayout.endIconContentDescription = rightIconDescription
            setErrorIconState(componentAttributes.endIconRes(), iconColor)
            textInputLayout.setErrorIconTintList(ColorStateList(iconStates, iconColors))
        }
    }

    /**
     * The error icon view is found through Material's internal id, and the non-null assertion
     * throws if that view is absent.
     */
    private fun setErrorIconDescription(textInputLayout: TextInputLayout, description: CharSequence?) {
        val errorView = textInputLayout.findViewById<View>(R.id.text_input_error_icon)!!
        errorView.contentDescription = description
    }

    /**
     * A masked field gets the password variation and the show-password drawable; a visible one
     * gets the visible-password variation and the hide-password drawable. In the ERROR state the
     * drawable goes to the error icon slot, so it is not hidden behind the error icon; in any
     * other state it goes to the end icon slot.
     */
    private fun applyPasswordVisibility() {
        if (!passwordVisible) {
            textInputEditText.inputType =
                InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT

            if (OttoTextFieldState.ERROR == state) {
                setErrorIconState(
                    R.drawable.showPasswordIcon,
                    ContextCompat.getColor(context, R.color.iconError)
                )
            } else {
                setEndIconState(
                    R.drawable.showPasswordIcon,
                    ContextCompat.getColor(context, R.color.iconDefault)
                )
            }
            textInputLayout.endIconContentDescription = hidePasswordIconDescription
        } else {
            textInputEditText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            if (OttoTextFieldState.ERROR == state) {
                setErrorIconState(
                    R.drawable.hidePasswordIcon,
                    ContextCompat.getColor(context, R.color.iconError)
                )
            } else {
                setEndIconState(
                    R.drawable.hidePasswordIcon,
                    ContextCompat.getColor(context, R.color.iconDefault)
                )
            }
            textInputLayout.endIconContentDescription = showPasswordIconDescription
        }
        // Keeps the cursor at the end of the text after the input type changes.
        textInputEditText.text?.let { textInputEditText.setSelection(it.length) }
    }

    /**
     * Password fields always show the given drawable. Other fields choose by state. DEFAULT shows
     * endIcon only if its resource id is positive, and otherwise shows no icon. SUCCESS falls back
     * to successIcon tinted iconSuccess when endIcon is 0. DISABLED keeps endIcon tinted
     * iconDisabled. ERROR yields no end icon, because the error icon slot is used instead. For
     * example, SUCCESS with endIcon 0 shows successIcon.
     */
    private fun setEndIconState(
        @DrawableRes endIcon: Int,
        @ColorInt color: Int
    ) {
        val iconStates =
            arrayOf(
                intArrayOf(android.R.attr.state_activated),
                intArrayOf(-android.R.attr.state_activated)
            )
        var iconColors = intArrayOf(color, color)
        // Infix or binds tighter than ==, so this test matches only the exact combination of the
        // password variation and the text class. Any extra flag or other variation fails it.
        val drawableIcon: Int? =
            if (componentAttributes.inputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT) {
                endIcon
            } else {
                when (state) {
                    OttoTextFieldState.DEFAULT -> {
                        if (endIcon > 0) endIcon else null
                    }

                    OttoTextFieldState.SUCCESS -> {
                        if (endIcon > 0) {
                            endIcon
                        } else {
                            iconColors = intArrayOf(
                                ContextCompat.getColor(context, R.color.iconSuccess),
                                ContextCompat.getColor(context, R.color.iconSuccess)
                            )
                            R.drawable.successIcon
                        }
                    }

                    OttoTextFieldState.DISABLED -> {
                        val disabledIcon = if (endIcon > 0) endIcon else null
                        iconColors = intArrayOf(
                            ContextCompat.getColor(context, R.color.iconDisabled),
                            ContextCompat.getColor(context, R.color.iconDisabled)
                        )
                        disabledIcon
                    }

                    else -> null
                }
            }
        // A null drawable switches the end icon off entirely instead of leaving the previous one
        // in place.
        drawableIcon?.let {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            textInputLayout.setEndIconDrawable(it)
            textInputLayout.setEndIconTintList(ColorStateList(iconStates, iconColors))
            // The description is reset to the right icon's text; the clear branch below may
            // override it.
            textInputLayout.endIconContentDescription = rightIconDescription
        } ?: run {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }
        // Password fields toggle visibility on tap. Other fields become clear buttons only when
        // clearing is enabled, the field is focused and the text is not empty. In any other case
        // the click listener already set is left as it was.
        if (componentAttributes.inputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT) {
            textInputLayout.setEndIconOnClickListener { togglePasswordVisibility() }
        } else if (componentAttributes.enableClearButton() &&
            textInputEditText.isFocused &&
            text.isNotEmpty()
        ) {
            textInputLayout.endIconContentDescription = clearIconDescription
            textInputLayout.setEndIconOnClickListener { setTextValue("") }
        }
    }

    /**
     * The error drawable is endIcon when its id is positive. Otherwise it is errorIcon, except on
     * a focused password field, where it is the show or hide drawable matching passwordVisible.
     * The click action is then chosen: clear the text when clearing applies, toggle the password
     * on a focused password field, or do nothing.
     */
    private fun setErrorIconState(
        @DrawableRes endIcon: Int,
        @ColorInt color: Int
    ) {
        // Despite its name, isPasswordVisible is true when the configured input type is the
        // password type, whether or not the password is currently shown.
        val isPasswordVisible =
            componentAttributes.inputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        val iconStates = arrayOf(
            intArrayOf(android.R.attr.state_activated),
            intArrayOf(-android.R.attr.state_activated)
        )
        var iconDescription = rightIconDescription
        var errorIcon = R.drawable.errorIcon
        if (isPasswordVisible && textInputEditText.isFocused) {
            if (!passwordVisible) {
                errorIcon = R.drawable.showPasswordIcon
                iconDescription = showPasswordIconDescription
            } else {
                errorIcon = R.drawable.hidePasswordIcon
                iconDescription = hidePasswordIconDescription
            }
        }
        // For example, endIcon 0 on a focused, masked password field gives showPasswordIcon.
        val errorDrawableIcon = if (endIcon > 0) endIcon else errorIcon
        val iconColors = intArrayOf(color, color)
        textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        textInputLayout.setErrorIconDrawable(errorDrawableIcon)
        textInputLayout.setErrorIconTintList(ColorStateList(iconStates, iconColors))
        // When no description has been set, this falls back to the emptyDescription string
        // resource.
        setErrorIconDescription(textInputLayout, iconDescription ?: resources.getString(R.string.emptyDescription))
        if (componentAttributes.enableClearButton() &&
            textInputEditText.isFocused &&
            text.isNotEmpty()
        ) {
            setErrorIconDescription(textInputLayout, clearIconDescription)
            textInputLayout.setErrorIconOnClickListener { setTextValue("") }
        } else if (isPasswordVisible) {
            if (textInputEditText.isFocused) {
                textInputLayout.setErrorIconOnClickListener {
                    requestFocus()
                    togglePasswordVisibility()
                }
            }
            // While the state is ERROR, every focus change re-applies the error icon, which swaps
            // between the password drawable and the error drawable as focus comes and goes.
            // Assigning this replaces any focus listener installed by setClearTextFieldButton.
            textInputEditText.onFocusChangeListener =
                View.OnFocusChangeListener { _: View?, _: Boolean ->
                    if (state == OttoTextFieldState.ERROR) {
                        setErrorIconState(
                            componentAttributes.endIconRes(),
                            ContextCompat.getColor(context, R.color.iconError)
                        )
                    }
                }
        } else {
            textInputLayout.setErrorIconOnClickListener(null)
        }
    }

    /**
     * This passes false so the clear icon is not stored as the configured end icon, and the real
     * end icon can still be restored later.
     */
    private fun showClearIcon() {
        applyIconState(
            R.drawable.clearIcon,
            ContextCompat.getColor(context, R.color.iconDefault),
            false
        )
    }

    /**
     * This is the central icon dispatcher. Password fields ignore the arguments and re-apply
     * password visibility. Other fields may first store endIcon as the new configured end icon,
     * then go to the error slot in ERROR and to the end slot in any other state.
     */
    private fun applyIconState(
        @DrawableRes endIcon: Int,
        @ColorInt color: Int,
        shouldOverrideDefaultIcon: Boolean
    ) {
        if (componentAttributes.inputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT) {
            applyPasswordVisibility()
        } else {
            if (shouldOverrideDefaultIcon) {
                componentAttributes.setEndIconRes(endIcon)
            }
            when (state) {
                OttoTextFieldState.DEFAULT -> setEndIconState(
                    endIcon,
                    color
                )

                OttoTextFieldState.ERROR -> setErrorIconState(endIcon, color)
                OttoTextFieldState.SUCCESS -> setEndIconState(endIcon, color)
                OttoTextFieldState.DISABLED -> setEndIconState(endIcon, color)
            }
        }
    }

    /**
     * Maps a restored state onto its setter. ERROR needs the saved text, because setErrorState
     * returns early on null or empty text and leaves the state unchanged.
     */
    private fun setStateWithText(state: OttoTextFieldState, errorText: String? = null) {
        when (state) {
            OttoTextFieldState.DEFAULT -> resetToDefault()
            OttoTextFieldState.SUCCESS -> setSuccessState()
            OttoTextFieldState.DISABLED -> setDisabledState()
            OttoTextFieldState.ERROR -> {
                setErrorState(errorText)
            }
        }
    }

    private fun togglePasswordVisibility() {
        passwordVisible = passwordVisible.not()
        applyPasswordVisibility()
    }

    /**
     * After each edit, non-empty text in DEFAULT or SUCCESS shows the clear icon, and ERROR hands
     * over to updateIconsForFocus. Empty text restores the configured end icon in the state's
     * colour. The DISABLED state is ignored.
     */
    private fun setClearTextFieldButton(editText: TextInputEditText) {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    when {
                        s != null && s.isNotEmpty() -> {
                            when (state) {
                                // DEFAULT and SUCCESS both tint the clear icon with the default
                                // colour.
                                OttoTextFieldState.DEFAULT, OttoTextFieldState.SUCCESS ->
                                    setEndIconState(
                                        R.drawable.clearIcon,
                                        ContextCompat.getColor(editText.context, R.color.iconDefault)
                                    )

                                OttoTextFieldState.ERROR -> updateIconsForFocus()
                                else -> Unit
                            }
                        }
                        else -> {
                            when (state) {
                                OttoTextFieldState.DEFAULT -> setEndIconState(
                                    componentAttributes.endIconRes(),
                                    ContextCompat.getColor(editText.context, R.color.iconDefault)
                                )

                                // When the text is emptied in SUCCESS, setEndIconState shows
                                // successIcon if no end icon is configured.
                                OttoTextFieldState.SUCCESS -> setEndIconState(
                                    componentAttributes.endIconRes(),
                                    ContextCompat.getColor(editText.context, R.color.iconSuccess)
                                )

                                OttoTextFieldState.ERROR -> updateIconsForFocus()
                                else -> Unit
                            }
                        }
                    }
                }
            }
        )

        // Focus changes are routed to handleFocusChange with the current text, so the icon can
        // switch between the clear icon and the state icon.
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                handleFocusChange(hasFocus, editText.text)
            }
    }

    /**
     * Text containing "success" switches to success. Otherwise text containing "error" shows the
     * sandboxError message. Any other non-empty text returns the field to default if it was in
     * error or success. The success check comes first, so "error success" ends in success. Empty
     * text changes nothing.
     */
    private fun setSandboxTextListener(editText: TextInputEditText) {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    when {
                        // The non-null assertion throws if the watcher receives a null Editable.
                        s!!.isNotEmpty() -> {
                            when {
                                s.contains("success") -> setSuccessState()
                                s.contains("error") -> setErrorState(R.string.sandboxError)
                                state == OttoTextFieldState.ERROR ||
                                    state == OttoTextFieldState.SUCCESS
                                -> setDefaultState()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * When focus is gained with clearing enabled, empty text repaints the state icon and non-empty
     * text shows the clear icon. Losing focus always repaints the state-coloured end icon, which
     * removes the clear icon.
     */
    private fun handleFocusChange(hasFocus: Boolean, text: Editable?) {
        if (hasFocus) {
            if (componentAttributes.enableClearButton()) {
                if (text.isNullOrEmpty()) {
                    refreshIconColor()
                } else {
                    showClearIcon()
                }
            }
        } else {
            refreshIconColor()
        }
    }

    /**
     * Resets the text field to its default state.
     */
    fun resetToDefault() {
        setDefaultState()
    }

    /**
     * Switches the text field to the disabled state when it has been marked as disabled.
     */
    fun setDisabledState() {
        // The guard makes repeated calls do nothing once the view is disabled. Nothing in this
        // method turns the disabled state off again.
        if (disabled && state != OttoTextFieldState.DISABLED) {
            state = OttoTextFieldState.DISABLED
            textInputEditText.isFocusableInTouchMode = false
            textInputEditText.isClickable = false
            textInputEditText.isLongClickable = false
            textInputEditText.isEnabled = false
            textInputLayout.isEnabled = false
            textInputLayout.setBoxBackgroundColor(ContextCompat.getColor(context, R.color.boxBackgroundDisabled))
            textInputLayout.boxStrokeColor = ContextCompat.getColor(context, R.color.boxStrokeDisabled)
            // The icons are repainted after the state becomes DISABLED, so setEndIconState takes
            // its DISABLED branch.
            setEndIconOverride(
                componentAttributes.endIconRes(),
                ContextCompat.getColor(context, R.color.iconDisabled)
            )
            setStartIcon(componentAttributes.startIconRes(), ContextCompat.getColor(context, R.color.iconDisabled))
        }
    }

    /**
     * Sets an icon at the start of the text field (left side).
     * @param icon Drawable resource for the icon.
     * @param color Color for the icon.
     */
    fun setStartIcon(
        @DrawableRes icon: Int,
        @ColorInt color: Int
    ) {
        // A resource id that is not positive leaves the current start icon unchanged. If
        // VectorDrawableCompat.create returns null, the assertion throws. mutate keeps the tint
        // from affecting other users of the same drawable.
        if (icon > 0) {
            val drawable = DrawableCompat.wrap(
                VectorDrawableCompat.create(context.resources, icon, context.theme)!!
            ).mutate()
            val iconStates =
                arrayOf(
                    intArrayOf(android.R.attr.state_activated),
                    intArrayOf(-android.R.attr.state_activated)
                )
            val iconColors = intArrayOf(color, color)
            textInputLayout.startIconDrawable = drawable
            textInputLayout.setStartIconTintList(ColorStateList(iconStates, iconColors))
        }
    }

    /**
     * For non-password fields, this stores endIcon as the configured end icon that later state
     * changes restore, then applies it for the current state.
     */
    fun setEndIconOverride(
        @DrawableRes endIcon: Int,
        @ColorInt color: Int
    ) {
        applyIconState(endIcon, color, shouldOverrideDefaultIcon = true)
    }

    /**
     * The state is set first so that setEndIconState takes its SUCCESS branch, including the
     * successIcon fallback.
     */
    fun setSuccessState() {
        state = OttoTextFieldState.SUCCESS
        textInputLayout.isErrorEnabled = false
        textInputLayout.boxStrokeColor = ContextCompat.getColor(context, R.color.boxStrokeSuccess)
        textInputLayout.setHintTextAppearance(R.style.successHintTextAppearance)
        textInputLayout.setHelperTextTextAppearance(R.style.successHelperTextAppearance)
        setEndIconState(componentAttributes.endIconRes(), ContextCompat.getColor(context, R.color.iconSuccess))
        setStartIcon(componentAttributes.startIconRes(), ContextCompat.getColor(context, R.color.iconSuccess))
    }

    /**
     * Only this view's own state is frozen and thawed; the text travels in its own Bundle instead.
     * This keeps several instances of the same layout, whose children share ids, from overwriting
     * each other's child state.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) =
        dispatchThawSelfOnly(container)

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) =
        dispatchFreezeSelfOnly(container)

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // The text is restored before the state, so any watchers react to the text first and
            // the saved state is applied after them. valueOf throws if the stored name is not a
            // constant of the enum.
            setTextValue(state.getString(STATE_TEXT_VALUE_KEY))
            state.getString(STATE_KEY)?.let {
                setStateWithText(OttoTextFieldState.valueOf(it), state.getString(STATE_ERROR_TEXT_KEY))
            }
            super.onRestoreInstanceState(state.getParcelable(SAVED_INSTANCE_STATE_KEY))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * The superclass state is nested under its own key, so that onRestoreInstanceState can unwrap
     * it again.
     */
    override fun onSaveInstanceState(): Parcelable =
        Bundle().apply {
            putParcelable(SAVED_INSTANCE_STATE_KEY, super.onSaveInstanceState())
            putString(STATE_TEXT_VALUE_KEY, text)
            putString(STATE_ERROR_TEXT_KEY, textInputLayoutView.error.toString())
            putString(STATE_KEY, state.name)
        }

    companion object {
        private const val SAVED_INSTANCE_STATE_KEY = "superState"
        private const val STATE_KEY = "state"
        private const val STATE_TEXT_VALUE_KEY = "textValue"
        private const val STATE_ERROR_TEXT_KEY = "errorTextValue"
    }

    fun setClearIconContentDescription(clearIconDescription: String?) {
        this.clearIconDescription = clearIconDescription
    }

    fun setDisableCopyPaste(sensitiveData: Boolean) {
        if (sensitiveData) {
            disableTextSelection(textInputEditText)
        } else {
            enableLongClick(textInputEditText)
        }
    }

    fun setEnableClearButton(enableClearButton: Boolean) {
        if (enableClearButton) {
            setClearTextFieldButton(textInputEditText)
        }
    }

    /**
     * The string resource is resolved first, and an empty string is ignored in the same way as
     * empty text.
     */
    fun setErrorState(@StringRes errorTextResource: Int) {
        if (context.getString(errorTextResource).isNotEmpty()) {
            setErrorState(context.getString(errorTextResource))
        }
    }

    /**
     * Null or blank helper text leaves the helper untouched. When helper text is present, a top
     * padding is applied to Material's internal helper text view, and the assertion throws if that
     * view is missing.
     */
    fun setHelperText(helperText: CharSequence?) {
        if (!(helperText?.isBlank() ?: true)) {
            textInputLayout.isHelperTextEnabled = true
            textInputLayout.helperText = helperText
            findViewById<AppCompatTextView>(R.id.textinput_helper_text)!!.setPadding(
                0,
                resources.getDimension(R.dimen.messagePaddingTop).toInt(),
                0,
                0
            )
        }
    }

    fun setHidePasswordIconContentDescription(hidePasswordIconDescription: String?) {
        this.hidePasswordIconDescription = hidePasswordIconDescription
    }

    fun setHintText(hintText: String?) {
        textInputLayout.hint = hintText
        textInputLayout.setHintTextAppearance(R.style.hintTextAppearance)
    }

    fun setInputType(inputType: Int) {
        textInputEditText.inputType = inputType
    }

    fun setLeftIconContentDescription(leftIconDescription: String?) {
        textInputLayout.startIconContentDescription = leftIconDescription
    }

    fun setPlaceHolderText(placeHolderText: String?) {
        textInputLayout.placeholderText = placeHolderText
    }

    /**
     * Focus is requested only when the flag is true; passing false does not clear an existing
     * focus.
     */
    fun setRequestFocus(requestFocus: Boolean) {
        if (requestFocus) textInputEditText.requestFocus()
    }

    /**
     * Unlike the other description setters, this one also applies the text to the end icon
     * immediately.
     */
    fun setRightIconContentDescription(rightIconDescription: String?) {
        this.rightIconDescription = rightIconDescription
        textInputLayout.endIconContentDescription = rightIconDescription
    }

    fun setSandboxMode(sandboxMode: Boolean) {
        if (sandboxMode) setSandboxTextListener(textInputEditText)
    }

    fun setShowPasswordIconContentDescription(showPasswordIconDescription: String?) {
        this.showPasswordIconDescription = showPasswordIconDescription
    }

    /**
     * Installs the delegate that reports the content description, hint and error to accessibility
     * services.
     */
    fun setTextFieldContentDescription(contentDescription: String?) {
        textInputLayout.setTextInputAccessibilityDelegate(
            TextFieldAccessibilityDelegate(
                textInputLayout,
                contentDescription
            )
        )
    }

    /**
     * setText fires any installed watchers, so the icons or the sandbox state update too. The
     * cursor is then moved to the end of the new text.
     */
    fun setTextValue(textValue: String?) {
        textInputEditText.setText(textValue)
        textInputEditText.text?.let { text ->
            textInputEditText.setSelection(text.length)
        }
    }

    /**
     * This only records the flag; call setDisabledState to apply it.
     */
    fun setTfcDisabled(tfcDisabled: Boolean) {
        disabled = tfcDisabled
    }

    /**
     * Null or empty text is ignored and the state stays unchanged. Otherwise the state becomes
     * ERROR before the icons are set, so the icon helpers take their error paths. The error tint
     * is applied again after setErrorIconState so the error colour wins over its tint.
     */
    fun setErrorState(errorTextValue: String?) {
        if (errorTextValue.isNullOrEmpty()) {
            return
        }
        state = OttoTextFieldState.ERROR
        val iconStates = arrayOf(
            intArrayOf(android.R.attr.state_activated),
            intArrayOf(-android.R.attr.state_activated)
        )
        val outLinedColor = ContextCompat.getColor(context, R.color.boxStrokeError)
        val outLinedColors = intArrayOf(outLinedColor, outLinedColor)

        val helperTextColor = ContextCompat.getColor(context, R.color.errorText)
        val helperColors = intArrayOf(helperTextColor, helperTextColor)

        val errorColor = ContextCompat.getColor(context, R.color.iconError)
        val errorColors = intArrayOf(errorColor, errorColor)

        textInputLayout.boxStrokeErrorColor = ColorStateList(iconStates, outLinedColors)
        textInputLayout.setErrorTextColor(ColorStateList(iconStates, helperColors))
        textInputLayout.error = errorTextValue

        setErrorIconState(
            endIcon = componentAttributes.endIconRes(),
            color = ContextCompat.getColor(context, R.color.iconError)
        )
        textInputLayout.setErrorIconTintList(ColorStateList(iconStates, errorColors))
        setStartIcon(componentAttributes.startIconRes(), ContextCompat.getColor(context, R.color.iconError))
        // A safe call is used here, so a missing error text view is tolerated rather than
        // throwing.
        findViewById<androidx.appcompat.widget.AppCompatTextView>(
            R.id.textinput_error
        )?.setPadding(0, resources.getDimension(R.dimen.messagePaddingTop).toInt(), 0, 0)
    }

    /**
     * When a content description is set, it is announced in place of the typed text, and the hint
     * is used when both are empty. For example, with the description "Card number" and the text
     * "1234", the node text is "Card number". The hint and the error are also reported separately.
     */
    private class TextFieldAccessibilityDelegate(
        private val layout: TextInputLayout,
        private val contentDescription: String?
    ) : TextInputLayout.AccessibilityDelegate(layout) {
        /**
         * Add the contents of the EditText into the main views [AccessibilityNodeInfoCompat].
         */
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfoCompat
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            val editText: EditText? = layout.editText

            var text: CharSequence? = editText?.text

            if (!contentDescription.isNullOrEmpty()) {
                text = contentDescription
            }
            val hint = layout.hint
            val error = layout.error
            val textIsEmpty = text.isNullOrEmpty()
            val hintIsEmpty = hint.isNullOrEmpty()
            val errorIsEmpty = error.isNullOrEmpty()

            if (!textIsEmpty) {
                info.text = text
            } else if (!hintIsEmpty) {
                info.text = hint
            }

            if (!hintIsEmpty) {
                info.hintText = hint
                // The hint counts as showing only when there is neither text nor a content
                // description.
                info.isShowingHintText = textIsEmpty && !hintIsEmpty
            }

            if (!errorIsEmpty) {
                info.error = error
                // A non-empty error marks the node content as invalid, so accessibility services
                // can flag the field.
                info.isContentInvalid = true
            }
        }
    }
}

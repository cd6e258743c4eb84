package com.zalsavel.ui.components.textfield

import android.content.res.TypedArray
import android.text.InputType
import com.valsalia.R

/**
 * The XML attributes of an OttoTextField, read at once (the typed array is recycled). A field with
 * a start icon takes the layout with the icon slot. The end icon can be changed later (a password
 * field swaps it as the password is shown or hidden).
 */
class ComponentAttributes(typedArray: TypedArray) {
    private val initialState: OttoTextFieldState
    private val leftIconDescription: String?
    private val rightIconDescription: String?
    private val clearIconDescription: String?
    private val showPasswordIconDescription: String?
    private val hidePasswordIconDescription: String?
    private val contentDescription: String?
    private val disableCopyPaste: Boolean
    private val sandboxMode: Boolean
    private val inputType: Int
    private val hintText: String?
    private val enableClearButton: Boolean
    private val tfcDisabled: Boolean
    private val requestFocus: Boolean
    private val startIconRes: Int
    private var endIconRes: Int
    private val helperText: String?
    private val textValue: String?
    private val placeHolderText: String?

    init {
        try {
            initialState = OttoTextFieldState.fromValue(typedArray.getInt(R.styleable.ottoTextField_otto_tfState, 0))
            leftIconDescription = typedArray.getString(R.styleable.ottoTextField_otto_tfLeftIconDescription)
            rightIconDescription = typedArray.getString(R.styleable.ottoTextField_otto_tfRightIconDescription)
            clearIconDescription = typedArray.getString(R.styleable.ottoTextField_otto_tfClearIconDescription)
            showPasswordIconDescription = typedArray.getString(R.styleable.ottoTextField_otto_tfShowPasswordIconDescription)
            hidePasswordIconDescription = typedArray.getString(R.styleable.ottoTextField_otto_tfHidePasswordIconDescription)
            contentDescription = typedArray.getString(R.styleable.ottoTextField_android_contentDescription)
            disableCopyPaste = typedArray.getBoolean(R.styleable.ottoTextField_otto_tfDisableCopyPaste, false)
            sandboxMode = typedArray.getBoolean(R.styleable.ottoTextField_otto_tfSandboxMode, false)
            inputType = typedArray.getInt(R.styleable.ottoTextField_android_inputType, InputType.TYPE_CLASS_TEXT)
            hintText = typedArray.getString(R.styleable.ottoTextField_otto_tfHintText)
            enableClearButton = typedArray.getBoolean(R.styleable.ottoTextField_otto_tfEnableClearButton, false)
            tfcDisabled = typedArray.getBoolean(R.styleable.ottoTextField_otto_tfDisabled, false)
            requestFocus = typedArray.getBoolean(R.styleable.ottoTextField_otto_tfRequestFocus, false)
            startIconRes = typedArray.getResourceId(R.styleable.ottoTextField_otto_tfStartIcon, 0)
            endIconRes = typedArray.getResourceId(R.styleable.ottoTextField_otto_tfEndIcon, 0)
            helperText = typedArray.getString(R.styleable.ottoTextField_otto_tfHelperText)
            textValue = typedArray.getString(R.styleable.ottoTextField_android_text)
            placeHolderText = typedArray.getString(R.styleable.ottoTextField_otto_tfPlaceholderText)
        } finally {
            typedArray.recycle()
        }
    }

    fun initialState() = initialState
    fun leftIconDescription() = leftIconDescription
    fun rightIconDescription() = rightIconDescription
    fun clearIconDescription() = clearIconDescription
    fun showPasswordIconDescription() = showPasswordIconDescription
    fun hidePasswordIconDescription() = hidePasswordIconDescription
    fun contentDescription() = contentDescription
    fun disableCopyPaste() = disableCopyPaste
    fun sandboxMode() = sandboxMode
    fun inputType() = inputType
    fun hintText() = hintText
    fun enableClearButton() = enableClearButton
    fun tfcDisabled() = tfcDisabled
    fun requestFocus() = requestFocus
    fun startIconRes() = startIconRes
    fun endIconRes() = endIconRes
    fun setEndIconRes(endIconRes: Int) {
        this.endIconRes = endIconRes
    }
    fun helperText() = helperText
    fun textValue() = textValue
    fun placeHolderText() = placeHolderText
    fun hasIconLayout() = startIconRes != 0
}

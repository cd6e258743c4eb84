package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import attributes.ComponentAttributes
import resources.R
import ui.hide
import ui.show
import ui.visibility

/**
 * Base class for CheckboxComponent, RadiobuttonComponent
 * and SwitchComponent.
 *
 * Also this Select Controls have two possible error states: on and off.
 * Use {@code setErrorState(Boolean)} with "true" or "false" to change the error state.
 *
 */
abstract class SelectControlComponent(context: Context, attrs: AttributeSet?, defStyleAttr: Int): RelativeLayout(context, attrs, defStyleAttr), Checkable {
    private val listeners = ArrayList<OnCheckedChangeListener>()
    private var checked = false
    private var error = false
    private var labelText: String? = null
    private var hintText: String? = null
    private var defaultDescription: String? = null
    private var errorDescription: String? = null
    private var accessibilityDescription: String? = null
    private lateinit var componentAttributes: ComponentAttributes

    /**
     * Order matters: attributes are read into the lateinit field first, the layout is inflated
     * next, and applying them last needs the inflated child views.
     */
    init {
        readAttributes(attrs)
        inflateLayout(context)
        applyAttributes()
    }

    private fun inflateLayout(context: Context) = inflate(context, R.layout.select_control_component, this)

    fun getSelectControlLabel(): AppCompatTextView = findViewById<AppCompatTextView>(R.id.select_control_label)!!

    fun getSelectControlIndicator(): CheckableImageView = findViewById<CheckableImageView>(R.id.select_control_indicator)!!

    fun getSelectControlBackground(): RelativeLayout = findViewById<RelativeLayout>(R.id.select_control)!!

    fun getSelectControlHintText(): AppCompatTextView = findViewById<AppCompatTextView>(R.id.select_control_hint_text)!!

    fun getHintText() = getSelectControlHintText().text

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Java_SelectControlComponent)
        componentAttributes = ComponentAttributes(typedArray)
    }

    private fun applyAttributes() {
        componentAttributes.apply {
            setLabelText(label())
            setDefaultContentDescription((defaultContentDescription()))
            setErrorContentDescription(errorContentDescription())
            // Called after both description setters so the active accessibility description
            // matches the error flag.
            setErrorState(hasError())
            // Assigns the field directly, so no listeners are notified during construction; the
            // drawable state, built above while unchecked, is refreshed.
            setIsChecked(checked())
            refreshDrawableState()
            isEnabled = enabled()
            isClickable = clickable()
            isFocusable = true
            // Called from the base constructor, so a subclass override runs before that subclass's
            // own properties are initialized.
            toggleIndicatorVisibility(true)
        }
    }

    private fun setCheckedAction(value: Boolean, withAnim: Boolean = true) {
        // Unchanged values return early, so listeners only hear real changes.
        if (checked != value) {
            checked = value
            // Listeners run after the field is updated but before the indicator and drawable state
            // refresh. They may call setChecked again, but must not add or remove listeners, since
            // the list is iterated directly.
            listeners.forEach { it.onCheckedChanged(this, checked) }
            toggleIndicatorVisibility(withAnim)
            refreshDrawableState()
        }
    }

    open fun toggleIndicatorVisibility(withAnim: Boolean = true) {
        if (!checked) getSelectControlIndicator().visibility = View.GONE
        else {
            getSelectControlIndicator().visibility = View.VISIBLE
            // The indicator drawable must be an AnimatedVectorDrawableCompat or null; any other
            // drawable type makes this cast throw.
            val activatedIndicator = getSelectControlIndicator().drawable as AnimatedVectorDrawableCompat?
            activatedIndicator?.start()
        }
    }

    private fun setIsChecked(checked: Boolean) {
        this.checked = checked
    }

    /**
     * Register a callback to be invoked when the checked state of this button changes.
     *
     * @param listener the callback to call on checked state change
     */
    fun addOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        // Duplicates are kept and each one is called; remove drops a single occurrence.
        listeners.add(listener)
    }

    fun removeOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Identify whether View is checked or not.
     *
     * @return true if checked, false otherwise.
     */
    override fun isChecked() = checked

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Two extra slots: one for state_error and one for state_checked.
        val stateSetNo = 2
        val state = super.onCreateDrawableState(extraSpace + stateSetNo)

        if (error) {
            mergeDrawableStates(state, errorState)
        }

        if (isChecked) {
            mergeDrawableStates(state, checkedState)
        }

        return state
    }

    override fun onInitializeAccessibilityEvent(accessibilityEvent: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(accessibilityEvent)
        accessibilityEvent ?: return
        accessibilityEvent.isChecked = isChecked
    }

    override fun onInitializeAccessibilityNodeInfo(accessibilityNodeInfo: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo)
        accessibilityNodeInfo?.isCheckable = true
        accessibilityNodeInfo?.isChecked = isChecked
        accessibilityNodeInfo ?: return
        // Falls back from the accessibility description to the label and then the class name; with
        // neither description set and label "Pay", the node text is "Pay".
        val description = accessibilityDescription ?: labelText ?: this::class.simpleName
        accessibilityNodeInfo.text = description
    }

    /**
     * Toggles the checked state before performing the click.
     */
    override fun performClick(): Boolean {
        // Toggling first lets a click listener observe the new checked state.
        toggle()
        return super.performClick()
    }

    /**
     * Changes the checked state of this button.
     *
     * @param checked true to check the button, false to uncheck it
     */
    override fun setChecked(checked: Boolean) {
        setCheckedAction(checked, true)
    }

    fun setCheckedWithoutAnim(isChecked: Boolean) {
        setCheckedAction(isChecked, false)
    }

    /**
     * Default accessibility description to be used when
     * setting the indicator to default state
     *
     * @param contentDescription default accessibility description for the indicator
     */
    fun setDefaultContentDescription(contentDescription: String?) {
        this.defaultDescription = contentDescription
        // This also becomes the active description, even while the error state is on, until
        // setErrorState chooses again.
        this.accessibilityDescription = contentDescription
    }

    /**
     * Error accessibility description to be used when
     * setting the indicator to error state
     *
     * @param contentDescription error accessibility description for the indicator
     */
    fun setErrorContentDescription(contentDescription: String?) {
        this.errorDescription = contentDescription
        this.accessibilityDescription = contentDescription
    }

    /**
     * Identify whether View is having error state or not. Refreshes
     * View state.
     *
     * @param isError if true indicator will be set to error state. Error state will be removed otherwise
     */
    fun setErrorState(isError: Boolean) {
        this.error = isError

        if (isError) {
            setErrorContentDescription(errorDescription)
        } else {
            setDefaultContentDescription(defaultDescription)
        }
        refreshDrawableState()
    }

    /**
     * Define hint text for the View.
     *
     * @param hintText Provided hint text.
     */
    fun setHintText(hintText: String?) {
        this.hintText = hintText
        getSelectControlHintText().text = hintText
        // Null or empty text hides the hint view.
        getSelectControlHintText().visibility(!(hintText == null || hintText.isEmpty()))
    }

    /**
     * Define label text for the View.
     *
     * @param label provided label for the indicator
     */
    fun setLabelText(label: String?) {
        this.labelText = label
        getSelectControlLabel().text = label
        getSelectControlLabel().visibility(!(label == null || label.isEmpty()))
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The inner control follows the component (show()/hide() on the component itself would
        // set its visibility again and never return).
        if (visibility == View.VISIBLE) getSelectControlBackground().show()
        else getSelectControlBackground().hide()
    }

    /**
     * Change the checked state of the view to the inverse of its current state
     */
    override fun toggle() {
        setChecked(!checked)
    }

    fun interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a Select Control has changed.
         *
         * @param checkedView  The view whose state has changed.
         * @param isChecked The new checked state of checkedView.
         */
        fun onCheckedChanged(checkedView: View, isChecked: Boolean)
    }

    companion object {
        private val errorState = intArrayOf(R.attr.state_error)
        private val checkedState = intArrayOf(android.R.attr.state_checked)
    }
}

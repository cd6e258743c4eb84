/*
 * Builds a numeric keypad inside a FrameLayout. The init block inflates the layout, finds every
 * key, labels the digits and routes each click through bindKeyClick to the single listener set
 * with setKeyPadPressListener. One extra button can report ADD or BACK, or be hidden, depending on
 * setAction. A special key shows either the locale's decimal separator or "00", depending on
 * setKeypadMode. initIcons prepares state list drawables that switch between enabled and disabled
 * tints, and setEnabled toggles whether every key is clickable.
 */
package com.zalsavel.android.tipping.ui.keypad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import input.KeyPress
import input.KeyPressListener

import keys.SpecialKey

import res.Colors
import res.Drawables
import res.Ids
import res.Layouts
import res.Strings

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * A numeric keypad with a decimal or double zero key and an optional action key.
 * */
@SuppressLint("SetTextI18n")
class KeypadView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    /**
     * An enumeration of all possible keypad additional actions that can be set on a [KeypadView]'s "Plus" button.
     *  */
    enum class KeypadAction {
        /** The "Plus" button should have no action associated to it - it shouldn't be visible */
        NONE,

        /** The "Plus" button shows a back icon and reports [SpecialKey.BACK] presses */
        BACK,

        /**
         * The "Plus" button shows the add to cart and plus icons and reports [SpecialKey.ADD] presses
         * to its [KeyPressListener].
         * */
        ADD
    }

    /**
     * An enumeration of all possible keypad modes that can be set to a [KeypadView].
     *  */
    enum class KeypadMode {
        /** The special key shows the locale's decimal separator and reports [SpecialKey.DECIMAL] presses. */
        DECIMAL,

        /** The special key shows "00" and reports [SpecialKey.DOUBLE_ZERO] presses. */
        DOUBLE_ZERO,
    }

    // These are built once in initIcons and reused by setAction. Each one pairs an enabled variant
    // with a disabled variant, keyed on state_enabled.
    private lateinit var addToCartDrawable: StateListDrawable
    private lateinit var addToCartPlusDrawable: StateListDrawable
    private lateinit var backDrawable: StateListDrawable
    // This stays null until setKeyPadPressListener is called, and notifyPress drops any press made
    // before then.
    private var pressListener: KeyPressListener? = null

    // addButton is the shared key whose meaning setAction changes. addIcon shows the cart or back
    // icon, and addPlusIcon is shown only in ADD.
    private val addButton: View
    private val addIcon: ImageView
    private val addPlusIcon: ImageView

    // Both special buttons exist in the layout at once, and setKeypadMode shows one while hiding
    // the other.
    private val decimalButton: View
    private val decimalText: TextView

    private val doubleZeroButton: View
    private val doubleZeroText: TextView

    // Digit keys, each bound to a KeyPress carrying its own digit.
    private val key0: View
    private val key1: View
    private val key2: View
    private val key3: View
    private val key4: View
    private val key5: View
    private val key6: View
    private val key7: View
    private val key8: View
    private val key9: View

    init {
        // Inflate attaches the layout's children to this view, so every findViewById below depends
        // on it running first.
        inflate(context, Layouts.keypadView, this)

        addButton = findViewById(Ids.addButton)
        // The icons are looked up inside addButton, so they must be descendants of that button in
        // the layout.
        addIcon = addButton.findViewById(Ids.addIcon)
        addPlusIcon = addButton.findViewById(Ids.addPlusIcon)

        decimalButton = findViewById(Ids.decimalButton)
        // Both special buttons reuse the keyText id, so the lookup is scoped to each button to
        // reach its own TextView.
        decimalText = decimalButton.findViewById(Ids.keyText)

        doubleZeroButton = findViewById(Ids.doubleZeroButton)
        doubleZeroText = doubleZeroButton.findViewById(Ids.keyText)

        key0 = findViewById(Ids.key0)
        key1 = findViewById(Ids.key1)
        key2 = findViewById(Ids.key2)
        key3 = findViewById(Ids.key3)
        key4 = findViewById(Ids.key4)
        key5 = findViewById(Ids.key5)
        key6 = findViewById(Ids.key6)
        key7 = findViewById(Ids.key7)
        key8 = findViewById(Ids.key8)
        key9 = findViewById(Ids.key9)

        // Each label is set in code, and bindKeyClick also copies the keypad's current enabled
        // state into the key's clickability.
        key0.findViewById<TextView>(Ids.keyText).text = "0"
        bindKeyClick(key0, KeyPress(0))

        key1.findViewById<TextView>(Ids.keyText).text = "1"
        bindKeyClick(key1, KeyPress(1))

        key2.findViewById<TextView>(Ids.keyText).text = "2"
        bindKeyClick(key2, KeyPress(2))

        key3.findViewById<TextView>(Ids.keyText).text = "3"
        bindKeyClick(key3, KeyPress(3))

        key4.findViewById<TextView>(Ids.keyText).text = "4"
        bindKeyClick(key4, KeyPress(4))

        key5.findViewById<TextView>(Ids.keyText).text = "5"
        bindKeyClick(key5, KeyPress(5))

        key6.findViewById<TextView>(Ids.keyText).text = "6"
        bindKeyClick(key6, KeyPress(6))

        key7.findViewById<TextView>(Ids.keyText).text = "7"
        bindKeyClick(key7, KeyPress(7))

        key8.findViewById<TextView>(Ids.keyText).text = "8"
        bindKeyClick(key8, KeyPress(8))

        key9.findViewById<TextView>(Ids.keyText).text = "9"
        bindKeyClick(key9, KeyPress(9))

        // This runs after the digit keys are bound, and it also binds the add button to ADD as its
        // default press.
        initIcons()

        // The separator comes from the default locale's currency format. For example, under a
        // German locale the key shows a comma, so it matches how amounts are written there.
        decimalText.text = (NumberFormat.getCurrencyInstance(Locale.getDefault()) as DecimalFormat)
            .decimalFormatSymbols.decimalSeparator.toString()
        // Ascent is negative and descent positive, so the top padding is usually negative and
        // moves the text up. With an ascent of -28 and a descent of 7, the padding is -21 pixels.
        val p = decimalText.paint
        decimalText.setPadding(0, (p.ascent() + p.descent()).toInt(), 0, 0)
        bindKeyClick(decimalButton, KeyPress(SpecialKey.DECIMAL))

        // This always shows "00", whatever the locale, and setKeypadMode decides whether this
        // button or the decimal button is visible.
        doubleZeroText.text = "00"
        bindKeyClick(doubleZeroButton, KeyPress(SpecialKey.DOUBLE_ZERO))
    }

    // Builds two StateListDrawables for the ADD icons and one for BACK, each pairing an enabled
    // icon with an iconDisabled-tinted copy. It then attaches the ADD drawables to the icon views
    // and binds the add button to ADD.
    private fun initIcons() {
        // enabled icons
        @SuppressLint("UseCompatLoadingForDrawables")
        val addIcon = VectorDrawableCompat.create(
            resources,
            Drawables.addToCart,
            context.theme
        )!!
        // Enabled and disabled copies are created separately from the same resource and mutated,
        // so tinting one copy does not recolor the other.
        @SuppressLint("UseCompatLoadingForDrawables")
        val addPlusIcon = VectorDrawableCompat.create(
            resources,
            Drawables.addToCartPlus,
            context.theme
        )!!
        (addIcon.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                Colors.iconEnabled,
                context.theme
            )
        )
        (addPlusIcon.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                Colors.iconEnabled,
                context.theme
            )
        )

        // disabled icons
        @SuppressLint("UseCompatLoadingForDrawables")
        val addIconDisabled =
            VectorDrawableCompat.create(resources, Drawables.addToCart, context.theme)!!
        // The disabled variants are fresh, mutated instances tinted with iconDisabled, which keeps
        // their tint from reaching the enabled icons above.
        @SuppressLint("UseCompatLoadingForDrawables")
        val addIconPlusDisabled =
            VectorDrawableCompat.create(resources, Drawables.addToCartPlus, context.theme)!!
        (addIconDisabled.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                Colors.iconDisabled,
                context.theme
            )
        )
        (addIconPlusDisabled.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                Colors.iconDisabled,
                context.theme
            )
        )

        // set the state list drawables
        addToCartDrawable = StateListDrawable()
        addToCartPlusDrawable = StateListDrawable()
        // A StateListDrawable uses the first entry whose states match. state_enabled matches an
        // enabled view and its negated id matches a disabled one, so exactly one of the two
        // entries applies.
        addToCartDrawable.addState(intArrayOf(android.R.attr.state_enabled), addIcon)
        addToCartPlusDrawable.addState(
            intArrayOf(android.R.attr.state_enabled),
            addPlusIcon
        )
        addToCartDrawable.addState(
            intArrayOf(-android.R.attr.state_enabled),
            addIconDisabled
        )
        addToCartPlusDrawable.addState(
            intArrayOf(-android.R.attr.state_enabled),
            addIconPlusDisabled
        )

        // enabled icon
        @SuppressLint("UseCompatLoadingForDrawables")
        val backIcon = VectorDrawableCompat.create(
            resources,
            Drawables.back,
            context.theme
        )
        // disabled icon
        @SuppressLint("UseCompatLoadingForDrawables")
        val backIconDisabled = VectorDrawableCompat.create(
            resources,
            Drawables.back,
            context.theme
        )!!
        (backIconDisabled.mutate() as VectorDrawableCompat).setTint(
            ResourcesCompat.getColor(
                resources,
                Colors.iconDisabled,
                context.theme
            )
        )
        // state list drawable
        backDrawable = StateListDrawable()
        // backIcon is not tinted, so the enabled back icon keeps the resource's own colors while
        // the disabled one uses iconDisabled.
        backDrawable.addState(intArrayOf(android.R.attr.state_enabled), backIcon)
        backDrawable.addState(intArrayOf(-android.R.attr.state_enabled), backIconDisabled)

        // These are the ADD state lists, so the icons dim when the button is disabled, also
        // before setAction(ADD) is called.
        this.addIcon.setImageDrawable(addToCartDrawable)
        this.addPlusIcon.setImageDrawable(addToCartPlusDrawable)

        // Default
        bindKeyClick(addButton, KeyPress(SpecialKey.ADD))
    }

    // Setting a listener replaces any earlier one on root. This is how setAction switches the
    // shared add button between ADD and BACK.
    private fun bindKeyClick(root: View, keyPad: KeyPress) {
        root.setOnClickListener {
            notifyPress(this@KeypadView, keyPad, it)
        }
        // setOnClickListener makes the view clickable; keep it in line with the keypad's state.
        root.isClickable = isEnabled
    }

    // Forwards the press to pressListener only when one is set; otherwise the press is dropped.
    private fun notifyPress(view: KeypadView, keyPad: KeyPress, clicked: View) {
        view.pressListener?.onKeyPress(keyPad)
    }

    /**
     * Set additional action for the "Plus" (Add) button.
     *
     * @param action Either None, Add or Back.
     * */
    fun setAction(action: KeypadAction) {
        // NONE clears and hides both icons, BACK shows only addIcon with the back drawable, and
        // ADD restores both cart drawables.
        when (action) {
            KeypadAction.NONE -> {
                addIcon.setImageDrawable(null)
                addPlusIcon.setImageDrawable(null)
                addIcon.visibility = GONE
                addPlusIcon.visibility = GONE
            }
            KeypadAction.BACK -> {
                addIcon.setImageDrawable(backDrawable)
                addIcon.visibility = VISIBLE
                addPlusIcon.visibility = GONE
                // The content description gives screen readers a label that matches the icon
                // currently shown.
                addIcon.contentDescription = context.getString(Strings.back)
                // Rebinding replaces the click listener, so the button reports BACK until
                // setAction(ADD) binds it again.
                bindKeyClick(addButton, KeyPress(SpecialKey.BACK))
            }
            KeypadAction.ADD -> {
                addIcon.setImageDrawable(addToCartDrawable)
                addPlusIcon.setImageDrawable(addToCartPlusDrawable)
                addIcon.visibility = VISIBLE
                addPlusIcon.visibility = VISIBLE
                addIcon.contentDescription = context.getString(Strings.addToCart)
                addPlusIcon.contentDescription = context.getString(Strings.addToCart)
                bindKeyClick(addButton, KeyPress(SpecialKey.ADD))
            }
        }
        // NONE uses INVISIBLE rather than GONE, so the button still takes up its space in the
        // layout. Every other action shows it.
        addButton.visibility = if (action == KeypadAction.NONE) INVISIBLE else VISIBLE
    }

    /**
     * Sets the enable state on the Add button
     * */
    fun setActionEnabled(enabled: Boolean) {
        // Only the add button's enabled flag changes here. Its clickability stays as setEnabled or
        // bindKeyClick left it.
        addButton.isEnabled = enabled
    }

    override fun setEnabled(enabled: Boolean) {
        // super updates this view's own enabled flag, which bindKeyClick reads for later bindings.
        // The keys' own enabled flags are not changed, only whether they are clickable.
        super.setEnabled(enabled)
        key0.isClickable = enabled
        key1.isClickable = enabled
        key2.isClickable = enabled
        key3.isClickable = enabled
        key4.isClickable = enabled
        key5.isClickable = enabled
        key6.isClickable = enabled
        key7.isClickable = enabled
        key8.isClickable = enabled
        key9.isClickable = enabled
        addButton.isClickable = enabled
        decimalButton.isClickable = enabled
        doubleZeroButton.isClickable = enabled
    }

    /**
     * Set [KeyPressListener] that will receive presses from individual keys on the keypad.
     * */
    fun setKeyPadPressListener(listener: KeyPressListener) {
        // This replaces any earlier listener, so only one listener receives presses.
        pressListener = listener
    }

    /**
     * Set the mode for the special keypad key.
     * */
    fun setKeypadMode(mode: KeypadMode) {
        // GONE takes the hidden button out of the layout, so the visible one can take its place.
        when (mode) {
            KeypadMode.DECIMAL -> {
                decimalButton.visibility = VISIBLE
                doubleZeroButton.visibility = GONE
            }
            KeypadMode.DOUBLE_ZERO -> {
                doubleZeroButton.visibility = VISIBLE
                decimalButton.visibility = GONE
            }
        }
    }

    /**
     * Set the enabled state on the decimal/double zero button.
     * */
    fun setModeEnabled(enabled: Boolean) {
        // Both buttons are set, so the state carries over when setKeypadMode switches between
        // them.
        decimalButton.isEnabled = enabled
        doubleZeroButton.isEnabled = enabled
    }
}

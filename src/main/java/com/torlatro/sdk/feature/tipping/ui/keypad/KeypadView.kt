package com.torlatro.sdk.feature.tipping.ui.keypad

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
import com.torlatro.sdk.feature.tipping.core.KeyPadType
import com.torlatro.sdk.feature.tipping.ui.AttrRes
import com.torlatro.sdk.feature.tipping.ui.Drawables
import com.torlatro.sdk.feature.tipping.ui.Ids
import com.torlatro.sdk.feature.tipping.ui.Layouts
import com.torlatro.sdk.feature.tipping.ui.Strings
import com.torlatro.sdk.feature.tipping.ui.ThemeColors
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeAttributes
import com.torlatro.sdk.feature.tipping.ui.utils.ThemeUtils
import keypad.KeyPadListener
import keypad.KeypadKey
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * View that represents keypad to input an amount in arbitrary currency
 *
 *
 * This keypad can have two modes for decimal point character:
 * - Decimal point [Mode.DECIMAL] will add decimal point to input on press
 * - Double zero [Mode.DOUBLE_ZERO] will add double zero to input on press
 * Additionally, this keypad has action button,
 * which can show multiple icons [Action.ADD], [Action.BACK] or no icon [Action.NONE]
 */
@SuppressLint("SetTextI18n")
class KeypadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * You can use one of the predefined values to change action button state
     */
    enum class Action {
        NONE, BACK, ADD
    }

    /**
     * You can use one of the predefined values to change
     * decimal point character that is added to input on press
     */
    enum class Mode {
        DECIMAL, DOUBLE_ZERO
    }

    private val actionButton: View
    private val actionIcon: ImageView
    private val actionPlusIcon: ImageView
    private val decimalButton: View
    private val decimalLabel: TextView
    private val doubleZeroButton: View
    private val doubleZeroLabel: TextView

    private val digitKey0: View
    private val digitKey1: View
    private val digitKey2: View
    private val digitKey3: View
    private val digitKey4: View
    private val digitKey5: View
    private val digitKey6: View
    private val digitKey7: View
    private val digitKey8: View
    private val digitKey9: View

    private lateinit var addToCartDrawable: StateListDrawable
    private lateinit var addToCartPlusDrawable: StateListDrawable
    private lateinit var backDrawable: StateListDrawable

    private var keyPadListener: KeyPadListener? = null

    private fun setupDrawables() {
        val addToCartIcon: VectorDrawableCompat =
            VectorDrawableCompat.create(resources, Drawables.addToCart, context.theme)!!
        val addToCartPlusIcon: VectorDrawableCompat =
            VectorDrawableCompat.create(resources, Drawables.addToCartPlus, context.theme)!!
        // mutate() keeps the tint on this instance rather than on state shared with other
        // drawables from the same resource. The disabled icons are created separately so they can
        // take a different tint.
        addToCartIcon.mutate().setTint(ResourcesCompat.getColor(resources, ThemeColors.iconEnabled, context.theme))
        addToCartPlusIcon.mutate().setTint(ResourcesCompat.getColor(resources, ThemeColors.iconEnabled, context.theme))

        val addToCartDisabledIcon: VectorDrawableCompat =
            VectorDrawableCompat.create(resources, Drawables.addToCart, context.theme)!!
        val addToCartPlusDisabledIcon: VectorDrawableCompat =
            VectorDrawableCompat.create(resources, Drawables.addToCartPlus, context.theme)!!
        addToCartDisabledIcon.mutate().setTint(ResourcesCompat.getColor(resources, ThemeColors.iconDisabled, context.theme))
        addToCartPlusDisabledIcon.mutate().setTint(ResourcesCompat.getColor(resources, ThemeColors.iconDisabled, context.theme))

        addToCartDrawable = StateListDrawable()
        addToCartPlusDrawable = StateListDrawable()
        // A StateListDrawable uses the first state set that matches. The enabled entry is added
        // before the disabled one for each drawable.
        addToCartDrawable.addState(intArrayOf(android.R.attr.state_enabled), addToCartIcon)
        addToCartPlusDrawable.addState(intArrayOf(android.R.attr.state_enabled), addToCartPlusIcon)
        addToCartDrawable.addState(intArrayOf(-android.R.attr.state_enabled), addToCartDisabledIcon)
        addToCartPlusDrawable.addState(intArrayOf(-android.R.attr.state_enabled), addToCartPlusDisabledIcon)

        val backIconRes = if (ThemeUtils.isDarkTheme(context.theme)) Drawables.backDark else Drawables.back

        val backIcon = VectorDrawableCompat.create(resources, backIconRes, context.theme)
        val backDisabledIcon = VectorDrawableCompat.create(resources, backIconRes, context.theme)!!
        backDisabledIcon.mutate().setTint(ResourcesCompat.getColor(resources, ThemeColors.iconDisabled, context.theme))
        if (ThemeUtils.isDarkTheme(context.theme)) {
            // If the attribute does not resolve, the tint falls back to 0.
            backIcon?.setTint(ThemeAttributes.resolveColor(context.theme, AttrRes.backIconTint, 0))
        } else {
            backIcon?.setTint(ResourcesCompat.getColor(resources, ThemeColors.iconEnabled, context.theme))
        }

        backDrawable = StateListDrawable()
        backDrawable.addState(intArrayOf(android.R.attr.state_enabled), backIcon)
        backDrawable.addState(intArrayOf(-android.R.attr.state_enabled), backDisabledIcon)

        // Until setAction is called, the icons are the ADD state lists, so disabling the button
        // changes their tint.
        actionIcon.setImageDrawable(addToCartDrawable)
        actionPlusIcon.setImageDrawable(addToCartPlusDrawable)
        actionButton.contentDescription = context.getString(Strings.keypadActionDescription)
        // Before any setAction call, the action button reports ADD.
        bindKeyPadClick(actionButton, KeypadKey(KeyPadType.ADD))
    }

    init {
        // The layout must be inflated before any findViewById call, because every key field is a
        // val assigned below.
        View.inflate(context, Layouts.keypadView, this)

        actionButton = requireViewById(Ids.keypadActionButton)
        actionIcon = actionButton.requireViewById(Ids.keypadActionIcon)
        actionPlusIcon = actionButton.requireViewById(Ids.keypadActionPlusIcon)
        decimalButton = requireViewById(Ids.keypadDecimalButton)
        // The label id is shared by all keys, so it is looked up inside each button rather than on
        // the whole view.
        decimalLabel = decimalButton.requireViewById(Ids.keypadKeyLabel)
        doubleZeroButton = requireViewById(Ids.keypadDoubleZeroButton)
        doubleZeroLabel = doubleZeroButton.requireViewById(Ids.keypadKeyLabel)

        digitKey0 = requireViewById(Ids.keypadKey0)
        digitKey1 = requireViewById(Ids.keypadKey1)
        digitKey2 = requireViewById(Ids.keypadKey2)
        digitKey3 = requireViewById(Ids.keypadKey3)

        digitKey4 = requireViewById(Ids.keypadKey4)
        digitKey5 = requireViewById(Ids.keypadKey5)
        digitKey6 = requireViewById(Ids.keypadKey6)

        digitKey7 = requireViewById(Ids.keypadKey7)
        digitKey8 = requireViewById(Ids.keypadKey8)
        digitKey9 = requireViewById(Ids.keypadKey9)

        // Each key sets its visible text, the label's description and the key's description
        // separately.
        digitKey0.requireViewById<TextView>(Ids.keypadKeyLabel).text = "0"
        digitKey0.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "0"
        digitKey0.contentDescription = "0"
        bindKeyPadClick(digitKey0, KeypadKey(0))

        digitKey1.requireViewById<TextView>(Ids.keypadKeyLabel).text = "1"
        digitKey1.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "1"
        digitKey1.contentDescription = "1"
        bindKeyPadClick(digitKey1, KeypadKey(1))

        digitKey2.requireViewById<TextView>(Ids.keypadKeyLabel).text = "2"
        digitKey2.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "2"
        digitKey2.contentDescription = "2"
        bindKeyPadClick(digitKey2, KeypadKey(2))

        digitKey3.requireViewById<TextView>(Ids.keypadKeyLabel).text = "3"
        digitKey3.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "3"
        digitKey3.contentDescription = "3"
        bindKeyPadClick(digitKey3, KeypadKey(3))

        digitKey4.requireViewById<TextView>(Ids.keypadKeyLabel).text = "4"
        digitKey4.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "4"
        digitKey4.contentDescription = "4"
        bindKeyPadClick(digitKey4, KeypadKey(4))

        digitKey5.requireViewById<TextView>(Ids.keypadKeyLabel).text = "5"
        digitKey5.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "5"
        digitKey5.contentDescription = "5"
        bindKeyPadClick(digitKey5, KeypadKey(5))

        digitKey6.requireViewById<TextView>(Ids.keypadKeyLabel).text = "6"
        digitKey6.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "6"
        digitKey6.contentDescription = "6"
        bindKeyPadClick(digitKey6, KeypadKey(6))

        digitKey7.requireViewById<TextView>(Ids.keypadKeyLabel).text = "7"
        digitKey7.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "7"
        digitKey7.contentDescription = "7"
        bindKeyPadClick(digitKey7, KeypadKey(7))

        digitKey8.requireViewById<TextView>(Ids.keypadKeyLabel).text = "8"
        digitKey8.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "8"
        digitKey8.contentDescription = "8"
        bindKeyPadClick(digitKey8, KeypadKey(8))

        digitKey9.requireViewById<TextView>(Ids.keypadKeyLabel).text = "9"
        digitKey9.requireViewById<TextView>(Ids.keypadKeyLabel).contentDescription = "9"
        digitKey9.contentDescription = "9"
        bindKeyPadClick(digitKey9, KeypadKey(9))

        // setupDrawables reads actionButton and the icon views, so it must run after they are
        // assigned. It also initializes the lateinit drawables that setAction uses.
        setupDrawables()

        val currency = NumberFormat.getCurrencyInstance(Locale.getDefault())
        // The cast throws ClassCastException if the default locale's currency format is not a
        // DecimalFormat. The separator is read once, at construction, so a later locale change
        // does not update the label.
        val formatSymbols = (currency as DecimalFormat).decimalFormatSymbols
        decimalLabel.text = formatSymbols.decimalSeparator.toString()
        // Offsets the separator label vertically by the font's ascent and descent
        val decimalPaint = decimalLabel.paint
        // Ascent is negative and descent positive, so the sum is usually negative and becomes a
        // negative top padding that lifts the label. For example, ascent -28.0 and descent 7.0
        // give -21. toInt() truncates toward zero.
        val decimalDelta = ((decimalPaint.ascent() + decimalPaint.descent()).toInt())
        decimalLabel.setPadding(0, decimalDelta, 0, 0)
        bindKeyPadClick(decimalButton, KeypadKey(KeyPadType.DECIMAL))

        doubleZeroLabel.text = "00"
        doubleZeroButton.contentDescription = context.getString(Strings.doubleZeroDescription)
        bindKeyPadClick(doubleZeroButton, KeypadKey(KeyPadType.DOUBLE_ZERO))
    }

    /**
     * Binds click to keypad key
     *
     * @param root   view of the particular key
     * @param keyPad key that is reported to the listener on click
     */
    private fun bindKeyPadClick(root: View, keyPad: KeypadKey) {
        root.setOnClickListener {
            // The listener is read at click time, so a listener set after binding still receives
            // clicks. The local copy gives a stable value for the null check.
            val listener = keyPadListener
            listener?.onKeyPadPressed(keyPad)
        }
        // setOnClickListener makes the view clickable; keep it in line with the keypad's state.
        root.isClickable = isEnabled
    }

    /**
     * Changes action button state,
     * this method won't change `enabled` state
     *
     * @param action state to change to, if [Action.NONE] used
     * then action button will get invisible
     */
    fun setAction(action: Action) {
        when (action) {
            Action.ADD -> {
                actionIcon.setImageDrawable(addToCartDrawable)
                actionPlusIcon.setImageDrawable(addToCartPlusDrawable)
                actionIcon.visibility = VISIBLE
                actionPlusIcon.visibility = VISIBLE
                actionIcon.contentDescription = context.getString(Strings.addToCartDescription)
                actionPlusIcon.contentDescription = context.getString(Strings.addToCartDescription)
                // Rebinding replaces the previous click handler; the button stays as clickable as
                // the keypad is enabled.
                bindKeyPadClick(actionButton, KeypadKey(KeyPadType.ADD))
            }

            Action.BACK -> {
                actionIcon.setImageDrawable(backDrawable)
                actionIcon.visibility = VISIBLE
                // The plus drawable is kept but hidden, and ADD makes it visible again.
                actionPlusIcon.visibility = GONE
                actionIcon.contentDescription = context.getString(Strings.backDescription)
                bindKeyPadClick(actionButton, KeypadKey(KeyPadType.BACK))
            }

            // NONE does not rebind, so the previous ADD or BACK handler stays attached while the
            // button is hidden.
            Action.NONE -> {
                actionIcon.setImageDrawable(null)
                actionPlusIcon.setImageDrawable(null)
                actionIcon.visibility = GONE
                actionPlusIcon.visibility = GONE
            }
        }
        // INVISIBLE keeps the button's layout space, so the other keys do not shift when the
        // action is removed.
        actionButton.visibility = if (action == Action.NONE) INVISIBLE else VISIBLE
    }

    /**
     * Enables or disables action state,
     * this method won't change visibility
     *
     * @param enabled flag to change to enabled or disabled
     */
    fun setActionEnabled(enabled: Boolean) {
        actionButton.isEnabled = enabled
    }

    /**
     * Enables or disables keypad,
     * the keys only change their `clickable` state
     *
     * @param enabled flag to change to enabled or disabled
     */
    override fun setEnabled(enabled: Boolean) {
        // Only the clickable flag of the keys changes. Their enabled state and their drawables
        // stay as they are.
        super.setEnabled(enabled)
        digitKey0.isClickable = enabled
        digitKey1.isClickable = enabled
        digitKey2.isClickable = enabled
        digitKey3.isClickable = enabled
        digitKey4.isClickable = enabled
        digitKey5.isClickable = enabled
        digitKey6.isClickable = enabled
        digitKey7.isClickable = enabled
        digitKey8.isClickable = enabled
        digitKey9.isClickable = enabled
        // A later setAction(ADD) or setAction(BACK) keeps this state.
        actionButton.isClickable = enabled
        decimalButton.isClickable = enabled
        doubleZeroButton.isClickable = enabled
    }

    /**
     * Registers listener to intercept KeyPads with
     * a [KeypadKey] class instance as parameter
     *
     * @param keyPadListener A listener for a particular key, might be null
     */
    fun setKeyPadPressListener(keyPadListener: KeyPadListener?) {
        this.keyPadListener = keyPadListener
    }

    /**
     * Sets mode for a keypad
     *
     * @param mode to change to
     */
    fun setKeypadMode(mode: Mode) {
        // The two modes are exclusive. The hidden button is GONE, so it takes no layout space.
        when (mode) {
            Mode.DECIMAL -> {
                decimalButton.visibility = VISIBLE
                doubleZeroButton.visibility = GONE
            }

            Mode.DOUBLE_ZERO -> {
                doubleZeroButton.visibility = VISIBLE
                decimalButton.visibility = GONE
            }
        }
    }

    /**
     * Enables or disables the decimal and double zero buttons,
     * this won't change visibility
     *
     * @param enabled flag to change or disable mode state
     */
    fun setModeEnabled(enabled: Boolean) {
        // Both buttons change, whichever one the current mode shows.
        decimalButton.isEnabled = enabled
        doubleZeroButton.isEnabled = enabled
    }
}

/*
 * A numeric keypad built on GridLayout that reports digit presses as strings to
 * onNumberClickListener and action presses as integers to onActionButtonClickListener. At
 * construction it picks one of two KeyLayout strategies using DeviceUtils.isTablet, inflates the
 * key views into itself, then calls setupKeys once to size the grid and wire every click listener.
 * Changing mode or floatDelimiter calls refreshKeys, which re-runs only updateModeKeys to relabel,
 * rearrange or hide the zero and delimiter keys. The click handlers read mode and floatDelimiter
 * at press time, so they never need rewiring; while a listener is null, its presses are dropped.
 */
package com.valsalia.presentantion.sale.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.gridlayout.widget.GridLayout
import bindings.KeyboardBinding
import com.valsalia.core.utils.DeviceUtils
import kotlin.properties.Delegates

class IntNumberKeyBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    /** Arranges the keys and refreshes the ones that depend on [mode]. */
    interface KeyLayout {
        /**
         * Called once from init, after binding is assigned; it ends by calling updateModeKeys so
         * the labels match the starting mode.
         */
        fun setupKeys()
        /**
         * Runs on every mode or delimiter change, so it should only change labels, visibility and
         * spans, because the listeners are already in place.
         */
        fun updateModeKeys()
    }

    /**
     * A four-by-four grid used when DeviceUtils.isTablet is false; in FLOAT mode the zero key
     * becomes the delimiter and the 00 key becomes 0.
     */
    inner class WideKeyLayout : KeyLayout {
        override fun setupKeys() {
            setColumnCount(4)
            setRowCount(4)
            orientation = HORIZONTAL

            binding.key1.setOnClickListener {
                onNumberClickListener?.onNumber("1")
            }

            binding.key2.setOnClickListener {
                onNumberClickListener?.onNumber("2")
            }

            binding.key3.setOnClickListener {
                onNumberClickListener?.onNumber("3")
            }

            binding.key4.setOnClickListener {
                onNumberClickListener?.onNumber("4")
            }

            binding.key5.setOnClickListener {
                onNumberClickListener?.onNumber("5")
            }

            binding.key6.setOnClickListener {
                onNumberClickListener?.onNumber("6")
            }

            binding.key7.setOnClickListener {
                onNumberClickListener?.onNumber("7")
            }

            binding.key8.setOnClickListener {
                onNumberClickListener?.onNumber("8")
            }

            binding.key9.setOnClickListener {
                onNumberClickListener?.onNumber("9")
            }

            // Decided per press, e.g. in FLOAT mode with floatDelimiter "," this sends "," instead
            // of "0".
            binding.key0.setOnClickListener {
                if (mode == Mode.SINGLE) {
                    onNumberClickListener?.onNumber("0")
                } else {
                    onNumberClickListener?.onNumber(floatDelimiter)
                }
            }

            // key00 and secondaryActionKey are nullable in the binding; when one is absent, the
            // safe call simply leaves it unwired.
            binding.key00?.setOnClickListener {
                if (mode == Mode.SINGLE) {
                    onNumberClickListener?.onNumber("00")
                } else {
                    onNumberClickListener?.onNumber("0")
                }
            }

            // Action button reports 1, secondary action button reports 0
            binding.actionKey.setOnClickListener {
                onActionButtonClickListener?.onAction(1)
            }

            binding.secondaryActionKey?.setOnClickListener {
                onActionButtonClickListener?.onAction(0)
            }

            updateModeKeys()
        }

        /**
         * The labels set here must mirror the strings the key0 and key00 listeners send, so any
         * change to one side needs the other.
         */
        override fun updateModeKeys() {
            if (mode == Mode.SINGLE) {
                binding.key0.text = "0"
                binding.key00?.text = "00"
            } else {
                binding.key0.text = floatDelimiter
                binding.key00?.text = "0"
            }
        }

    }

    /**
     * A three-by-four grid used on tablets, where zero always sends "0" and a separate
     * delimiterKey supplies floatDelimiter.
     */
    inner class CompactKeyLayout : KeyLayout {
        override fun setupKeys() {
            columnCount = 3
            rowCount = 4
            orientation = HORIZONTAL

            binding.key1.setOnClickListener {
                onNumberClickListener?.onNumber("1")
            }

            binding.key2.setOnClickListener {
                onNumberClickListener?.onNumber("2")
            }

            binding.key3.setOnClickListener {
                onNumberClickListener?.onNumber("3")
            }

            binding.key4.setOnClickListener {
                onNumberClickListener?.onNumber("4")
            }

            binding.key5.setOnClickListener {
                onNumberClickListener?.onNumber("5")
            }

            binding.key6.setOnClickListener {
                onNumberClickListener?.onNumber("6")
            }

            binding.key7.setOnClickListener {
                onNumberClickListener?.onNumber("7")
            }

            binding.key8.setOnClickListener {
                onNumberClickListener?.onNumber("8")
            }

            binding.key9.setOnClickListener {
                onNumberClickListener?.onNumber("9")
            }

            binding.key0.setOnClickListener {
                onNumberClickListener?.onNumber("0")
            }

            // updateModeKeys hides this key in SINGLE mode, so in practice it fires only in FLOAT
            // mode.
            binding.delimiterKey?.setOnClickListener {
                onNumberClickListener?.onNumber(floatDelimiter)
            }

            // This layout wires no secondary action key, so only 1 is ever reported.
            binding.actionKey.setOnClickListener {
                onActionButtonClickListener?.onAction(1)
            }

            updateModeKeys()
        }

        override fun updateModeKeys() {
            // The cast throws if key0's layout params are not GridLayout.LayoutParams.
            val params = binding.key0.layoutParams as GridLayout.LayoutParams
            if (mode == Mode.SINGLE) {
                // Zero key spans two columns when there is no delimiter key
                params.columnSpec = spec(0, 2, 1F)
                binding.delimiterKey?.visibility = View.GONE
            } else {
                // In FLOAT mode zero occupies only column 1 with span 1, and the delimiter key is
                // relabelled and shown.
                params.columnSpec = spec(1, 1, 1F)
                binding.delimiterKey?.text = floatDelimiter
                binding.delimiterKey?.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        enum class Mode {
            SINGLE, FLOAT
        }

        interface ActionButtonClickListener {
            /**
             * 1 comes from actionKey and 0 from secondaryActionKey.
             */
            fun onAction(buttonType: Int)
        }

        interface NumberClickListener {
            /**
             * Receives "0" to "9", "00" or the current floatDelimiter, depending on the key and
             * mode.
             */
            fun onNumber(text: String)
        }
    }

    var onNumberClickListener: NumberClickListener? = null
    var onActionButtonClickListener: ActionButtonClickListener? = null

    /**
     * The initial value does not go through the setter; setupKeys applies it instead.
     */
    var mode: Mode = Mode.SINGLE
        set(value) {
            field = value
            refreshKeys()
        }

    /**
     * Any assignment triggers refreshKeys, even one that repeats the current value.
     */
    var floatDelimiter: String by Delegates.observable(".") { _, _, _ ->
        refreshKeys()
    }


    /**
     * Creating a layout does not touch binding; only its methods do, and init calls them after
     * binding is assigned, so init must stay below binding.
     */
    private val keyLayout: KeyLayout = if (DeviceUtils.isTablet(context)) {
        CompactKeyLayout()
    } else {
        WideKeyLayout()
    }
    /**
     * Passing this as parent attaches the key views directly as children of this grid.
     */
    val binding: KeyboardBinding = KeyboardBinding.inflate(LayoutInflater.from(context), this)

    init {
        keyLayout.setupKeys()
    }

    /**
     * Public, so callers can re-apply the mode-dependent keys.
     */
    fun refreshKeys() {
        keyLayout.updateModeKeys()
    }

}

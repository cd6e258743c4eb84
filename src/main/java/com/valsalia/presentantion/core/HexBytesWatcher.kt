package com.valsalia.presentantion.core

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.valsalia.domain.EmailValidator
import java.util.Locale
import java.util.regex.Pattern

/**
 * A [TextWatcher] that enforces a hex-byte input format in real time.
 *
 * The input field shows a sequence of two-character uppercase hex values separated
 * by commas, e.g. `"1A,2B,3C"`. On every keystroke the watcher:
 *  1. Handles deletion of a comma by also deleting the hex character before it.
 *  2. Strips non-hex characters (anything that is not `[a-fA-F0-9]`).
 *  3. Re-inserts commas every two hex characters.
 *  4. Calculates a cursor position in the reformatted string.
 *
 * On focus-loss the field text is parsed back into a [ByteArray] via
 * [EmailValidator.hexToBytes] and re-formatted so partial input is normalised.
 *
 * @param editText          the [EditText] whose content is observed
 * @param inititalBytes     initial byte array used to seed the field on construction
 * @param onBytesChanged    invoked with the parsed [ByteArray] after each successful parse
 */
class HexBytesWatcher(
    private val editText: EditText,
    inititalBytes: ByteArray,
    private val onBytesChanged: (ByteArray) -> Unit
) : TextWatcher {

    /** The currently parsed byte array, updated after each successful byte extraction. */
    private var _bytes = inititalBytes

    /** Whether the last parse of the field text succeeded. */
    private var isValid = true

    // Non-hex characters stripped from the raw field text before parsing.
    private val hexRegex = Pattern.compile("[^a-fA-F0-9]").toRegex()

    // Snapshot of the text taken in beforeTextChanged().
    private var incomingText = ""

    /** The currently parsed byte array. */
    val bytes: ByteArray get() = _bytes

    init {
        // The field is seeded before the watcher is attached, so this first write neither
        // reformats nor calls onBytesChanged.
        editText.setText(EmailValidator.bytesToHex(_bytes))
        editText.addTextChangedListener(this)
        // A View holds only one OnFocusChangeListener, so this replaces any listener already set
        // on editText.
        editText.setOnFocusChangeListener { _, hasFocus ->
            // Only parse on focus-loss so mid-edit typing doesn't jump the cursor.
            if (!hasFocus) try {
                val newBytes = EmailValidator.hexToBytes(editText.text.toString(), null)
                // Unlike afterTextChanged, the blur path stores the parsed bytes without calling
                // onBytesChanged.
                _bytes = newBytes
                // Write back the normalised hex text
                ViewUtils.updateText(editText, EmailValidator.bytesToHex(newBytes))
                isValid = true
            } catch (e: Exception) {
                // Invalid hex on blur: the stored bytes are not updated.
                isValid = false
            }
        }
    }

    /**
     * The bytes are stored before the text is written, so bytes returns the new value even if the
     * text write triggers further callbacks.
     */
    fun setBytes(value: ByteArray) {
        _bytes = value
        ViewUtils.updateText(editText, EmailValidator.bytesToHex(_bytes))
    }

    /**
     * Re-parses the current field text into a [ByteArray] and invokes [onBytesChanged].
     * [isValid] is set accordingly; an unparseable string leaves the existing bytes unchanged.
     */
    override fun afterTextChanged(editable: Editable) {
        try {
            // This reads editText.text rather than editable, so it parses whatever the field holds
            // at this moment.
            val newBytes = EmailValidator.hexToBytes(editText.text.toString(), null)
            _bytes = newBytes
            onBytesChanged(newBytes)
            isValid = true
        } catch (e: Exception) {
            // Partial input during typing is expected; suppress the exception silently.
            isValid = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        incomingText = s.toString()
    }

    override fun onTextChanged(src: CharSequence, start: Int, before: Int, count: Int) {
        // Temporarily detach so setText() below doesn't re-trigger this method recursively.
        editText.removeTextChangedListener(this)

        // start + count is the caret position just after the inserted text in the raw string.
        var len = start + count           // eventually becomes the cursor position in filtered string
        var text: CharSequence = src

        // When a comma is deleted (count == 0 at a separator position),
        // also remove the hex character in front of it.
        if (before > 0 && count == 0 && (start + 1) % 3 == 0) {
            // Commas sit at indices 2, 5, 8 ("1A,2B,3C"). Example: deleting the comma at index 2
            // of "1A,2B" leaves "1A2B"; "A" is then removed, giving "12B", and len becomes 1.
            len--
            if (len < 0) len = 0
            // (start + 1) % 3 == 0 means start is at least 2, so start - 1 is never negative.
            text = text.removeRange(start - 1, start)
        }

        // Strip all non-hex characters and regroup into pairs joined by commas.
        val filteredText   = hexRegex.replace(text, "").chunked(2).joinToString(",")
        // Count how many hex chars appear before the cursor in the raw (un-paired) input.
        val filteredLength = hexRegex.replace(text.subSequence(0, len), "").length

        // Map the number of hex chars before the cursor to a position in the
        // comma-separated text, clamped to its bounds.
        len = filteredLength / 2 + filteredLength - (if (filteredLength % 2 == 0) 1 else 0)
        // For n hex chars before the caret, the position is n + n/2, minus 1 when n is even, so
        // the caret stays before the comma. For example, n=3 gives 4 (after "1A,2"), n=4 gives 5
        // (after "1A,2B"), and n=0 gives -1, which is clamped here.
        if (len < 0) len = 0
        if (len > filteredText.length) len = filteredText.length

        // Uppercasing does not change the length, so len still fits the text. The fixed locale
        // keeps the result independent of the device locale.
        editText.setText(filteredText.uppercase(Locale.US))
        editText.setSelection(len)
        // The watcher is re-attached only after the text and selection are set, so neither write
        // re-enters onTextChanged.
        editText.addTextChangedListener(this)
    }
}

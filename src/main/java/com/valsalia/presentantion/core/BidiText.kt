package com.valsalia.presentantion.core

import android.text.BidiFormatter

/**
 * Isolates [text] for bidirectional display, so a name or amount written in one direction keeps
 * its order inside a sentence written in the other.
 */
fun wrapBidi(text: CharSequence): String = BidiFormatter.getInstance().unicodeWrap(text.toString())

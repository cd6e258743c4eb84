/*
 * Reads a Bundle long, returning null for a null bundle or zero.
 */
package com.valsalia.presentantion

import android.os.Bundle

fun Bundle?.getLongOrNull(key: String): Long? = this?.getLong(key)?.takeUnless { it == 0L }

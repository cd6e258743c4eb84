/*
 * Form-URL-encodes a string as UTF-8 with URLEncoder, so spaces become "+" and reserved characters
 * become percent escapes.
 */
package com.zalsavel.android.net

import java.net.URLEncoder

internal fun String.urlEncode(): String = URLEncoder.encode(this, Charsets.UTF_8.name())

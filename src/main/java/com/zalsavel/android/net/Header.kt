/*
 * A plain header name/value pair; its builder passes both strings through unchanged and defaults
 * each to an empty string.
 */
package com.zalsavel.android.net

public class Header(public val name: String, public val value: String) {

    public companion object

    public class Builder {
        var name: String = ""
        var value: String = ""

        internal fun build(): Header {
            return Header(name, value)
        }
    }
}

/*
 * Holds one form name/value pair; the builder form-URL-encodes both, turning the value into a
 * string with toString first.
 */
package com.zalsavel.android.net

public class FormField(public val name: String, public val value: Any) {

    public class Builder {
        var name: String = ""
        var value: Any = ""

        internal fun build(): FormField {
            return FormField(name.urlEncode(), value.toString().urlEncode())
        }
    }
}

/*
 * Holds a product category whose display color sits in a one-field value class, defaulting to grey
 * and resolved to an ARGB int through RepresentationColor.
 */
package com.valsalia.domain

/** Product category with its [Representation]. */
public data class ProductCategory(
    public val id: Long,
    public val name: String,
    public val representation: Representation = Representation.DEFAULT,
) {
    public companion object

    /** Category color representation, inline-classed color. */
    @JvmInline
    public value class Representation(public val color: RepresentationColor) {
        public fun colorInt(variant: Boolean): Int = RepresentationColor.getArgb(color, variant)

        public companion object {
            public val DEFAULT: Representation = Representation(RepresentationColor.GREY)
            // Hands the nullable text straight to RepresentationColor.fromName, so what null or
            // unknown names yield is decided there.
            public fun parse(text: String?): Representation = Representation(RepresentationColor.fromName(text))
        }
    }
}

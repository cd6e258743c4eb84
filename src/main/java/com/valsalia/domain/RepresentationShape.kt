/*
 * Lists four shape choices that carry no data or behaviour.
 */
package com.valsalia.domain

enum class RepresentationShape {
    ROUNDED_SQUARE,
    CIRCLE,
    SUN,
    OCTAGON
}

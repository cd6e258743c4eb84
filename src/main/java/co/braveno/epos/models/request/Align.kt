/*
 * Enumerates three horizontal alignment choices: left, center and right.
 */
package co.braveno.epos.models.request

enum class Align {
    LEFT,
    CENTER,
    RIGHT
}

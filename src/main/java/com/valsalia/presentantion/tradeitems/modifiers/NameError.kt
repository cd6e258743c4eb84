/*
 * Enumerates two name error cases, empty and duplicate, with no data attached.
 */
package com.valsalia.presentantion.tradeitems.modifiers

enum class NameError {
    IS_EMPTY,
    DUPLICATE
}

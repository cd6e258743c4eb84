/*
 * Holds a list's item index and pixel offset, both 0 by default.
 */
package com.valsalia.presentantion.core

data class ListScrollPosition(
    val position: Int = 0,
    val offset: Int = 0,
)

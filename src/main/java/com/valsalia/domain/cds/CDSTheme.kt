/*
 * Lists the two display themes: default and dark.
 */
package com.valsalia.domain.cds

enum class CDSTheme {
    DEFAULT,
    DARK
}

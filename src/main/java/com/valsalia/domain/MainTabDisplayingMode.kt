package com.valsalia.domain

/**
 * How the items of the sale screen's main tab are shown.
 */
enum class MainTabDisplayingMode {
    LIST,
    GRID
}

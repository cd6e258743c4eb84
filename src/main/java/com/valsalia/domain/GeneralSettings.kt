package com.valsalia.domain

/**
 * The POS's own general settings: barcode scanning by camera, dark mode, and how the sale
 * screen's main tab shows items.
 */
data class GeneralSettings(
    val isUseCameraToScanBarcodes: Boolean,
    val darkModeSetting: DarkModeSetting,
    val mainTabDisplayingMode: MainTabDisplayingMode
)

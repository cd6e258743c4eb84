package com.zalsavel.ui.components.modal

/**
 * How an OttoModalComponent shows on a small screen: as a draggable bottom sheet, or as a fixed
 * dialog. Large screens always get the dialog.
 */
enum class ModalTypes {
    MODAL_BOTTOM_SHEET,
    MODAL_DIALOG,
}

package com.valsalia.presentantion.core

import android.widget.Spinner

/**
 * The spinner keeps no selection of its own across a re-creation: it does not save or restore its
 * selected position, so the selection the screen state pushes into it is the only one it shows.
 */
fun Spinner.disableSpinnerSelection() {
    isSaveEnabled = false
}

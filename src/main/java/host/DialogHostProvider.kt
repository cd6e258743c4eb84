package host

import ui.keys.KeyEventListener

/** An activity that hosts flow dialogs and hands them its hardware-key listener (scanners). */
interface DialogHostProvider {
    fun keyEventListener(): KeyEventListener
}

package printer

import android.content.Context
import preferences.PreferenceStorage

/**
 * The local preference storage the data module builds from the Context (DataModule.providePrinter);
 * the root graph hands it out as preferenceStorage(). Nothing reads it through the interface yet.
 */
class PrinterImpl(private val context: Context) : PreferenceStorage

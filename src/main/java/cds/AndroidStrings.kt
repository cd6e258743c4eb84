/*
 * Supplies the customer display label and wraps a code label in a format string, both read from
 * Android string resources.
 */
package cds

import android.content.Context
import com.valsalia.domain.cds.CustomerDisplayLabelProvider
import resources.ReportStrings

class AndroidStrings(private val context: Context) : CustomerDisplayLabelProvider {

    override fun getLabel(): String = context.getString(ReportStrings.displayLabel)

    override fun localize(codeLabel: String): String =
        context.getString(ReportStrings.codeLabelFormat, codeLabel)
}

/*
 * Maps a dialog definition with DefinitionMapper and passes the mapped value to r_2.a.
 */
package app.ui

import androidx.appcompat.app.r_2
import mapping.DefinitionMapper

class DefinitionDialogLauncher {

    private val definitionMapper = DefinitionMapper()

    fun show(definition: DialogDefinition, bundle: Any?) {
        r_2.a(definitionMapper.map(definition))
    }

}

package filecopy

import java.io.File

/** Something whose content can be copied out to a file. */
interface Copyable {
    fun copy(file: File)
}

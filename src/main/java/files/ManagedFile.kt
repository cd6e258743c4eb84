package files

import java.io.File

/**
 * A file or directory the SDK keeps its own data in.
 */
class ManagedFile private constructor(private val file: File) {

    /** The entry of this directory with the given name. */
    fun resolve(name: String): ManagedFile = ManagedFile(File(file, name))

    fun exists(): Boolean = file.exists()

    fun toFile(): File = file

    /** Makes sure this directory exists, so entries can be written into it. */
    fun prepare() {
        file.mkdirs()
    }

    fun delete(): Boolean = file.delete()

    companion object {
        fun of(file: File): ManagedFile = ManagedFile(file)
    }
}

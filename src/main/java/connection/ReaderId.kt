package connection

/**
 * Идентификатор считывателя; строковое представление — сам id.
 */
@JvmInline
value class ReaderId private constructor(private val value: String) {

    override fun toString(): String = value

    companion object {

        /**
         * Wraps id exactly as given, and is the only way to build a ReaderId.
         */
        fun normalizeId(id: String): ReaderId = ReaderId(id)
    }
}

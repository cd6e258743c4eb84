package amount

/** An amount in minor units that a caller may leave out (then the screen asks for it). */
sealed class Amount {
    object Empty : Amount()

    data class Value(val value: Long) : Amount()
}

package spinner

/** The loader spinner's size; [value] is what the `spinnerSize` attribute gives. */
enum class SpinnerSize(val value: Int) {
    SIZE_SMALL(0),
    SIZE_MEDIUM(1),
    SIZE_LARGE(2);

    companion object {
        /** An unknown value gives the small size. */
        fun fromValue(value: Int): SpinnerSize = values().firstOrNull { it.value == value } ?: SIZE_SMALL
    }
}

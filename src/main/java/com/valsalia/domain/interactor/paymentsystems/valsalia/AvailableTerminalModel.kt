package com.valsalia.domain.interactor.paymentsystems.valsalia

/**
 * A terminal model the backend lets this account use. The server names a model by its API model
 * string ([key], the one [ValsaliaSupportedReader] and saved terminals carry); the POS stores it by
 * [value].
 */
enum class AvailableTerminalModel(
    private val reader: ValsaliaSupportedReader,
    val isSimulated: Boolean = false,
) {
    M2(ValsaliaSupportedReader.M2),
    WISEPAD3(ValsaliaSupportedReader.WISEPAD3),
    T700(ValsaliaSupportedReader.T700),
    T710(ValsaliaSupportedReader.T710),
    TAP_TO_PAY(ValsaliaSupportedReader.TAP_TO_PAY);

    val key: String get() = reader.model

    val value: String get() = name

    val displayName: String get() = reader.displayName

    companion object {
        fun fromKey(key: String): AvailableTerminalModel? = entries.firstOrNull { it.key == key }

        fun fromValue(value: String): AvailableTerminalModel? = entries.firstOrNull { it.value == value }

        /** The model of a saved terminal or a found reader, by its model string. */
        fun find(model: String): AvailableTerminalModel? = fromKey(model)
    }
}

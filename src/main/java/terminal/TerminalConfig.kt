package terminal

/**
 * The reader's terminal settings as it reports them. Each setting is the reader's own one-byte
 * code ([Language.Code] ...), or the Default object when the reader did not report it.
 */
data class TerminalConfig(
    val factoringLimit: Long,
    val language: Language,
    val readerMode: ReaderMode,
    val readerFeatures: ReaderFeatures,
    val currency: TerminalCurrency,
)

/** The reader's application settings; [appSelection] is null when the reader did not report it. */
data class AppConfig(
    val appSelection: Byte?,
    val configOption: ConfigOption,
    val readerFeatures: ReaderFeatures,
    val language: Language,
    val readerMode: ReaderMode,
)

sealed class Language {
    object LanguageDefault : Language()
    data class Code(val value: Byte) : Language()
}

sealed class ReaderMode {
    object ReaderModeDefault : ReaderMode()
    data class Code(val value: Byte) : ReaderMode()
}

sealed class ReaderFeatures {
    object ReaderFeaturesDefault : ReaderFeatures()
    data class Code(val value: Byte) : ReaderFeatures()
}

sealed class TerminalCurrency {
    object CurrencyDefault : TerminalCurrency()
    data class Code(val value: Byte) : TerminalCurrency()
}

sealed class ConfigOption {
    object ConfigOptionDefault : ConfigOption()
    data class Code(val value: Byte) : ConfigOption()
}

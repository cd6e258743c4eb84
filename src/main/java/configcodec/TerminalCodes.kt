package configcodec

import terminal.AppConfig
import terminal.ConfigOption
import terminal.Language
import terminal.ReaderFeatures
import terminal.ReaderMode
import terminal.TerminalCurrency

// The reader's one-byte setting codes, kept as the reader sent them.

fun Byte.toLanguage(): Language = Language.Code(this)

fun Byte.toReaderMode(): ReaderMode = ReaderMode.Code(this)

fun Byte.toReaderFeatures(): ReaderFeatures = ReaderFeatures.Code(this)

fun Byte.toCurrency(): TerminalCurrency = TerminalCurrency.Code(this)

fun Byte.toConfigOption(): ConfigOption = ConfigOption.Code(this)

/** -1 is the parser's mark for "no application selection reported". */
fun buildAppConfig(
    appSelection: Byte,
    configOption: ConfigOption,
    readerFeatures: ReaderFeatures,
    language: Language,
    readerMode: ReaderMode,
): AppConfig = AppConfig(appSelection.takeIf { it != (-1).toByte() }, configOption, readerFeatures, language, readerMode)

package app.cardreader

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

/** Card reader information. */
public data class CardReaderInfo(
    /** Reader model. */
    public val model: ReaderModel,
    /** Reader name. */
    public val name: String,
    /** Reader color. */
    public val color: ReaderColor,
    /** Reader serial. */
    public val serial: String,
    /** Reader capabilities. */
    public val capabilities: ReaderCapabilities,
    /** Reader software information. */
    public val software: ReaderSoftwareInfo,
    /** DUKPT KSN size, 0 by default. */
    public val dukptKsnSize: Int = 0,
    /** SAF tag, 0 by default. */
    public val safTag: Int = 0,
)

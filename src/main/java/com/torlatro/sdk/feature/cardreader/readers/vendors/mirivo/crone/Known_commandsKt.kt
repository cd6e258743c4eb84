/*
 * Turns reader commands into byte payloads wrapped in CroneCommand frames, and reads TLV fields
 * back out of MirivoResponse headers. On the way out, toCommandBytes picks a builder by the
 * command's runtime type. Those builders include the TLV writers on an okio Buffer, the print and
 * prompt layouts, the session-data and KCV framings, and buildCommandFromBuilder for commands that
 * build their own bytes. On the way in, each parser calls the header reader's next() until it
 * returns null, keeps the tags it knows when their sizes match, and falls back to a default value
 * otherwise. Display text is encoded as Windows-1252, wrapped at 20 columns by wrapText and
 * measured by countLines.
 */
@file:JvmName("Known_commandsKt")

package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone

import com.torlatro.sdk.feature.cardreader.payment.CardEntryResult
import com.torlatro.sdk.feature.cardreader.payment.Cvm
import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod
import com.torlatro.sdk.feature.cardreader.payment.PaymentPromptEvent
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateCommands
import configcodec.buildAppConfig
import configcodec.toConfigOption
import configcodec.toCurrency
import configcodec.toLanguage
import configcodec.toReaderFeatures
import configcodec.toReaderMode
import app.mirivo.CroneCommand
import app.mirivo.CroneConfig
import app.mirivo.ExtApp
import app.mirivo.PrepareTextResult
import java.nio.charset.Charset
import okio.Buffer
import app.cardreader.BatteryState
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderCommand
import app.cardreader.CommandSpec
import app.cardreader.ReaderSoftwareInfo
import app.cardreader.states.ReadyState
import calnora.CancelCommand
import calnora.CertificateMessage
import calnora.ChallengeMessage
import calnora.KeyMessage
import calnora.NonceMessage
import calnora.ReadyCommand
import calnora.ResponseMessage
import cardreader.session.PaymentEvent
import app.payment.cardreader.ReaderStatusEvent
import terminal.AppConfig
import terminal.ConfigOption
import terminal.Language
import terminal.ReaderFeatures
import terminal.ReaderMode
import terminal.TerminalConfig
import terminal.TerminalCurrency
import card.tlv.TlvElement

/**
 * Writes a three-byte TLV: the tag with the mask bits set, a length of 1, and the value. For
 * example, writeTlvByte(2, 5) with the default mask writes C2 01 05.
 */
internal fun Buffer.writeTlvByte(
    tag: Byte,
    value: Byte,
    tagMask: Byte = 0xC0.toByte(),
) {
    // OR-ing sets the mask bits without clearing any bits already set in the tag.
    writeByte(tag.toInt() or tagMask.toInt())
    writeByte(1)
    writeByte(value.toInt())
}

/**
 * The length is written as a single byte, so the encoding fits values of up to 255 bytes.
 */
internal fun Buffer.writeTlvBytes(
    tag: Byte,
    bytes: ByteArray,
    tagMask: Byte,
) {
    writeByte(tag.toInt() or tagMask.toInt())
    writeByte(bytes.size)
    write(bytes)
}

/**
 * okio writes the short big-endian, so writeTlvShort(3, 0x0102) produces C3 02 01 02.
 */
internal fun Buffer.writeTlvShort(
    tag: Byte,
    value: Short,
    tagMask: Byte = 0xC0.toByte(),
) {
    writeByte(tag.toInt() or tagMask.toInt())
    writeByte(2)
    writeShort(value.toInt())
}

internal fun Buffer.writeTlvString(
    tag: Byte,
    value: String,
    tagMask: Byte = 0xC0.toByte(),
) {
    // Windows-1252 is a single-byte charset, so the length byte equals the character count.
    // Characters it cannot map are replaced by the encoder rather than failing.
    writeTlvBytes(tag, value.toByteArray(Charset.forName("Windows-1252")), tagMask)
}

/**
 * Builds a TLV list: C1 holds the enabled flag, C2 the prompt tag, and C3 and C4 the optional
 * shorts, each omitted when null. With no values, the result is C1 01 01 C2 01 followed by the
 * tag.
 */
fun buildPromptCommand(
    prompt: ReaderPrompt,
    enabled: Boolean = true,
    primaryValue: Short? = null,
    secondaryValue: Short? = null,
): ByteArray {
    val buffer = Buffer()
    buffer.writeTlvByte(1, if (enabled) 1 else 0)
    buffer.writeTlvByte(2, prompt.tag)
    if (primaryValue != null) {
        buffer.writeTlvShort(3, primaryValue)
    }
    if (secondaryValue != null) {
        buffer.writeTlvShort(4, secondaryValue)
    }
    // readByteArray drains the buffer, so the returned array holds exactly the TLVs written above.
    return buffer.readByteArray()
}

/**
 * Encodes the text as a single C1 TLV and returns it when items is empty.
 */
fun buildTextTlv(
    text: String,
    items: List<*> = emptyList<Any>(),
): ByteArray =
    Buffer().use { buffer ->
        buffer.writeTlvString(1, text)
        for (item in items) {
            // Any element aborts the build
            item!!
            throw NullPointerException()
        }
        buffer.readByteArray()
    }

/**
 * Lays out six header bytes followed by the text: clear flag, type, text size, zero, row, column.
 */
fun buildPrintCommand(
    text: String,
    clearScreen: Boolean = true,
    type: Byte = 2,
    textSize: Byte = 0,
    column: Byte? = null,
    row: Byte? = null,
): ByteArray {
    // Line height is in the same units as the 32 used for centering; any textSize other than 0 or
    // 1 throws.
    val lineHeight =
        when (textSize) {
            0.toByte() -> 8
            1.toByte() -> 16
            else -> throw AssertionError("Unknown text size")
        }
    val wrapped = wrapText(text, 20)
    val wrappedText = wrapped.text
    // Centers the text block vertically on the display
    val topOffset = (32 - wrapped.lineCount * lineHeight) / 2
    val bytes = wrappedText.toByteArray(Charset.forName("Windows-1252"))
    val result = ByteArray(bytes.size + 6)
    result[0] = if (clearScreen) 1 else 0
    result[1] = type
    result[2] = textSize
    result[3] = 0
    // An explicit row replaces the computed centering; the column defaults to 0.
    result[4] = row ?: topOffset.toByte()
    result[5] = column ?: 0.toByte()
    bytes.copyInto(result, 6)
    return result
}

/**
 * Produces five bytes: status (0 on success, 0x12 otherwise), length 3, then the KCV. Any other
 * KCV length makes require throw IllegalArgumentException.
 */
private fun buildKcvResponse(
    kcv: ByteArray,
    isSuccess: Boolean,
): ByteArray {
    require(kcv.size == 3) { "KCV must be exact 3 bytes length" }
    val result = ByteArray(kcv.size + 2)
    result[0] = if (isSuccess) 0 else 0x12
    result[1] = kcv.size.toByte()
    kcv.copyInto(result, 2)
    return result
}

/**
 * Attaches a fixed nine-byte payload; toCommandBytes uses this only for ReadyState.
 */
private fun withCharTable(command: CroneCommand): CroneCommand =
    command.withData(
        byteArrayOf(
            0xC3.toByte(),
            0xC2.toByte(),
            0xCC.toByte(),
            0xC1.toByte(),
            0xC9.toByte(),
            0xCA.toByte(),
            0xC7.toByte(),
            0xC6.toByte(),
            0xD5.toByte(),
        ),
    )

// Counts the display lines, a line also ending when it reaches the given width
private fun countLines(
    text: String,
    width: Int,
): Int {
    var column = 0
    var lines = 0
    // column holds the characters on the current line; lines counts the lines already finished.
    for (char in text) {
        var lineBreak = true
        if (char == '\n') {
            column = 0
        } else if (column == width) {
            column = 1
        } else {
            column++
            lineBreak = false
        }
        if (lineBreak) {
            lines++
        }
    }
    // A trailing partial line adds one. So "abcd" at width 3 gives 2, "ab\n" gives 1, and empty
    // text gives 0.
    return if (column > 0) lines + 1 else lines
}

/**
 * Calls block with the same context until it returns null. The context itself is never emitted, so
 * block must advance the context's own state, as the TLV readers' next() does. This nextFunction
 * form of generateSequence can be iterated only once.
 */
fun <T, R : Any> generateSequence(
    context: T,
    block: (T) -> R?,
): Sequence<R> = kotlin.sequences.generateSequence { block(context) }

/**
 * Lays out a flag (1 for a key, 0 otherwise), a fixed 1, a one-byte length, then the data. Nonce
 * and key messages differ only in the flag.
 */
private fun buildSessionData(
    isKey: Boolean,
    data: ByteArray,
): ByteArray {
    val result = ByteArray(data.size + 3)
    result[0] = if (isKey) 1 else 0
    result[1] = 1
    result[2] = data.size.toByte()
    data.copyInto(result, 3)
    return result
}

// Replaces the last space or line break before each width boundary with a line break
fun wrapText(
    text: String,
    width: Int,
): PrepareTextResult {
    // Text no longer than width, or text without spaces, is returned as is and only counted;
    // countLines then splits long space-free text at width.
    if (text.length > width && text.contains(' ')) {
        var lineStart = 0
        val builder = StringBuilder(text)
        // position is the last index that fits on the current line.
        var position = width - 1
        while (position + 1 < text.length) {
            var breakAt = position
            // Each replacement swaps one character for one, so indices in text and builder stay
            // aligned. The backward scan reads the unmodified text.
            while (breakAt >= lineStart && text[breakAt] != ' ' && text[breakAt] != '\n') {
                breakAt--
            }
            // When no break point exists, the line is left overlong and the next boundary is
            // checked width characters further on.
            if (breakAt >= lineStart) {
                builder.replace(breakAt, breakAt + 1, "\n")
                position = breakAt
            }
            lineStart = position + 1
            // For "hello world foo" at width 10, index 9 is scanned back to the space at 5, giving
            // "hello\nworld foo". The next position, 15, ends the loop.
            position += width
        }
        val wrapped = builder.toString()
        return PrepareTextResult(wrapped, countLines(wrapped, width))
    }
    return PrepareTextResult(text, countLines(text, width))
}

/**
 * When isChecksumEnabled is true, the built bytes already form a response and are parsed whole by
 * the factory. Otherwise they are wrapped in a new CroneCommand.
 */
fun buildCommandFromBuilder(
    command: CommandSpec.ListenerCallback,
    subSystem: Short,
): MirivoResponse {
    return if (command.isChecksumEnabled) {
        command.build().let { MirivoResponse.FACTORY.createResponse(it, 0, it.size) }
    } else {
        val msg = command.build()
        // Infix operators group left to right, so the first two bytes form a big-endian parameter:
        // 0x12 0x34 gives 0x1234. The message needs at least two bytes.
        val param = (msg[0].toInt() and 0xFF shl 8) or (msg[1].toInt() and 0xFF)
        CroneCommand(subSystem, param).withData(msg, 5).build()
    }
}

/**
 * Chooses the encoding by runtime type, and any type not listed throws IllegalArgumentException.
 * isUsb matters only for prompt events.
 */
internal fun ReaderCommand.toCommandBytes(
    subSystem: Short,
    isUsb: Boolean = false,
): MirivoResponse {
    return when (this) {
        is NonceMessage -> {
            // Nonce and key messages share command 0x0801; the flag from buildSessionData tells
            // them apart.
            val sessionData = buildSessionData(false, data)
            CroneCommand(subSystem, 0x0801).withData(sessionData).build()
        }

        is KeyMessage -> {
            val sessionData = buildSessionData(true, data)
            CroneCommand(subSystem, 0x0801).withData(sessionData).build()
        }

        is CertificateMessage -> {
            // (0x08 shl 8) or 0x02 evaluates to 0x0802.
            CroneCommand(subSystem, (0x08 shl 8) or 0x02).withData(data).build()
        }

        is ChallengeMessage -> {
            CroneCommand(subSystem, 0x0803).withData(data).build()
        }

        is CancelCommand -> {
            CroneCommand(subSystem, 0x0804).build()
        }

        is ReadyCommand -> {
            CroneCommand(subSystem, 0x0806).build()
        }

        is ResponseMessage -> {
            // The payload must be exactly three bytes, or buildKcvResponse throws.
            val kcvData = buildKcvResponse(payload, isSuccess)
            CroneCommand(subSystem, 0x0805).withData(kcvData).build()
        }

        is ReadyState -> withCharTable(CroneCommand(subSystem, 0x0101)).build()

        is ReaderConfigurator.Configuration2.BatchCommand -> buildCommandFromBuilder(command, subSystem)
        is UpdateCommands.UpdateBlock -> buildCommandFromBuilder(command, subSystem)
        is PaymentEvent.ResultReceived -> buildCommandFromBuilder(result, subSystem)
        is ReaderStatusEvent -> buildCommandFromBuilder(status, subSystem)

        is PaymentPromptEvent.PromptShown ->
            if (!isUsb) {
                // Without USB, the message text is printed with type 3 and the remaining defaults:
                // clear screen, small text, vertically centred.
                CroneCommand(
                    subSystem,
                    0x0501,
                ).withData(buildPrintCommand(message, type = 3)).build()
            } else {
                // Over USB, only the prompt's tag is sent, as an enabled prompt TLV with no
                // values.
                CroneCommand(
                    subSystem,
                    0x0509,
                ).withData(buildPromptCommand(prompt)).build()
            }

        is CardEntryResult.CompletedResult ->
            CroneCommand(subSystem, 0x0407).withData(byteArrayOf(count.toByte())).build()

        else -> throw IllegalArgumentException("Unsupported command ${this::class.java.simpleName}")
    }
}

/**
 * The first tag-8 element of size one decides the result; tag-8 elements of other sizes are
 * skipped. An unmapped byte or no match gives Unknown.
 */
internal fun MirivoResponse.parseCVM(): Cvm {
    val reader = header
    var element = reader.next()
    while (element != null) {
        if (element.tag == 0x8L && element.size == 1) {
            return when (element[0]) {
                0x01.toByte() -> Cvm.OfflinePin
                0x02.toByte() -> Cvm.OnlinePin
                0x03.toByte() -> Cvm.Signature
                0x04.toByte() -> Cvm.NoCvm
                0x05.toByte() -> Cvm.OnDevice
                else -> Cvm.Unknown
            }
        }
        element = reader.next()
    }
    return Cvm.Unknown
}

/**
 * Single pass over the header. A missing or wrongly sized field keeps its default, and a later
 * duplicate tag overwrites an earlier one.
 */
fun MirivoResponse.parseDeviceInfo(): CroneConfig {
    val reader = header
    var element = reader.next()
    var extraFeatures: Byte = -1
    var batteryState: BatteryState = BatteryState.Unknown
    var protocolVersionLong = 0L
    var applications = 0
    var posConfig: Byte = -1
    var deviceType: String? = null
    var macAddress: String? = null
    var serialNumber: String? = null
    var capabilities: ReaderCapabilities? = null
    var protocolVersion: String? = null
    var ocpVersion: String? = null
    var btVersion: String? = null
    while (element != null) {
        when (element.tag) {
            0x3L ->
                if (element.size == 4) {
                    // Big-endian unsigned 32-bit value printed in decimal and zero-padded to ten
                    // digits: 00 00 30 39 becomes "0000012345".
                    val longSerial =
                        ((element[0].toLong() and 0xFF) shl 24) or
                            ((element[1].toLong() and 0xFF) shl 16) or
                            ((element[2].toLong() and 0xFF) shl 8) or
                            (element[3].toLong() and 0xFF)
                    serialNumber = longSerial.toString().padStart(10, '0')
                }

            0x1L ->
                if (element.size == 4) {
                    protocolVersion =
                        "${element[0].toUByte()}.${element[1].toUByte()}.${element[2].toUByte()}.${element[3].toUByte()}"
                    protocolVersionLong =
                        ((element[0].toLong() and 0xFF) shl 24) or
                        ((element[1].toLong() and 0xFF) shl 16) or
                        ((element[2].toLong() and 0xFF) shl 8) or
                        (element[3].toLong() and 0xFF)
                }

            0x9L ->
                if (element.size == 4) {
                    ocpVersion =
                        "${element[0].toUByte()}.${element[1].toUByte()}." +
                        "${element[2].toUByte()}.${element[3].toUByte()}"
                }

            0xAL ->
                if (element.size == 4) {
                    // The first byte is left out when it is zero, so 00 05 01 02 gives "5.12".
                    btVersion =
                        (if (element[0] != 0x00.toByte()) element[0].toUByte().toString() else "") +
                        "${element[1].toUByte()}.${element[2].toUByte()}${element[3].toUByte()}"
                }

            0x7L ->
                if (element.size > 1) {
                    // The first byte is passed as the integer argument, and a nonzero second byte
                    // sets the boolean.
                    batteryState = BatteryState.create(element[1] != 0.toByte(), element[0].toInt())
                }

            0xCL -> {
                if (element.size > 1) {
                    // Only bits 0x10 and 0x01 of the second byte are read; the other three flags
                    // are fixed.
                    capabilities =
                        ReaderCapabilities(
                            (element[1].toInt() and 0x10) == 0x10,
                            (element[1].toInt() and 0x1) == 0x1,
                            true,
                            false,
                            false,
                        )
                }
                // A two-byte element sets capabilities but leaves extraFeatures at -1.
                if (element.size >= 3) {
                    extraFeatures = if (element.size >= 3) element[2] else 0
                }
            }

            0x2L ->
                if (element.size > 1) {
                    deviceType = element.decodeString(Charsets.US_ASCII)
                }

            // applications records the element's byte length, not a count of parsed entries.
            0x6L -> applications = element.size

            0x13L ->
                if (element.size == 12) {
                    // Twelve ASCII hex characters are grouped in pairs: "a1b2c3d4e5f6" becomes
                    // "A1:B2:C3:D4:E5:F6".
                    macAddress =
                        element.decodeString(Charsets.US_ASCII).uppercase().chunked(2).joinToString(":")
                }
        }
        // Checked by tagNumber outside the when, so this runs no matter which branch matched.
        if (element.tagNumber == 0xD5L && element.size == 2) {
            posConfig = element[0]
        }
        element = reader.next()
    }
    // Software info exists only when both the protocol and OCP versions were read; the BT version
    // may stay null.
    val vertion =
        if (protocolVersion != null && ocpVersion != null) {
            ReaderSoftwareInfo(
                protocolVersionLong,
                protocolVersion,
                ocpVersion,
                btVersion,
            )
        } else {
            null
        }
    return CroneConfig(
        serialNumber,
        capabilities,
        vertion,
        batteryState,
        applications,
        deviceType,
        extraFeatures.toInt(),
        macAddress,
        posConfig.toInt(),
    )
}

/**
 * Reads each A5 entry inside each 6F template from the top-level TLVs. Entries get indices 0, 1, 2
 * and so on in the order they are found, so sorting by index keeps that order.
 */
fun MirivoResponse.toExtAppsList(): List<ExtApp> {
    var appIndex = 0

    return generateSequence(header) { it.next() }
        .filter { it.tagNumber == 0x6f.toLong() }
        .flatMap { parentTag ->
            generateSequence(parentTag.read()) { it.next() }
                .filter { it.tagNumber == 0xA5.toLong() }
                .mapNotNull { childTag ->
                    var labelCode = Int.MAX_VALUE
                    // labelCode stays Int.MAX_VALUE without tag 87; otherwise it takes the low
                    // nibble of its first byte.
                    var codeTableIndex: TlvElement? = null
                    var preferredName: TlvElement? = null
                    var appLabel: TlvElement? = null

                    val elements = generateSequence(childTag.read()) { it.next() }
                    for (element in elements) {
                        when (element.tagNumber) {
                            // APPLICATION LABEL
                            0x50L -> appLabel = element
                            // APPLICATION PREFERRED NAME
                            0x9f12L -> preferredName = element
                            // ISSUER CODE TABLE INDEX
                            0x9f11L -> codeTableIndex = element
                            // APPLICATION PRIORITY INDICATOR
                            0x87L -> labelCode = element[0].toInt() and 0x0F
                        }
                    }

                    // The preferred name is used only when a code table index is present. If
                    // either is missing, the ASCII application label is used instead.
                    val visibleName =
                        codeTableIndex?.let {
                            // The charset name comes from the first byte, so 1 gives "ISO8859-1";
                            // Charset.forName throws for names it does not support.
                            val charset = Charset.forName("ISO8859-${it[0]}")
                            preferredName?.decodeString(charset)
                        } ?: appLabel?.decodeString(Charsets.US_ASCII)

                    // Entries with no usable name are dropped without using up an index.
                    visibleName?.let {
                        ExtApp(appIndex++, it, labelCode)
                    }
                }.asSequence()
        }.sortedBy { it.index }
        .toList()
}

/**
 * Takes the first tag-2 element. If it is missing or not six bytes long, the result is -1.
 */
internal fun MirivoResponse.toGratuityAmount(): Long {
    val reader = header
    return kotlin.sequences.generateSequence { reader.next() }
        .firstOrNull { item -> item.tag == 0x2L }
        ?.takeIf { it.size == 6 }
        ?.fold(0L) { total, element ->
            val digit = element.toUByte().toLong()
            // Each byte holds two BCD digits: 00 00 00 01 23 45 builds 1, then 123, then 12345.
            digit / 16 * 10 + digit % 16 + total * 100
        } ?: -1L
}

/**
 * The first tag-0xF element of size one decides the result, and an unknown value throws. With no
 * such element, cached is returned, or AssertionError is thrown if cached is null.
 */
internal fun MirivoResponse.parsePaymentMethod(cached: PaymentMethod? = null): PaymentMethod {
    val reader = header
    var element = reader.next()
    while (element != null) {
        if (element.tag == 0xfL && element.size == 1) {
            return when (val value = element[0]) {
                0x00.toByte() -> PaymentMethod.Chip
                0x01.toByte() -> PaymentMethod.Contactless
                0x02.toByte() -> PaymentMethod.Swipe
                else -> throw IllegalArgumentException("Unknown payment method tag 0x${value.toInt()}")
            }
        }
        element = reader.next()
    }
    return cached ?: throw AssertionError("No payment method in command $this")
}

/**
 * Only the first tag-0x14 element counts; an unmapped value, or no element at all, gives None.
 */
internal fun MirivoResponse.toPinAttemptInfo(): PinAttemptInfo {
    val reader = header
    val pinAttemptInfo =
        kotlin.sequences.generateSequence { reader.next() }
            .filter { element -> element.tag == 0x14L }
            .map { element ->
                when (element[0]) {
                    0x00.toByte() -> PinAttemptInfo.FirstAttempt
                    0x01.toByte() -> PinAttemptInfo.Retry
                    0x02.toByte() -> PinAttemptInfo.LastAttempt
                    else -> PinAttemptInfo.None
                }
            }.firstOrNull()

    return pinAttemptInfo ?: PinAttemptInfo.None
}

/**
 * Maps the codes 0 to 2 to colors; every other value maps to Unknown.
 */
fun Int.toReaderColor(): ReaderColor =
    when (this) {
        0 -> ReaderColor.White
        1 -> ReaderColor.Black
        2 -> ReaderColor.Ocean
        else -> ReaderColor.Unknown
    }

/**
 * Tags that are absent or wrongly sized leave their defaults, so an empty header yields a limit of
 * 0 and all defaults.
 */
internal fun MirivoResponse.parseTerminalConfig(): TerminalConfig {
    val reader = header
    var element = reader.next()
    var newLanguage: Language = Language.LanguageDefault
    var readerMode: ReaderMode = ReaderMode.ReaderModeDefault
    var readerFeatures: ReaderFeatures = ReaderFeatures.ReaderFeaturesDefault
    var currency: TerminalCurrency = TerminalCurrency.CurrencyDefault
    var factoringLimit = 0L
    while (element != null) {
        when (element.tagNumber) {
            0x9f02L ->
                if (element.size == 6) {
                    // Same BCD decoding as toGratuityAmount; twelve decimal digits fit easily in a
                    // Long.
                    factoringLimit =
                        element.fold(0L) { total, it ->
                            val digit = it.toUByte().toLong()
                            digit / 16 * 10 + digit % 16 + total * 100
                        }
                }
            0xc2L ->
                if (element.size == 1) {
                    newLanguage = element[0].toLanguage()
                }
            0xc4L ->
                if (element.size == 1) {
                    readerMode = element[0].toReaderMode()
                }
            0xc5L ->
                if (element.size == 1) {
                    readerFeatures = element[0].toReaderFeatures()
                }
            0xc6L ->
                if (element.size == 1) {
                    currency = element[0].toCurrency()
                }
        }
        element = reader.next()
    }
    return TerminalConfig(factoringLimit, newLanguage, readerMode, readerFeatures, currency)
}

/**
 * appSelection stays -1 unless a one-byte C1 element is present; the collected values are passed
 * on to buildAppConfig.
 */
fun MirivoResponse.parseAppConfig(): AppConfig {
    val reader = header
    var element = reader.next()
    var configOption: ConfigOption = ConfigOption.ConfigOptionDefault
    var readerFeatures: ReaderFeatures = ReaderFeatures.ReaderFeaturesDefault
    var language: Language = Language.LanguageDefault
    var readerMode: ReaderMode = ReaderMode.ReaderModeDefault
    var appSelection: Byte = -1
    while (element != null) {
        when (element.tagNumber) {
            0xC1L ->
                if (element.size == 1) {
                    appSelection = element[0]
                }
            0xC3L ->
                if (element.size == 1) {
                    configOption = element[0].toConfigOption()
                }
            0xC5L ->
                if (element.size == 1) {
                    readerFeatures = element[0].toReaderFeatures()
                }
            0xC2L ->
                if (element.size == 1) {
                    language = element[0].toLanguage()
                }
            0xC4L ->
                if (element.size == 1) {
                    readerMode = element[0].toReaderMode()
                }
        }
        element = reader.next()
    }
    return buildAppConfig(appSelection, configOption, readerFeatures, language, readerMode)
}

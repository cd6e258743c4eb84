/*
 * Defines the message types exchanged with a customer display, plus the protocol version this side
 * speaks. Commands go out to the display, and events come back tagged with a device id. Requests
 * carry a request id, and each response wraps the request it answers. Error statuses map to and
 * from lowercase wire strings.
 */
package com.valsalia.domain.cds

import java.math.BigInteger

sealed class CDSProtocol {
    companion object {
        /**
         * Parsed on first access, giving major 1 and minor 4.
         */
        val protocolVersion: Version by lazy {
            Version.parse("1.4")
        }
    }

    class Version(
        private val major: Short,
        private val minor: Short
    ) {
        init {
            // Rejects negative components, which direct construction could pass but parse cannot
            // produce.
            if (major < 0 || minor < 0) throw IllegalArgumentException("Version must contain only unsigned value")
        }

        override fun toString() = "$major.$minor"

        companion object {
            private val regex: Regex by lazy {
                """[0-9].[0-9]""".toRegex()
            }

            fun parse(version: String): Version {
                // The pattern allows exactly one digit on each side, so "1.4" passes while "10.2"
                // or "1.4.1" throws.
                if (!version.matches(regex)) {
                    throw IllegalArgumentException("Wrong version format; Required format \"x.y\", where x,y are unsigned short numbers")
                }

                // Splits at the first '.': for "1.4", take(1) gives "1" and substring(2, 3) gives
                // "4".
                val pointIndex = version.indexOf('.')
                val major = version.take(pointIndex).toShort()
                val minor = version.substring(pointIndex + 1, version.length).toShort()
                return Version(major, minor)
            }
        }

    }

    sealed class Request {
        abstract val requestId: Long

        data class ApplyTips(val tipsAmount: Long, override val requestId: Long) : Request()

        data class UpdateClient(val email: String, override val requestId: Long) : Request()
    }

    sealed class Response {
        /**
         * Holds the request being answered so the reply can be matched by its requestId.
         */
        abstract val request: Request

        data class Ok(override val request: Request) : Response()

        data class ErrorResponse(val status: ErrorStatus, override val request: Request) : Response()
    }

    enum class ErrorStatus(val value: String) {
        ACCESS_DENIED("access_denied"),
        PAIRING_DENIED("pairing_denied"),
        ALREADY_PAIRED("already_paired"),
        UNKNOWN_COMMAND("unknown_command"),
        DECRYPTION_ERROR("decryption_error"),
        VERSION_NOT_SUPPORTED("version_not_supported"),
        INTERNAL_ERROR("internal_error");

        companion object {
            /**
             * Searches the constants one by one for a matching wire string; an unknown string such
             * as "timeout" throws instead of returning null.
             */
            fun fromValue(value: String) = values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Status '$value' not handled")
        }

        override fun toString() = value
    }

    sealed interface Command {
        object StatelessCommand : Command

        data class Pairing(val name: String, val key: BigInteger) : Command

        data class UpdateClient(val client: CDSClient) : Command

        data class UpdateReceipt(
            val settings: CdsSettings,
            val receipt: CDSReceipt,
            val tipsState: CdsTipsState?
        ) : Command
    }

    sealed class Event {
        data class Error(val status: ErrorStatus, val deviceId: String) : Event()

        data class Ok(val deviceId: String) : Event()

        data class Pairing(val key: BigInteger, val deviceId: String) : Event()

        data class UpdateReceipt(val receiptItemsIds: List<Long>,
                                 val needUpdateClient: Boolean,
                                 val deviceId: String) : Event()
    }
}

/*
 * Maps the command strings used on the CDS wire to enum constants and back. toString returns that
 * same wire string.
 */
package com.valsalia.data.cds.parser

enum class CDSCommand(val cmd: String) {
    PAIRING("pairing"),
    UNPAIRING("unpairing"),
    UPDATE_RECEIPT("updateReceipt"),
    UPDATE_CLIENT("updateClient"),
    PING("ping"),
    APPLY_TIPS("applyTips");

    companion object {
        /**
         * Built once from every constant, keyed by the exact wire string.
         */
        private val mapCommand = entries.associateBy { it.cmd }

        /**
         * The match is exact and case-sensitive, so "Ping" is not PING and throws
         * IllegalArgumentException.
         */
        fun fromCmd(name: String): CDSCommand {
            return mapCommand[name] ?: throw IllegalArgumentException("Unknown command")
        }
    }

    override fun toString(): String {
        return cmd
    }
}

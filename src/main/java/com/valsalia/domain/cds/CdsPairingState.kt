/*
 * Models a CDS pairing record as one of two states that share id, localId, name, ip and theme,
 * where only the paired state adds a deviceId and a privateKey. toPaired and toUnpaired switch
 * between the states and keep the shared fields, and copyWith edits those fields whichever state
 * is held.
 */
package com.valsalia.domain.cds

import java.math.BigInteger
import java.util.UUID

sealed class CdsPairingState {
    abstract val id: Long
    abstract val localId: UUID
    abstract val name: String
    abstract val ip: String
    abstract val cdsTheme: CDSTheme

    /**
     * Each parameter defaults to the current value, so copyWith(ip = x) changes only ip. The when
     * picks the matching data class copy, which keeps the state and any deviceId and privateKey.
     */
    fun copyWith(
        name: String = this.name,
        ip: String = this.ip,
        cdsTheme: CDSTheme = this.cdsTheme,
    ): CdsPairingState =
        when (this) {
            is PairedState -> {
                copy(
                    name = name,
                    ip = ip,
                    cdsTheme = cdsTheme,
                )
            }
            is UnpairedState -> {
                copy(
                    name = name,
                    ip = ip,
                    cdsTheme = cdsTheme,
                )
            }
        }

    data class UnpairedState(
        override val id: Long,
        override val localId: UUID,
        override val name: String,
        override val ip: String,
        override val cdsTheme: CDSTheme,
    ) : CdsPairingState() {
        /**
         * Adds deviceId and privateKey, and all five shared fields carry over unchanged.
         */
        fun toPaired(deviceId: String, privateKey: BigInteger): PairedState =
            PairedState(
                id = id,
                localId = localId,
                name = name,
                ip = ip,
                deviceId = deviceId,
                privateKey = privateKey,
                cdsTheme = cdsTheme,
            )

        override fun toString(): String =
            "Unpaired(id=$id, localId=$localId, name=$name, ip=$ip, cdsTheme=$cdsTheme)"
    }

    data class PairedState(
        override val id: Long,
        override val localId: UUID,
        override val name: String,
        override val ip: String,
        override val cdsTheme: CDSTheme,
        val deviceId: String,
        val privateKey: BigInteger,
    ) : CdsPairingState() {
        /**
         * Drops deviceId and privateKey, so going back through toPaired needs both supplied again.
         */
        fun toUnpaired(): UnpairedState =
            UnpairedState(
                id = id,
                localId = localId,
                name = name,
                ip = ip,
                cdsTheme = cdsTheme,
            )

        /**
         * Masks privateKey as *** so the string output of a paired record leaves out the key.
         */
        override fun toString(): String =
            "Paired(id=$id, localId=$localId, name=$name, ip=$ip, cdsTheme=$cdsTheme, deviceId=$deviceId, " +
                "privateKey=***)"
    }

    companion object
}

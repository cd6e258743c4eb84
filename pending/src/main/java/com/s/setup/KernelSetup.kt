/*
 * Bundles terminal transaction qualifiers, kernel options, kernel parameters and terminal info as
 * one data-class value, with toString delegated to ToStringHelper.
 */
package com.s.setup

import com.talrolio.mpos.sdk.cardreader.config.TerminalTransactionQualifiers
import com.s.parameters.KernelParameters
import com.s.terminal.TerminalInfo
import com.s.text.ToStringHelper

data class KernelSetup(val qualifiers: TerminalTransactionQualifiers,
                       val options: KernelOptions,
                       val parameters: KernelParameters,
                       val terminalInfo: TerminalInfo) {
    override fun toString(): String = ToStringHelper.describe(this)
}

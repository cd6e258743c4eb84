package com.sdk.emv

import com.sdk.data.Clearable

/**
 * Wrapper class for issuer data.
 */
data class FciIssuerDataPpse(
    /**
     * The list of [DirectoryEntry] items.
     */
    var directoryEntries: List<DirectoryEntry>?
) : Clearable {

    private constructor() : this(null)

    /**
     * Clears every entry, then drops the list, so later calls do nothing.
     */
    override fun clear() {
        directoryEntries?.mapNotNull { it.clear() }
        directoryEntries = null
    }
}

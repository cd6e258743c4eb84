/*
 * Holds a client's identity, names, email, public id, point balance and optional avatar.
 */
package com.valsalia.domain.cds

data class CDSClient(
        val id: Long,
        val name: String,
        val nameByMerchant: String,
        val email: String,
        val publicId: String,
        val pointBalance: Long,
        val avatarBase64: String?
) {
    companion object
}

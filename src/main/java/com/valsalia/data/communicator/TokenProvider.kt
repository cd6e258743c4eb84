/*
 * Creates a token by hashing the stored cookie joined with the current time, then Base64-encoding
 * the hash, the time and the owner id.
 */
package com.valsalia.data.communicator

import hashing.CookieHasher
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.TimeRepository
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class TokenProvider(
	private val timeRepository: TimeRepository,
	private val credentialsRepository: CredentialsRepository
) {

	@OptIn(ExperimentalEncodingApi::class)
	suspend fun createToken(): String {
		val now = timeRepository.currentTimeMillis()
		val credentials = credentialsRepository.credentials
		val hash = CookieHasher.hash(credentials.cookie + now)
		// The three parts are joined with "|", e.g. "h|1700000000000|owner", and encoded as UTF-8
		// bytes.
		return Base64.encode(
			listOf(hash, now.toString(), credentials.ownerId)
				.joinToString("|")
				.toByteArray()
		)
	}
}

/*
 * Writes and removals report success or a Throwable through Result; get returns null instead of
 * failing.
 */
package com.zalsavel.android.auth.storage

import com.zalsavel.android.core.data.result.Result

/** Storage interface for authentication tokens */
interface TokenStorage {
  fun store(key: String, value: String): Result<Unit, Throwable>

  fun get(key: String): String?

  fun remove(key: String): Result<Unit, Throwable>
}

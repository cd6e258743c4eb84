/*
 * Implements d0_2 while holding an optional e_2, but its a method always throws an AssertionError.
 */
package app.payment

import com.torlatro.sdk.core.auth.d0_2
import com.torlatro.sdk.core.auth.e_2

class TorlatroAuthWrapper(val auth: e_2? = null) : d0_2 {
  override suspend fun a(scopes: Array<String>): Any {
    throw AssertionError("Unreachable state, should call TorlatroAuth wrapper")
  }
}

/*
 * Ktor type-safe resource for the payments/types route, carrying no parameters.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("payments/types")
@Serializable
class PaymentTypes {
}

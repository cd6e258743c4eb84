/*
 * Sealed serializable interface for internal response models; implementations must be in this
 * module and package, and kotlinx.serialization handles them polymorphically.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
internal sealed interface ExtensionResponseModel : ResponseModel

/*
 * Builds a serializable request of seven feature flags from a map of Feature to its enabled state.
 * fromMap starts from a request with every flag false and folds over the map entries, replacing
 * one field per entry with copy, so features missing from the map stay false.
 */
package accounts.feature

import com.valsalia.domain.interactor.login.onboarding.Feature
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsalia.data.communicator.dto.accounts.FeatureRequest")
internal data class FeatureRequest(
    val shifts: Boolean = false,
    val openTicket: Boolean = false,
    val kitchenPrinters: Boolean = false,
    val customerDisplays: Boolean = false,
    val brivoTra: Boolean = false,
    val lowStockNotifications: Boolean = false,
    val negativeStockAlerts: Boolean = false,
) {
    companion object {
        fun fromMap(features: Map<Feature, Boolean>): FeatureRequest {
            // Example: a map of SHIFTS to true and OPEN_TICKETS to false gives shifts true and
            // every other field false; a Map holds each key once, so each field is set at most
            // once.
            return features.entries.fold(FeatureRequest()) { request, (feature, isEnabled) ->
                when (feature) {
                    Feature.SHIFTS -> request.copy(shifts = isEnabled)
                    Feature.OPEN_TICKETS -> request.copy(openTicket = isEnabled)
                    Feature.KITCHEN_PRINTERS -> request.copy(kitchenPrinters = isEnabled)
                    Feature.CUSTOMER_DISPLAY -> request.copy(customerDisplays = isEnabled)
                    Feature.DINING_OPTIONS -> request.copy(brivoTra = isEnabled)
                    Feature.LOW_STOCK_NOTIFICATION -> request.copy(lowStockNotifications = isEnabled)
                    Feature.NEGATIVE_STOCK_ALERTS -> request.copy(negativeStockAlerts = isEnabled)
                }
            }
        }
    }
}

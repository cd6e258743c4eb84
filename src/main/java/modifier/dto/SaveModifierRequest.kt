/*
 * Describes the body sent to save a modifier group and its priced options, built from the screen's
 * OptionGroup state by fromDomain in the companion. The nested OptionRequest mirrors one option,
 * and both levels carry an optional id.
 */
package modifier.dto

import app.ui.state.OptionGroup
import com.valsalia.domain.service.MoneyFormatter
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is needed for EncodeDefault, which here drops id from the output while it still
 * equals its null default, so a new group is sent without an id field.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.valsalia.data.communicator.dto.modifiers.SaveModifierRequest")
data class SaveModifierRequest(
    @EncodeDefault(EncodeDefault.Mode.NEVER) val id: Long? = null,
    val name: String,
    val merchantId: Long,
    val options: List<OptionRequest>,
) {
    
    /**
     * Follows the same rule, so an option without an id is encoded with only its name, price and
     * priority.
     */
    @Serializable
    @SerialName("com.valsalia.data.communicator.dto.modifiers.SaveModifierRequest.OptionRequest")
    data class OptionRequest(
        @EncodeDefault(EncodeDefault.Mode.NEVER) val id: Long? = null,
        val name: String,
        val price: Long,
        val priority: Int,
    )
    
    companion object {
        /**
         * Priority is each option's index in domain.options, so the first option gets 0. Prices
         * go in the backend's units (toPoints). Ids come only from edit variants.
         */
        fun fromDomain(domain: OptionGroup, merchantId: Long, formatterParser: MoneyFormatter): SaveModifierRequest {
            return SaveModifierRequest(
                id = (domain as? OptionGroup.Edit)?.id,
                name = domain.name,
                merchantId = merchantId,
                options = domain.options.mapIndexed { i, it ->
                    OptionRequest(
                        id = (it as? OptionGroup.PricedOption.Edit)?.id,
                        name = it.name,
                        price = formatterParser.toPoints(it.price),
                        priority = i,
                    )
                }
            )
        }
    }
}

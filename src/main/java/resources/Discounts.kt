package resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Nested resources resolve under this path through parent, so Id(id = 5) gives items/discounts/5.
 */
@Serializable
@Resource("items/discounts")
class Discounts {

	/**
	 * Single discount addressed by id
	 *
	 * @param id Discount Id
	 */
	@Serializable
	@Resource("{id}")
	data class Id(
		val parent: Discounts = Discounts(),
		val id: Long,
	)

	/**
	 * Deletes several discounts at once
	 */
	@Serializable
	@Resource("delete-many")
	data class DeleteMany(
		val parent: Discounts = Discounts(),
	)
}

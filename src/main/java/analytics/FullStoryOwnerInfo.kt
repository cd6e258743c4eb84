/*
 * Owner details passed to FullStory identify, with the id used as its user id.
 */
package analytics

data class FullStoryOwnerInfo(
    val ownerId: Long,
    val name: String,
    val email: String,
    val versionName: String,
)

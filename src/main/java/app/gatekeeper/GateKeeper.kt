/*
 * Pairs a name with a Boolean value, compared by value.
 */
package app.gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean,
)

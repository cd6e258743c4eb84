package requirements

import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.core.requirements.RequirementsFragment

/**
 * The requirements of a QR-code screen and the scope (payment or refund) they are checked for;
 * [fragment] is the SDK's requirements screen for them.
 */
class Requirements private constructor(val items: List<Requirement>, val scope: Scope) {

    internal fun fragment(): RequirementsFragment =
        items.fold(RequirementsFragment.Builder()) { builder, item -> builder.requirement(item) }.scope(scope).build()

    class Builder {
        private val items = ArrayList<Requirement>()
        private var scope = Scope.Payment

        fun add(requirement: Requirement) = apply { items += requirement }

        /** The scope the flow runs in; a wallet's screens name it as their feature. */
        fun feature(scope: Scope) = apply { this.scope = scope }

        /** The same as [feature], as the second wallet's screens name it. */
        fun product(scope: Scope) = feature(scope)

        fun build() = Requirements(items.toList(), scope)
    }
}

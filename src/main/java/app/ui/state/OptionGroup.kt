/*
 * Option groups and their priced options are sealed hierarchies, each with a New case that has no
 * id and an Edit case that carries a Long id.
 */
package app.ui.state

sealed class OptionGroup {
    abstract val name: String
    abstract val options: List<PricedOption>

    data class New(
        override val name: String,
        override val options: List<PricedOption>
    ) : OptionGroup()

    data class Edit(
        val id: Long,
        override val name: String,
        override val options: List<PricedOption>
    ) : OptionGroup()


    /**
     * The group and option variants are chosen independently, so a New group can hold Edit options
     * and an Edit group can hold New ones.
     */
    sealed class PricedOption {
        abstract val name: String
        abstract val price: Long

        data class New(
            override val name: String,
            override val price: Long
        ) : PricedOption()

        data class Edit(
            val id: Long,
            override val name: String,
            override val price: Long
        ) : PricedOption()
    }
}

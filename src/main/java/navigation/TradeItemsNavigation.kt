package navigation

/** Navigation the items section offers to others. */
interface TradeItemsNavigation {
    fun goToReassignProducts()
}

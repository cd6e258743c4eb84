/*
 * A kitchen category that is a value type: its equality, hash and text form all cover id, name and
 * setProductCategories.
 */
package com.valsalia.domain

class KitchenCategory(
    val id: Long,
    val name: String,
    val setProductCategories: Set<Any>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KitchenCategory) return false
        if (id != other.id) return false
        if (name != other.name) return false
        // Set comparison ignores order but relies on the elements' own equals, since they are
        // typed Any.
        if (setProductCategories != other.setProductCategories) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + setProductCategories.hashCode()
        return result
    }

    override fun toString(): String {
        return "KitchenCategory(id=$id, name=$name, setProductCategories=$setProductCategories)"
    }
}

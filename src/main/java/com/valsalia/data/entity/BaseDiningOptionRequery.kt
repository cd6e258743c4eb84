/*
 * Shared shape of a stored dining option; id is read-only.
 */
package com.valsalia.data.entity

import com.valsalia.domain.DiningOption

interface BaseDiningOptionRequery {
    val id: Long

    var order: Int
    var name: String
    var type: DiningOption.Type
}

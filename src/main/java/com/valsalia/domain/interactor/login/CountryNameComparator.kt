/*
 * Orders countries by name in natural String order, which is case-sensitive, so uppercase letters
 * sort before lowercase.
 */
package com.valsalia.domain.interactor.login

import com.valsalia.domain.service.LookupTables

class CountryNameComparator : Comparator<LookupTables.Country>{
    override fun compare(first: LookupTables.Country, second: LookupTables.Country): Int {
       return compareValues(first.name, second.name)
    }
}

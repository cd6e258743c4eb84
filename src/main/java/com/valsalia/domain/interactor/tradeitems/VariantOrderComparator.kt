/*
 * Sorts product variations ascending by their virtualOrdering value.
 */
package com.valsalia.domain.interactor.tradeitems

import com.valsalia.domain.Product

class VariantOrderComparator : Comparator<Product.Variation> {

   override fun compare(o1: Product.Variation, o2: Product.Variation): Int {
      // compareValues puts null before any non-null ordering.
      return compareValues(o1.virtualOrdering, o2.virtualOrdering)
   }

}

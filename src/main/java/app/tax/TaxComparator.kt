/*
 * Orders taxes paired with amounts, and exposes a tax-only ordering. With the flag off, INCLUDED
 * taxes come before ADDED ones and then smaller amounts come first. With it on, EXCISE taxes come
 * before DEFAULT ones, and only ties fall back to that same ordering. The flag is read through the
 * Provider on every comparison.
 */
package app.tax

import com.valsalia.domain.Tax
import javax.inject.Provider

class TaxComparator(
    private val isSaudiNewTaxationEnabled: Provider<Boolean>
) : Comparator<Pair<Tax, Number>> {

    companion object {
        private val pairComparator = Comparator<Pair<Tax, Number>> { tax, another ->
            val (taxFirst, taxDiscountFirst) = tax
            val (taxSecond, taxDiscountSecond) = another

            // Amounts are truncated to Long, so 2.7 and 2.2 compare equal.
            val amountFirst: Long = taxDiscountFirst.toLong()
            val amountSecond: Long = taxDiscountSecond.toLong()

            when {
                taxFirst.type == Tax.Type.INCLUDED && taxSecond.type == Tax.Type.ADDED -> -1
                taxFirst.type == Tax.Type.ADDED && taxSecond.type == Tax.Type.INCLUDED -> 1
                // Reached when the types do not split INCLUDED against ADDED; ties are broken by
                // ascending amount.
                amountFirst < amountSecond -> -1
                amountFirst > amountSecond -> 1
                else -> 0
            }
        }

        /**
         * Any pair not split EXCISE against DEFAULT is a tie.
         */
        private val exciseFirstComparator = Comparator<Tax> { first, second ->
            when {
                first.taxType == Tax.TaxType.EXCISE && second.taxType == Tax.TaxType.DEFAULT -> -1
                first.taxType == Tax.TaxType.DEFAULT && second.taxType == Tax.TaxType.EXCISE -> 1
                else -> 0
            }
        }

        /**
         * DEFAULT INCLUDED taxes sort ahead of all others; the remaining pairs use the
         * excise-first order.
         */
        private val defaultIncludedComparator = Comparator<Tax> { first, second ->
            when {
                first.taxType == Tax.TaxType.DEFAULT && first.type == Tax.Type.INCLUDED &&
                    second.taxType == Tax.TaxType.DEFAULT && second.type == Tax.Type.INCLUDED -> 0
                first.taxType == Tax.TaxType.DEFAULT && first.type == Tax.Type.INCLUDED -> -1
                second.taxType == Tax.TaxType.DEFAULT && second.type == Tax.Type.INCLUDED -> 1
                else -> exciseFirstComparator.compare(first, second)
            }
        }

        fun getDefaultIncludedComparator(): Comparator<Tax> = defaultIncludedComparator
    }

    override fun compare(
        o1: Pair<Tax, Number>,
        o2: Pair<Tax, Number>
    ): Int = if (isSaudiNewTaxationEnabled.get()) {
        // For example, EXCISE ADDED 5 against DEFAULT INCLUDED 10 gives -1 here but 1 when the
        // flag is off.
        exciseFirstComparator.compare(o1.first, o2.first).takeIf { it != 0 } ?: pairComparator.compare(o1, o2)
    } else {
        pairComparator.compare(o1, o2)
    }
}

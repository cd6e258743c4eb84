/*
 * Pairs a merchant with a flag marking whether it is selected.
 */
package app.providers

import com.valsalia.domain.Merchant

data class SelectableMerchantModel(
    val merchant: Merchant,
    val isSelected: Boolean
)

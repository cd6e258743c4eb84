package com.belrono.unifiedepossdk.aio.internal

import com.belrono.finance.models.Currency
import java.math.BigDecimal

/** Converts a minor-unit amount to its decimal value using the currency's ISO exponent. */
internal fun Int.toBigDecimalAmount(currency: Currency) : BigDecimal {
  // Minor units move left by the ISO exponent, e.g. 1234 with exponent 2 gives 12.34. For HUF,
  // 1500 gives 15.00, while 1550 throws.
  return when {
    // HUF amounts are only accepted in whole units, i.e. with '00' as minor digits
    currency == Currency.HUF && this % 100 != 0 ->
      throw IllegalArgumentException("HUF amount must end with '00' as it officially has two decimal places, but only 00 are allowed for those.")
    else -> BigDecimal(this).movePointLeft(currency.isoExponent)
  }
}

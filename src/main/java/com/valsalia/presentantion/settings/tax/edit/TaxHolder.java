/*
 * Mutable holder for one Tax; getTax returns null until setTax is called.
 */
package com.valsalia.presentantion.settings.tax.edit;

import com.valsalia.domain.Tax;

public final class TaxHolder {
  private Tax tax;

  public final Tax getTax() {
    return tax;
  }

  public final void setTax(Tax tax) {
    this.tax = tax;
  }
}

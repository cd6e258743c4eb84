/*
 * Immutable value object that pairs two flags; equality, hashing and the text form are all based
 * on both fields.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink;

public final class PosLinkPrinterSettings {
  private final boolean autoPrintingEnabled;
  private final boolean printerAvailable;

  public PosLinkPrinterSettings(boolean autoPrintingEnabled, boolean printerAvailable) {
    this.autoPrintingEnabled = autoPrintingEnabled;
    this.printerAvailable = printerAvailable;
  }

  public final boolean getAutoPrintingEnabled() {
    return autoPrintingEnabled;
  }

  public final boolean getPrinterAvailable() {
    return printerAvailable;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    // instanceof also rejects null, so equals(null) returns false.
    if (!(other instanceof PosLinkPrinterSettings)) {
      return false;
    }

    PosLinkPrinterSettings settings = (PosLinkPrinterSettings) other;

    if (this.autoPrintingEnabled != settings.autoPrintingEnabled) {
      return false;
    }

    return this.printerAvailable == settings.printerAvailable;
  }

  @Override
  public int hashCode() {
    // Combines the flags as hash(auto) * 31 + hash(available); Boolean.hashCode gives 1231 for
    // true and 1237 for false, so (true, false) yields 1231 * 31 + 1237 = 39398.
    int result = Boolean.hashCode(this.autoPrintingEnabled);
    result *= 31;
    return result + Boolean.hashCode(printerAvailable);
  }

  @Override
  public String toString() {
    // Produces text such as PosLinkPrinterSettings(autoPrintingEnabled=true,
    // printerAvailable=false).
    return "PosLinkPrinterSettings(autoPrintingEnabled=" + autoPrintingEnabled + ", printerAvailable=" + printerAvailable + ")";
  }
}

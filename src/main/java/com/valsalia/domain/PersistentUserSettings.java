/*
 * Holds a single auto-printing flag immutably, with value equality on that flag.
 */
package com.valsalia.domain;

public final class PersistentUserSettings {
  private final boolean posLinkAutoPrinting;

  public PersistentUserSettings(boolean posLinkAutoPrinting) {
    this.posLinkAutoPrinting = posLinkAutoPrinting;
  }

  public final boolean isPosLinkAutoPrinting() {
    return this.posLinkAutoPrinting;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Any object that is not a PersistentUserSettings, null included, is unequal.
    if (!(other instanceof PersistentUserSettings)) {
      return false;
    }
    PersistentUserSettings that = (PersistentUserSettings) other;
    // Two settings are equal exactly when their flags match, which keeps equals consistent with
    // hashCode below.
    return posLinkAutoPrinting == that.posLinkAutoPrinting;
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(posLinkAutoPrinting);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("PersistentUserSettings(posLinkAutoPrinting=").append(posLinkAutoPrinting).append(")");
    return sb.toString();
  }
}

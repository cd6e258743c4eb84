/*
 * Dismissible whose dismiss() returns at once and changes no state.
 */
package com.valsalia.presentantion;

import com.valsalia.domain.Dismissible;

public final class EmptyDismissListener implements Dismissible {
  @Override
  public void dismiss() {
  }
}

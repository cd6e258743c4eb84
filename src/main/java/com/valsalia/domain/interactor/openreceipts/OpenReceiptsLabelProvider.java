/*
 * A single-method source of a String label, which GetAllMerchantsCaseFactory passes to
 * GetAllMerchantsCase.
 */
package com.valsalia.domain.interactor.openreceipts;

public interface OpenReceiptsLabelProvider {
  String getLabel();
}

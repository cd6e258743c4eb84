/*
 * Declares SaleFlowCallbacks as an interface without members, so implementers owe nothing.
 */
package com.valsalia.presentantion.sale.flow;

public interface SaleFlowCallbacks {

}

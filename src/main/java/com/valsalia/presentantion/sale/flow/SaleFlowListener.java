/*
 * Empty interface in the sale flow package; it declares no members.
 */
package com.valsalia.presentantion.sale.flow;

public interface SaleFlowListener {}

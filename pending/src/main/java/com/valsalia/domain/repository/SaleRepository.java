package com.valsalia.domain.repository;

import com.valsalia.domain.Placement;
import com.valsalia.domain.TabItem;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.coroutines.Continuation;

/**
 * Every method is a Kotlin suspend function compiled to take a trailing Continuation and return
 * Object.
 */
public interface SaleRepository {
    Object saveSaleMetadata(Map metadata, Continuation res);
    Object getSaleById(UUID id, Continuation res);
    Object getAllSales(Continuation res);
    Object insertSale(Placement.CustomPlacement sale, Continuation res);
    Object updateSale(Placement.CustomPlacement sale, Continuation res);
    Object clearSales(Continuation res);
    Object deleteSale(TabItem item, Continuation res);
    Object markSaleSynced(Placement.CustomPlacement sale, Continuation res);
    Object addSaleItem(Placement.CustomPlacement sale, TabItem item, Continuation res);
    Object getUnsyncedSales(Placement.CustomPlacement sale, Continuation res);
    /**
     * Accepts a raw List, so its element type is not checked here.
     */
    Object deleteSales(List sales, Continuation res);
}

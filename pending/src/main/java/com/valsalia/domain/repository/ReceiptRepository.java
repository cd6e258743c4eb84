/*
 * Declares receipt storage operations in Kotlin's suspend-function form seen from Java, where each
 * method takes a trailing Continuation and returns Object, which is either the result or the
 * coroutine suspension marker. Receipts are passed as Placement.Custom, looked up by UUID, and
 * removed by TabItem or in bulk through a raw List.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.Placement;
import com.valsalia.domain.TabItem;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.coroutines.Continuation;

public interface ReceiptRepository {
    Object importReceipts(Map enabledMap, Continuation continuation);

    Object getReceiptById(UUID uuid, Continuation continuation);

    Object clearReceipts(Continuation continuation);

    Object insertReceipt(Placement.Custom custom, Continuation continuation);

    Object updateReceipt(Placement.Custom custom, Continuation continuation);

    Object countReceipts(Continuation continuation);

    Object deleteReceipt(TabItem tabItem, Continuation continuation);

    Object cancelReceipt(Placement.Custom custom, Continuation continuation);

    Object applyReceiptChange(Placement.Custom custom, TabItem tabItem, Continuation continuation);

    Object markReceiptSent(Placement.Custom custom, Continuation continuation);

    Object deleteReceipts(List list, Continuation continuation);
}

package com.valsalia.data.repository.requery;

import com.valsalia.domain.CashRegister;
import com.valsalia.domain.Outlet;
import com.valsalia.domain.repository.OrderRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/**
 * In-memory order storage backed by a copy-on-write list. saveOrders, loadOrders and clearOrders
 * are synchronized, so a reader sees either the old or the new contents.
 */
public final class OpenReceiptGroupRepository implements OrderRepository {
    private final CopyOnWriteArrayList<Outlet> items = new CopyOnWriteArrayList<>();

    @Override
    public synchronized Object loadOrders(Continuation continuation) {
        // Returns a copy, so callers cannot change the stored list.
        return CollectionsKt.toList(items);
    }

    @Override
    public synchronized Object saveOrders(List list, Continuation continuation) {
        items.clear();
        items.addAll(list);
        return Unit.INSTANCE;
    }

    // Returns copies of the stored outlets keeping only the available cash registers
    @Override
    public synchronized Object clearOrders(Continuation continuation) {
        // The stored list itself is left unchanged.
        Iterable outlets = items;
        Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(outlets, 10));
        Iterator iterator = outlets.iterator();
        while (iterator.hasNext()) {
            Outlet outlet = (Outlet) iterator.next();
            ArrayList availableRegisters = new ArrayList();
            for (Object cashRegister : outlet.getListRegisters()) {
                if (((CashRegister) cashRegister).getAvailable()) {
                    availableRegisters.add(cashRegister);
                }
            }
            // Only the eighth parameter, the cash register list, is replaced.
            result.add(outlet.copy(outlet.getId(), outlet.getName(), outlet.getAddress(), outlet.getComment(),
                    outlet.getReceiptHeader(), outlet.getReceiptFooter(), outlet.getReceiptLang(), (List) availableRegisters,
                    outlet.getPhone(), outlet.getVatNumber(), outlet.getNextPosName(), outlet.getReceiptQrCode()));
        }
        return result;
    }
}

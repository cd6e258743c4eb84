package com.valsalia.data.repository.requery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.valsalia.domain.CashRegister;
import com.valsalia.domain.Outlet;
import com.valsalia.domain.repository.ItemBatchRepository;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/**
 * Outlets live in a CopyOnWriteArrayList. saveAll, clearAll and load are synchronized, so a reader
 * sees either the old or the new contents.
 */
public final class InMemoryShiftCacheRepository implements ItemBatchRepository {
  private final CopyOnWriteArrayList<Outlet> shifts = new CopyOnWriteArrayList<>();

  @Override
  public synchronized Object saveAll(List list, Continuation continuation) {
    // Replaces the whole cache rather than appending to it. Saving an empty list leaves the cache
    // empty.
    shifts.clear();
    shifts.addAll(list);
    return Unit.INSTANCE;
  }

  @Override
  public synchronized Object clearAll(Continuation continuation) {
    // Nothing is removed from the cache. This returns a copy of each outlet that keeps only
    // registers with available true; an outlet with none keeps an empty register list.
    Collection<Outlet> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(shifts, 10));
    for (Outlet outlet : shifts) {
      List<CashRegister> registers = new ArrayList<>();
      for (CashRegister register : outlet.getListRegisters()) {
        if (register.getAvailable()) {
          registers.add(register);
        }
      }
      // copies the outlet, replacing only its registers
      result.add(outlet.copy(outlet.getId(), outlet.getName(), outlet.getAddress(), outlet.getComment(),
          outlet.getReceiptHeader(), outlet.getReceiptFooter(), outlet.getReceiptLang(), registers,
          outlet.getPhone(), outlet.getVatNumber(), outlet.getNextPosName(), outlet.getReceiptQrCode()));
    }
    return result;
  }

  @Override
  public synchronized Object load(Continuation continuation) {
    // Returns a new list, so later saveAll calls do not change what the caller holds.
    return CollectionsKt.toList((Iterable) shifts);
  }
}

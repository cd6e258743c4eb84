/*
 * Reconciles incoming open receipts against ReceiptOpenContainerEntity rows in a blocking requery
 * store. removeStaleOpenReceipts looks up stored rows by local UUID and writes a
 * DeletedOpenReceipt record with reason MERGED for each row whose sync id does not match the
 * incoming receipt's createdAt, then returns those sync ids. dedupeOpenReceiptItems gives a random
 * local UUID to each receipt whose UUID is already stored or repeats earlier in the batch. Both
 * look rows up with IN queries of at most 100 UUIDs each.
 */
package com.valsalia.data.repository.requery;

import com.valsalia.data.entity.DeletedOpenReceiptRequeryEntity;
import com.valsalia.data.entity.DeletedOpenReceiptRequeryKt;
import com.valsalia.data.entity.receipt.open.ReceiptOpenContainerEntity;
import com.valsalia.domain.model.DeletedOpenReceipt;

import io.requery.meta.AttributeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;

import receipt.OpenReceipt;
import io.requery.kotlin.BlockingEntityStore;

public abstract class OpenReceiptMerger {
    /**
     * The timestamp is passed unchanged into each DeletedOpenReceipt created.
     */
    public static final Set removeStaleOpenReceipts(BlockingEntityStore entityDataStore, Collection openReceipts, long timestamp) {
        return deleteStaleOpenReceipts(entityDataStore, openReceipts, timestamp);
    }

    /**
     * Returns a new list with the same length and order as the input, not the input itself.
     */
    public static final List dedupeOpenReceiptItems(BlockingEntityStore entityDataStore, List openReceipts) {
        return assignUniqueLocalUuids(entityDataStore, openReceipts);
    }

    private static final Set deleteStaleOpenReceipts(BlockingEntityStore entityDataStore, Collection openReceipts, long timestamp) {
        Iterable receipts = (Iterable) openReceipts;
        // Maps each incoming local UUID to its createdAt; with repeated UUIDs the last receipt
        // wins. The map capacity is at least 16.
        Map syncIdsByUuid = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(receipts, 10)), 16));
        for (OpenReceipt openReceipt : (Iterable<OpenReceipt>) receipts) {
            Pair pair = TuplesKt.to(openReceipt.getLocalUUID(), Long.valueOf(openReceipt.getCreatedAt()));
            syncIdsByUuid.put(pair.getFirst(), pair.getSecond());
        }
        KClass entityClass = Reflection.getOrCreateKotlinClass(ReceiptOpenContainerEntity.class);
        AttributeDelegate<ReceiptOpenContainerEntity, UUID> localUuid = ReceiptOpenContainerEntity.LOCAL_UUID;
        // Splits the UUIDs into groups of 100 so each IN clause stays bounded; for example, 250
        // UUIDs run three selects of 100, 100 and 50, and their results are concatenated.
        Iterable chunks = CollectionsKt.chunked((Iterable) syncIdsByUuid.keySet(), 100);
        Collection storedEntities = new ArrayList();
        Iterator chunkIterator = chunks.iterator();
        while (chunkIterator.hasNext()) {
            CollectionsKt.addAll(storedEntities, (Iterable) entityDataStore.select(entityClass).where(localUuid.in((Collection<UUID>) chunkIterator.next())).get());
        }
        // Stored receipts whose sync id differs from the incoming one are recorded as deleted by merge
        Collection changedEntities = new ArrayList();
        Iterator entityIterator = ((List) storedEntities).iterator();
        while (entityIterator.hasNext()) {
            Object next = entityIterator.next();
            ReceiptOpenContainerEntity entity = (ReceiptOpenContainerEntity) next;
            long syncId = entity.getSyncId();
            Long incomingSyncId = (Long) syncIdsByUuid.get(entity.getLocalUUID());
            // A row is kept when its sync id differs from the createdAt mapped to its local UUID,
            // or when no value is mapped for it.
            if (incomingSyncId == null || syncId != incomingSyncId.longValue()) {
                changedEntities.add(next);
            }
        }
        List mergedEntities = (List) changedEntities;
        // With no mismatches the method returns early and inserts nothing.
        if (mergedEntities.isEmpty()) {
            return SetsKt.emptySet();
        }
        Collection deletedReceipts = new ArrayList(CollectionsKt.collectionSizeOrDefault(mergedEntities, 10));
        Iterator mergedIterator = mergedEntities.iterator();
        while (mergedIterator.hasNext()) {
            ReceiptOpenContainerEntity mergedEntity = (ReceiptOpenContainerEntity) mergedIterator.next();
            // Each record carries the row's sync id, reason MERGED, the merchant id from the
            // stored receipt and the caller's timestamp.
            deletedReceipts.add(DeletedOpenReceiptRequeryKt.fillFromDomain(new DeletedOpenReceiptRequeryEntity(), new DeletedOpenReceipt(mergedEntity.getSyncId(), DeletedOpenReceipt.Reason.MERGED, mergedEntity.getReceipt().getMerchantId(), timestamp)));
        }
        // All records go in through a single insert call on the store.
        entityDataStore.insert((List) deletedReceipts);
        Collection syncIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(mergedEntities, 10));
        Iterator syncIdIterator = mergedEntities.iterator();
        while (syncIdIterator.hasNext()) {
            syncIds.add(Long.valueOf(((ReceiptOpenContainerEntity) syncIdIterator.next()).getSyncId()));
        }
        // Converting to a set collapses rows that share a sync id.
        return CollectionsKt.toSet((List) syncIds);
    }

    private static final List assignUniqueLocalUuids(BlockingEntityStore entityDataStore, List openReceipts) {
        KClass entityClass = Reflection.getOrCreateKotlinClass(ReceiptOpenContainerEntity.class);
        AttributeDelegate<ReceiptOpenContainerEntity, UUID> localUuid = ReceiptOpenContainerEntity.LOCAL_UUID;
        Iterable receipts = openReceipts;
        Collection localUuids = new ArrayList(CollectionsKt.collectionSizeOrDefault(receipts, 10));
        Iterator receiptIterator = receipts.iterator();
        while (receiptIterator.hasNext()) {
            localUuids.add(((OpenReceipt) receiptIterator.next()).getLocalUUID());
        }
        // Duplicates are removed before chunking, so a UUID repeated in the batch is queried only
        // once.
        Iterable chunks = CollectionsKt.chunked((Iterable) CollectionsKt.toSet((List) localUuids), 100);
        Collection storedEntities = new ArrayList();
        Iterator chunkIterator = chunks.iterator();
        while (chunkIterator.hasNext()) {
            CollectionsKt.addAll(storedEntities, (Iterable) entityDataStore.select(entityClass).where(localUuid.in((Collection<UUID>) chunkIterator.next())).get());
        }
        // Seeded with every UUID already in the store, then grows with each UUID kept from the
        // batch.
        Set usedUuids = new LinkedHashSet();
        Iterator entityIterator = ((List) storedEntities).iterator();
        while (entityIterator.hasNext()) {
            usedUuids.add(((ReceiptOpenContainerEntity) entityIterator.next()).getLocalUUID());
        }
        Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(receipts, 10));
        Iterator openReceiptIterator = openReceipts.iterator();
        while (openReceiptIterator.hasNext()) {
            // Example: for input A, A, B with A already stored, both A receipts fail the add and
            // get random UUIDs, while B is added and kept. If A were not stored, only the second A
            // would be replaced.
            OpenReceipt openReceipt = (OpenReceipt) openReceiptIterator.next();
            // A local UUID already stored or already seen in the list gets a fresh one
            if (!usedUuids.add(openReceipt.getLocalUUID())) {
                // Every field is kept except the local UUID, which is replaced.
                openReceipt = new OpenReceipt(UUID.randomUUID(), openReceipt.getListOpenReceiptItems(),
                        openReceipt.getSetDeletedOpenReceiptItems(), openReceipt.getReceiptItems(),
                        openReceipt.getGlobalDiscounts(), openReceipt.getSetGlobalDeletedDiscounts(),
                        openReceipt.getCustomerId(), openReceipt.getDiningOption(), openReceipt.getCreatedAt(),
                        openReceipt.getReceiptNumber(), openReceipt.getSequenceNumber(), openReceipt.getTableId(),
                        openReceipt.getName(), openReceipt.getComment(), openReceipt.getUpdatedAt(),
                        openReceipt.getRevision(), openReceipt.getCashierName(), openReceipt.getSalesChannel(),
                        openReceipt.getTableName(), openReceipt.getReceiptStateId(), openReceipt.getCalculation());
            }
            result.add(openReceipt);
        }
        return (List) result;
    }
}

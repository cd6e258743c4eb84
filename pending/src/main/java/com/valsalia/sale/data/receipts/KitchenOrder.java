package com.valsalia.sale.data.receipts;

import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.sale.data.KitchenCategory;
import com.valsalia.sale.settings.PrinterSettingsPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order one kitchen category gets from an open receipt: the receipt's items of that category
 * not yet sent to the kitchen (or, for a cancellation, the items taken off the receipt). It is a
 * print task of the kitchen printers of its category; markSent records its items as printed on
 * the receipt.
 */
public class KitchenOrder extends PrinterSettingsPreferences.PrintTask {

    private final OpenReceipt receipt;
    private final KitchenCategory kitchenCategory;
    private final List<ReceiptItem> items;
    private final boolean cancellation;

    public KitchenOrder(OpenReceipt receipt, KitchenCategory kitchenCategory, List<ReceiptItem> items, boolean cancellation) {
        this.receipt = receipt;
        this.kitchenCategory = kitchenCategory;
        this.items = items;
        this.cancellation = cancellation;
    }

    public String getTitle() {
        return receipt.getClientRef();
    }

    public OpenReceipt getReceipt() {
        return receipt;
    }

    public KitchenCategory getKitchenCategory() {
        return kitchenCategory;
    }

    public List<ReceiptItem> getItems() {
        return items;
    }

    public boolean isCancellation() {
        return cancellation;
    }

    /** The order's items now count as sent to the kitchen. */
    public void markSent() {
        for (ReceiptItem item : items) {
            if (item.getSyncId() != 0) {
                receipt.getPrintedItemIds().add(item.getSyncId());
            }
        }
    }

    /** Whether createOrders would give at least one order. */
    public static boolean hasOrders(OpenReceipt receipt, Iterable<ReceiptItem> items, boolean cancellation) {
        return !createOrders(receipt, items, cancellation).isEmpty();
    }

    /**
     * The orders by kitchen category id. The items are the given ones, or, when null, the receipt's
     * items (for a new order only those not printed yet); each goes to every kitchen category
     * holding its ware category.
     */
    public static Map<Long, KitchenOrder> createOrders(OpenReceipt receipt, Iterable<ReceiptItem> items, boolean cancellation) {
        Iterable<ReceiptItem> source = items != null ? items : receipt.getItems();
        Map<Long, KitchenCategory> categories = PrinterSettingsPreferences.getInstance().getMapKitchenCategories();
        HashMap<Long, KitchenOrder> orders = new HashMap<>();
        for (ReceiptItem item : source) {
            if (items == null && !cancellation && receipt.isItemPrinted(item)) {
                continue;
            }
            for (KitchenCategory category : categories.values()) {
                if (category.containsCategory(item.getCategoryId())) {
                    KitchenOrder order = orders.get(category.getId());
                    if (order == null) {
                        order = new KitchenOrder(receipt, category, new ArrayList<>(), cancellation);
                        orders.put(category.getId(), order);
                    }
                    order.items.add(item);
                }
            }
        }
        return orders;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onFinish() {
    }
}

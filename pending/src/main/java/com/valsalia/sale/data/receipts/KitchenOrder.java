package com.valsalia.sale.data.receipts;

import android.text.Layout;

import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.printers.periphery.abstraction.AlphaNumericPrinter;
import com.valsalia.printers.periphery.abstraction.GraphicsPrinter;
import com.valsalia.printers.periphery.abstraction.KdsPrinter;
import com.valsalia.sale.R;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.KitchenCategory;
import com.valsalia.sale.settings.PrinterSettingsPreferences;
import com.valsalia.sale.utils.AppUtils;
import com.valsalia.sale.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The order one kitchen category gets from an open receipt: the receipt's items of that category
 * not yet sent to the kitchen (or, for a cancellation, the items taken off the receipt). It is a
 * print task of the kitchen printers of its category, on paper (graphics or text) or on a kitchen
 * display; markSent records its items as printed on the receipt.
 */
public class KitchenOrder extends PrinterSettingsPreferences.PrintTask
        implements GraphicsPrinter.Callback, AlphaNumericPrinter.Callback, KdsPrinter.Callback {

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

    @Override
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

    private String heading() {
        String name = receipt.getOpenReceiptName() == null || receipt.getOpenReceiptName().isEmpty()
                ? receipt.getClientRef() : receipt.getOpenReceiptName();
        return (cancellation ? ResourceUtils.getString(R.string.kitchen_order_cancelled) + " " : "") + (name == null ? "" : name);
    }

    private static String quantityAndName(ReceiptItem item) {
        return AppUtils.formatQuantity(item.getQuantity(), false) + " x " + item.getName();
    }

    @Override
    public void print(GraphicsPrinter.Builder builder, Map<String, Object> options) {
        builder.addAlignedText(heading(), true, false, false, 36f, .2f, Layout.Alignment.ALIGN_CENTER);
        builder.addAlignedText(kitchenCategory.getName(), false, false, false, 26f, .08f, Layout.Alignment.ALIGN_CENTER);
        builder.addAlignedText(AppUtils.formatDate(System.currentTimeMillis()) + " " + AppUtils.formatTime(System.currentTimeMillis()),
                false, false, false, 26f, .2f, Layout.Alignment.ALIGN_CENTER);
        builder.addSeparator((byte) 0xAA, 2, 8);
        for (ReceiptItem item : items) {
            builder.addText(quantityAndName(item), true, false, cancellation, 30f, .08f);
            if (item.getComment() != null && !item.getComment().isEmpty()) {
                builder.addIndentedText(0.1f, item.getComment(), false, true, false, 26f, .08f, 0.9f, Layout.Alignment.ALIGN_NORMAL);
            }
        }
        builder.addSpace(40);
    }

    @Override
    public void print(AlphaNumericPrinter.Builder builder, Map<String, Object> options) {
        builder.addAlignedText(heading(), true, false, false, Layout.Alignment.ALIGN_CENTER);
        builder.addAlignedText(kitchenCategory.getName(), false, false, false, Layout.Alignment.ALIGN_CENTER);
        builder.addAlignedText(AppUtils.formatDate(System.currentTimeMillis()) + " " + AppUtils.formatTime(System.currentTimeMillis()),
                false, false, false, Layout.Alignment.ALIGN_CENTER);
        builder.addSeparator();
        for (ReceiptItem item : items) {
            builder.addText(quantityAndName(item), true, false, cancellation);
            if (item.getComment() != null && !item.getComment().isEmpty()) {
                builder.addIndentedText(2, item.getComment(), false, true, false, 0.9f, Layout.Alignment.ALIGN_NORMAL);
            }
        }
        builder.addEmptyLines(2);
    }

    /** Sends the order to a kitchen display, as a receipt or (for a cancellation) as a cancellation. */
    @Override
    public void print(KdsPrinter printer, Map<String, Object> options) throws Exception {
        SessionManager session = SessionManager.getInstance();
        long created = receipt.getTimestampCreated();
        JSONObject order = new JSONObject();
        order.put("syncId", receipt.getSyncId());
        order.put("cashRegisterName", session.getCashRegister() == null ? "" : session.getCashRegister().getDisplayName());
        order.put("openReceiptName", receipt.getOpenReceiptName());
        order.put("openReceiptComment", receipt.getComment3());
        order.put("TSCreated", created);
        order.put("TSCreatedOffset", TimeZone.getDefault().getOffset(created));
        order.put("merchName", receipt.getMerchName());
        order.put("openReceiptOrderNo", receipt.getClientRef());
        JSONArray jItems = new JSONArray();
        for (ReceiptItem item : items) {
            JSONObject jItem = new JSONObject();
            jItem.put("syncId", item.getSyncId());
            jItem.put("wareName", item.getName());
            jItem.put("quantity", item.getQuantity());
            jItem.put("divisible", item.isEnabled());
            jItem.put("comment", item.getComment() == null ? "" : item.getComment());
            jItem.put("options", new JSONArray());
            jItems.put(jItem);
        }
        order.put("receiptItems", jItems);
        JSONArray receipts = new JSONArray();
        JSONArray cancellations = new JSONArray();
        (cancellation ? cancellations : receipts).put(order);
        String country = session.getCountryCode();
        printer.setup(country, session.getLocale());
        printer.sendReceipts(country, receipts, cancellations, false);
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onFinish() {
    }
}

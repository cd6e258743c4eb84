package com.valsalia.sale.data.receipts;

import android.graphics.Paint;
import android.text.Layout;

import com.valsalia.loyversecommon.data.Modifiers;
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
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The order one kitchen category gets from an open receipt: the receipt's items of that category
 * not yet sent to the kitchen (or, for a cancellation, the items taken off the receipt). It is a
 * print task of the kitchen printers of its category; markSent records its items as printed on
 * the receipt.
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

    /**
     * The kitchen ticket as a picture: the category (and "cancelled" for a cancellation), the
     * order's name, number, waiter and time, then each item with its quantity, options and
     * comment. A printer serving several categories (option isMultiCategoryKitchenPrinter) also
     * names the category.
     */
    @Override
    public void print(GraphicsPrinter.Builder builder, Map<String, Object> options) throws IOException {
        final float size = 26f;
        final float spacing = .08f;
        if (cancellation) {
            builder.addAlignedText(ResourceUtils.getString(R.string.canceled).toUpperCase(), true, false, false, 36f, .2f, Layout.Alignment.ALIGN_CENTER);
        }
        if (Boolean.TRUE.equals(options.get("isMultiCategoryKitchenPrinter"))) {
            builder.addAlignedText(kitchenCategory.getName(), true, false, false, size, spacing, Layout.Alignment.ALIGN_CENTER);
        }
        builder.addAlignedText(receipt.getOpenReceiptName(), true, false, false, 36f, .2f, Layout.Alignment.ALIGN_CENTER);
        builder.addRow(0, receipt.getClientRef(), time(), false, false, false, size, spacing);
        if (receipt.getMerchName() != null && !receipt.getMerchName().isEmpty()) {
            builder.addText(receipt.getMerchName(), false, false, false, size, spacing);
        }
        if (receipt.getComment3() != null && !receipt.getComment3().isEmpty()) {
            builder.addText(receipt.getComment3(), false, true, false, size, spacing);
        }
        builder.addSeparator((byte) -1, 3, 15);

        for (ReceiptItem item : items) {
            builder.addRow(0, item.getName(), AppUtils.formatQuantity(item.getQuantity(), false), true, false, false, 30f, spacing);
            for (Modifiers.ModifierOption option : item.getModifierOptionQuantities().keySet()) {
                builder.addIndentedText(.04f, "+ " + option.getName(), false, false, false, size, spacing, .9f, Layout.Alignment.ALIGN_NORMAL);
            }
            if (item.getComment() != null && !item.getComment().isEmpty()) {
                builder.addIndentedText(.04f, item.getComment(), false, true, false, size, spacing, .9f, Layout.Alignment.ALIGN_NORMAL);
            }
        }
        builder.addSeparator((byte) -1, 3, 15);
    }

    /** The same ticket in the text printer's lines. */
    @Override
    public void print(AlphaNumericPrinter.Builder builder, Map<String, Object> options) throws IOException {
        if (cancellation) {
            builder.addAlignedText(ResourceUtils.getString(R.string.canceled).toUpperCase(), true, false, false, Layout.Alignment.ALIGN_CENTER);
        }
        if (Boolean.TRUE.equals(options.get("isMultiCategoryKitchenPrinter"))) {
            builder.addAlignedText(kitchenCategory.getName(), true, false, false, Layout.Alignment.ALIGN_CENTER);
        }
        builder.addAlignedText(receipt.getOpenReceiptName(), true, false, false, Layout.Alignment.ALIGN_CENTER);
        builder.addRow(0, receipt.getClientRef(), time(), false, false, false);
        if (receipt.getMerchName() != null && !receipt.getMerchName().isEmpty()) {
            builder.addText(receipt.getMerchName(), false, false, false);
        }
        if (receipt.getComment3() != null && !receipt.getComment3().isEmpty()) {
            builder.addText(receipt.getComment3(), false, false, false);
        }
        builder.addSeparator();

        for (ReceiptItem item : items) {
            builder.addRow(0, item.getName(), AppUtils.formatQuantity(item.getQuantity(), false), true, false, false);
            for (Modifiers.ModifierOption option : item.getModifierOptionQuantities().keySet()) {
                builder.addIndentedText(.04f, "+ " + option.getName(), false, false, false, .96f, Layout.Alignment.ALIGN_NORMAL);
            }
            if (item.getComment() != null && !item.getComment().isEmpty()) {
                builder.addIndentedText(.04f, item.getComment(), false, false, false, .96f, Layout.Alignment.ALIGN_NORMAL);
            }
        }
        builder.addSeparator();
    }

    /**
     * The order as the kitchen display takes it (as the printer settings' test order): the
     * receipt with its new items, or, for a cancellation, the items taken off.
     */
    @Override
    public void print(KdsPrinter printer, Map<String, Object> options) throws Exception {
        SessionManager session = SessionManager.getInstance();
        long timeCreated = System.currentTimeMillis();

        JSONObject receiptObj = new JSONObject();
        receiptObj.put("syncId", receipt.getSyncId());
        receiptObj.put("cashRegisterName", session.getCashRegister().getDisplayName());
        receiptObj.put("openReceiptName", receipt.getOpenReceiptName());
        receiptObj.put("openReceiptComment", receipt.getComment3() != null ? receipt.getComment3() : "");
        receiptObj.put("TSCreated", timeCreated);
        receiptObj.put("TSCreatedOffset", TimeZone.getDefault().getOffset(timeCreated));
        receiptObj.put("merchName", receipt.getMerchName());
        receiptObj.put("openReceiptOrderNo", receipt.getClientRef());

        JSONArray receiptItems = new JSONArray();
        for (ReceiptItem item : items) {
            receiptItems.put(itemJson(item));
        }
        receiptObj.put("receiptItems", receiptItems);

        JSONArray receipts = new JSONArray();
        JSONArray cancellations = new JSONArray();
        (cancellation ? cancellations : receipts).put(receiptObj);

        String country = session.getCountryCode();
        printer.setup(country, session.getLocale());
        printer.sendReceipts(country, receipts, cancellations, false);
    }

    private static JSONObject itemJson(ReceiptItem item) throws JSONException {
        JSONObject itemObj = new JSONObject();
        itemObj.put("syncId", item.getSyncId());
        itemObj.put("wareName", item.getName());
        itemObj.put("quantity", item.getQuantity());
        itemObj.put("divisible", item.isWeight());
        itemObj.put("comment", item.getComment() != null ? item.getComment() : "");
        JSONArray optionsJson = new JSONArray();
        for (Modifiers.ModifierOption option : item.getModifierOptionQuantities().keySet()) {
            JSONObject optionObj = new JSONObject();
            optionObj.put("name", option.getName());
            optionObj.put("optionId", option.getId());
            optionsJson.put(optionObj);
        }
        itemObj.put("options", optionsJson);
        return itemObj;
    }

    private static String time() {
        long now = System.currentTimeMillis();
        return AppUtils.formatDate(now) + " " + AppUtils.formatTime(now);
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onFinish() {
    }
}

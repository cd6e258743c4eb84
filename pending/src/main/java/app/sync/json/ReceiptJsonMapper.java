/*
 * Converts receipt-related domain objects into trees of Gson JsonObject, with four public entry
 * points for a receipt, shop info, a client and tips settings, each delegating to a private
 * builder. The receipt builder hands each element to a helper for items, totals, payments and the
 * dining option, and each item maps its modifier options, discounts, taxes and variants in the
 * same way. Most amount fields pass through the caller's MoneyFormatter.toPoints before they are
 * written. Nothing is shared between calls, and each call builds new objects.
 */
package app.sync.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valsalia.domain.cds.CdsClient;
import com.valsalia.domain.cds.CdsDiningOption;
import com.valsalia.domain.cds.CdsDiscount;
import com.valsalia.domain.cds.CdsModifierOption;
import com.valsalia.domain.cds.ItemVariant;
import com.valsalia.domain.cds.MoneyFormat;
import com.valsalia.domain.cds.Payment;
import com.valsalia.domain.cds.Receipt;
import com.valsalia.domain.cds.ReceiptItem;
import com.valsalia.domain.cds.ShopInfo;
import com.valsalia.domain.cds.Tax2;
import com.valsalia.domain.cds.Tips;
import com.valsalia.domain.service.MoneyFormatter;
import jsonutil.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds only static mappers and has no state, so callers use the class name and never need an
 * instance.
 */
public abstract class ReceiptJsonMapper {

    /**
     * The receipt, its deleted-id, item, tax and discount lists and its payment state are
     * dereferenced without checks and must be non-null, while payments and the dining option may
     * be null.
     */
    public static final JsonObject receiptToJson(Receipt receipt, MoneyFormatter moneyFormatter) {
        return buildReceiptJson(receipt, moneyFormatter);
    }

    /**
     * Builds one entry of the receiptItems array, and Gson writes the keys in the order they are
     * added here. isFiscal is false for every item whatever the receipt's own flag says. Quantity,
     * ids and both bonus fields are copied as raw longs, and only salePrice among the item's own
     * numbers goes through toPoints.
     */
    private static final JsonObject receiptItemToJson(ReceiptItem receiptItem, MoneyFormatter moneyFormatter) {
        JsonObject obj = new JsonObject();
        obj.addProperty("syncId", Long.valueOf(receiptItem.getSyncId()));
        obj.addProperty("groupAmountBonus", Long.valueOf(receiptItem.getGroupAmountBonus()));
        obj.addProperty("wareId", Long.valueOf(receiptItem.getWareId()));
        obj.addProperty("isFiscal", false);
        obj.addProperty("isFreePrice", Boolean.valueOf(receiptItem.isFreePrice()));
        obj.addProperty("isWeightItem", Boolean.valueOf(receiptItem.isWeightItem()));
        obj.addProperty("name", receiptItem.getName());
        obj.addProperty("quantity", Long.valueOf(receiptItem.getQuantity()));

        Iterable<CdsModifierOption> options = receiptItem.getOptions();
        // collectionSizeOrDefault returns the size when the iterable is a Collection and 10
        // otherwise, and this only presizes the list without limiting it; the same pattern repeats
        // for every list below.
        Collection<JsonObject> arrOptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
        Iterator<CdsModifierOption> iter0 = options.iterator();
        while (iter0.hasNext()) {
            arrOptions.add(modifierOptionToJson(iter0.next(), moneyFormatter));
        }
        // An item with no options still gets an empty array rather than null, but a null options
        // iterable would throw at iterator().
        obj.add("options", JsonUtils.toJsonArray(arrOptions));

        Iterable<CdsDiscount> discounts = receiptItem.getDiscounts();
        Collection<JsonObject> arrDiscounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(discounts, 10));
        Iterator<CdsDiscount> iter1 = discounts.iterator();
        while (iter1.hasNext()) {
            arrDiscounts.add(discountToJson(iter1.next(), moneyFormatter));
        }
        obj.add("discounts", JsonUtils.toJsonArray(arrDiscounts));

        Iterable<Tax2> taxes = receiptItem.getTaxes();
        Collection<JsonObject> arrTaxes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(taxes, 10));
        Iterator<Tax2> iter2 = taxes.iterator();
        while (iter2.hasNext()) {
            arrTaxes.add(taxToJson(iter2.next(), moneyFormatter));
        }
        obj.add("taxes", JsonUtils.toJsonArray(arrTaxes));

        obj.addProperty("numericTaxGroup", Long.valueOf(receiptItem.getNumericTaxGroup()));
        obj.addProperty("itemAmountBonus", Long.valueOf(receiptItem.getItemAmountBonus()));
        obj.addProperty("salePrice", Long.valueOf(moneyFormatter.toPoints(receiptItem.getSalePrice())));
        obj.addProperty("comment", receiptItem.getComment());
        obj.addProperty("categoryId", Long.valueOf(receiptItem.getCategoryId()));

        Iterable<ItemVariant> variants = receiptItem.getVariants();
        Collection<JsonObject> arrVariants = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(variants, 10));
        Iterator<ItemVariant> iter3 = variants.iterator();
        while (iter3.hasNext()) {
            arrVariants.add(variantToJson(iter3.next()));
        }
        obj.add("variants", JsonUtils.toJsonArray(arrVariants));

        return obj;
    }

    /**
     * Shared by item taxes and the receipt's totalTaxes. The amount goes through toPoints but
     * value is written as stored, and type is the enum constant name, so a null type throws.
     */
    private static final JsonObject taxToJson(Tax2 tax, MoneyFormatter moneyFormatter) {
        JsonObject obj = new JsonObject();
        obj.addProperty("amount", Long.valueOf(moneyFormatter.toPoints(tax.getAmount())));
        obj.addProperty("value", Long.valueOf(tax.getValue()));
        obj.addProperty("name", tax.getName());
        obj.addProperty("taxId", Long.valueOf(tax.getTaxId()));
        obj.addProperty("type", tax.getType().name());
        return obj;
    }

    /**
     * Called only when the receipt has a dining option, and order is written as an int while the
     * other fields are copied unchanged.
     */
    private static final JsonObject diningOptionToJson(CdsDiningOption diningOption) {
        JsonObject obj = new JsonObject();
        obj.addProperty("id", Long.valueOf(diningOption.getId()));
        obj.addProperty("order", Integer.valueOf(diningOption.getOrder()));
        obj.addProperty("name", diningOption.getName());
        obj.addProperty("type", diningOption.getType());
        return obj;
    }

    /**
     * The JSON key name is filled from getOptionName, and only the price is converted through
     * toPoints.
     */
    private static final JsonObject modifierOptionToJson(CdsModifierOption modifierOption, MoneyFormatter moneyFormatter) {
        JsonObject obj = new JsonObject();
        obj.addProperty("optionId", Long.valueOf(modifierOption.getOptionId()));
        obj.addProperty("name", modifierOption.getOptionName());
        obj.addProperty("price", Long.valueOf(moneyFormatter.toPoints(modifierOption.getPrice())));
        return obj;
    }

    /**
     * Copies ids, names and index unchanged, and since there is no money here, no formatter is
     * passed.
     */
    private static final JsonObject variantToJson(ItemVariant itemVariant) {
        JsonObject obj = new JsonObject();
        obj.addProperty("valueId", Long.valueOf(itemVariant.getValueId()));
        obj.addProperty("valueName", itemVariant.getValueName());
        obj.addProperty("index", Integer.valueOf(itemVariant.getIndex()));
        obj.addProperty("variantId", Long.valueOf(itemVariant.getVariantId()));
        obj.addProperty("variantName", itemVariant.getVariantName());
        return obj;
    }

    /**
     * Four amounts pass through toPoints (total, tips, amount and amountChange), while created and
     * the ids stay raw longs.
     */
    private static final JsonObject paymentToJson(Payment payment, MoneyFormatter moneyFormatter) {
        JsonObject obj = new JsonObject();
        obj.addProperty("paymentId", Long.valueOf(payment.getPaymentId()));
        obj.addProperty("paymentTotal", Long.valueOf(moneyFormatter.toPoints(payment.getTotal())));
        obj.addProperty("paymentType", payment.getType());
        obj.addProperty("paymentTypeId", Long.valueOf(payment.getTypeId()));
        obj.addProperty("paymentTypeName", payment.getTypeName());
        obj.addProperty("paymentTypeMethod", payment.getTypeMethod());
        obj.addProperty("paymentAmountTips", Long.valueOf(moneyFormatter.toPoints(payment.getTips())));
        obj.addProperty("created", Long.valueOf(payment.getCreated()));
        obj.addProperty("paymentAmount", Long.valueOf(moneyFormatter.toPoints(payment.getAmount())));
        obj.addProperty("amountChange", Long.valueOf(moneyFormatter.toPoints(payment.getAmountChange())));
        return obj;
    }

    /**
     * Both the money format and the theme are dereferenced in the builder, so neither may be null.
     */
    public static final JsonObject shopInfoToJson(ShopInfo shop) {
        return buildShopInfoJson(shop);
    }

    private static final JsonObject buildShopInfoJson(ShopInfo shop) {
        JsonObject obj = new JsonObject();
        obj.addProperty("businessName", shop.getBusinessName());
        obj.addProperty("outletName", shop.getOutletName());
        obj.addProperty("cashRegisterName", shop.getCashRegisterName());
        obj.add("moneyFormat", moneyFormatToJson(shop.getMoneyFormat()));
        obj.addProperty("theme", shop.getTheme().name());
        return obj;
    }

    /**
     * Regroups the flat MoneyFormat getters into nested currency, minus and grSeparator objects,
     * with cashFractionDigits and decSeparator at the top level. Both currency and minus carry an
     * onTheLeft key, and each is fed from a different getter.
     */
    private static final JsonObject moneyFormatToJson(MoneyFormat moneyFormat) {
        JsonObject obj = new JsonObject();
        JsonObject objCurrency = new JsonObject();
        objCurrency.addProperty("withSpace", Boolean.valueOf(moneyFormat.isWithSpace()));
        objCurrency.addProperty("onTheLeft", Boolean.valueOf(moneyFormat.isSymbolOnTheLeft()));
        objCurrency.addProperty("symbol", moneyFormat.getSymbol());
        obj.add("currency", objCurrency);
        JsonObject objMinus = new JsonObject();
        objMinus.addProperty("onTheLeft", Boolean.valueOf(moneyFormat.isMinusOnTheLeft()));
        objMinus.addProperty("beforeCurrency", Boolean.valueOf(moneyFormat.isMinusBeforeCurrency()));
        obj.add("minus", objMinus);
        obj.addProperty("cashFractionDigits", Integer.valueOf(moneyFormat.getCashFractionDigits()));
        obj.addProperty("decSeparator", moneyFormat.getDecSeparator());
        JsonObject objGr = new JsonObject();
        objGr.addProperty("first", Integer.valueOf(moneyFormat.getGrFirst()));
        objGr.addProperty("other", Integer.valueOf(moneyFormat.getGrOther()));
        objGr.addProperty("symbol", moneyFormat.getGrSymbol());
        obj.add("grSeparator", objGr);
        return obj;
    }

    /**
     * type is always the literal FIXED whatever the calculationType is, and calculationType
     * carries the enum name. amount goes through toPoints but value does not.
     */
    private static final JsonObject discountToJson(CdsDiscount discount, MoneyFormatter moneyFormatter) {
        JsonObject obj = new JsonObject();
        obj.addProperty("amount", Long.valueOf(moneyFormatter.toPoints(discount.getAmount())));
        obj.addProperty("calculationType", discount.getCalculationType().name());
        obj.addProperty("value", Long.valueOf(discount.getValue()));
        obj.addProperty("type", "FIXED");
        obj.addProperty("name", discount.getName());
        return obj;
    }

    public static final JsonObject clientToJson(CdsClient cdsClient, MoneyFormatter moneyFormatter) {
        return buildClientJson(cdsClient, moneyFormatter);
    }

    private static final JsonObject buildClientJson(CdsClient cdsClient, MoneyFormatter moneyFormatter) {
        JsonObject clientJson = new JsonObject();
        // Boxing into a Number lets the zero case be turned into null below, so that the property
        // can be skipped.
        Number clID = Long.valueOf(cdsClient.getId());
        // an id of 0 means the client has none, so the property is left out
        if (clID.longValue() == 0) {
            clID = null;
        }
        if (clID != null) {
            clientJson.addProperty("clientID", Long.valueOf(clID.longValue()));
        }
        clientJson.addProperty("name", cdsClient.getName());
        clientJson.addProperty("publicId", cdsClient.getPublicId());
        clientJson.addProperty("email", cdsClient.getEmail());
        // points is the toPoints result divided by 100 as a float. For example, a toPoints result
        // of 1250 is written as 12.5, so this key is fractional while every other amount in this
        // class is a whole long.
        clientJson.addProperty("points", Float.valueOf((moneyFormatter.toPoints(cdsClient.getPointBalance()) / 100.0F)));
        // emailConfirmed, lastVisitDate, visits, phone and gender are fixed values that are not
        // read from the client, and adding a null element makes Gson store JSON null for gender.
        clientJson.addProperty("emailConfirmed", false);
        clientJson.addProperty("avatarBase64", cdsClient.getAvatarBase64());
        clientJson.addProperty("nameByOwner", cdsClient.getNameByMerchant());
        clientJson.addProperty("lastVisitDate", 0);
        clientJson.addProperty("visits", 0);
        clientJson.addProperty("phone", "");
        clientJson.add("gender", null);
        return clientJson;
    }

    public static final JsonObject tipsToJson(Tips tips, MoneyFormatter moneyFormatter) {
        return buildTipsJson(tips, moneyFormatter);
    }

    private static final JsonObject buildTipsJson(Tips tips, MoneyFormatter moneyFormatter) {
        JsonObject obj = new JsonObject();
        obj.addProperty("useCustomTips", Boolean.valueOf(tips.isUseCustomTips()));
        Long tipsBase = tips.getTipsBaseAmount();
        // A null base amount becomes 0 before toPoints, so the key is always a number. For
        // example, null gives toPoints(0).
        obj.addProperty("tipsBaseAmount", Long.valueOf(moneyFormatter.toPoints(tipsBase != null ? tipsBase.longValue() : 0)));
        Long tipsApplied = tips.getAppliedTipsAmount();
        obj.addProperty("appliedTipsAmount", Long.valueOf(moneyFormatter.toPoints(tipsApplied != null ? tipsApplied.longValue() : 0)));
        List<Long> tipsPreset = tips.getTipsPreset();
        // Unlike the two amounts, a null preset list is kept as JSON null rather than being
        // replaced by an empty array.
        obj.add("tipsPreset", tipsPreset != null ? JsonUtils.listToJsonArray(tipsPreset) : null);
        return obj;
    }

    /**
     * Writes the scalar fields first, then sendType and the nested arrays, then payment fields and
     * the dining option. Gson keeps keys in insertion order, so the output follows this sequence.
     */
    private static final JsonObject buildReceiptJson(Receipt receipt, MoneyFormatter moneyFormatter) {
        JsonObject receiptObj = new JsonObject();
        receiptObj.addProperty("syncId", Long.valueOf(receipt.getSyncId()));
        receiptObj.addProperty("merchName", receipt.getMerchName());
        receiptObj.addProperty("lang", receipt.getLang());
        receiptObj.addProperty("merchId", Long.valueOf(receipt.getMerchId()));
        receiptObj.addProperty("earnBonus", Long.valueOf(moneyFormatter.toPoints(receipt.getEarnBonus())));
        receiptObj.addProperty("openReceiptComment", receipt.getOpenReceiptComment());
        receiptObj.addProperty("isFiscal", Boolean.valueOf(receipt.isFiscal()));
        receiptObj.addProperty("TSCreated", Long.valueOf(receipt.getTSCreated()));
        receiptObj.addProperty("TSCreatedOffset", Long.valueOf(receipt.getTSCreatedOffset()));
        receiptObj.addProperty("outletId", Long.valueOf(receipt.getOutletId()));
        receiptObj.addProperty("di", Long.valueOf(receipt.getDi()));
        receiptObj.addProperty("openReceiptName", receipt.getOpenReceiptName());
        receiptObj.addProperty("cashRegisterId", Long.valueOf(receipt.getCashRegisterId()));
        // The client id is written even when it is 0, unlike buildClientJson, which omits the key
        // in that case.
        receiptObj.addProperty("clientId", Long.valueOf(receipt.getClientId()));
        receiptObj.addProperty("amountBonus", Long.valueOf(moneyFormatter.toPoints(receipt.getAmountBonus())));
        receiptObj.addProperty("amountTotal", Long.valueOf(moneyFormatter.toPoints(receipt.getAmountTotal())));
        receiptObj.addProperty("amountTips", Long.valueOf(moneyFormatter.toPoints(receipt.getAmountTips())));
        receiptObj.addProperty("printedNo", Long.valueOf(receipt.getPrintedNo()));
        // sendType is always a one-element array of type email, and a null customer email gives a
        // null value inside that element rather than an empty array.
        JsonArray sendTypeArr = new JsonArray();
        JsonObject sendTypeObj = new JsonObject();
        sendTypeObj.addProperty("type", "email");
        sendTypeObj.addProperty("value", receipt.getCustomerEmail());
        sendTypeArr.add(sendTypeObj);
        receiptObj.add("sendType", sendTypeArr);

        Iterable<Long> deletedIds = receipt.getDeletedReceiptItemIds();
        Collection<JsonPrimitive> deletedPrims = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deletedIds, 10));
        Iterator<Long> iter0 = deletedIds.iterator();
        while (iter0.hasNext()) {
            // Each id is unboxed to long, so a null element in the list throws a
            // NullPointerException.
            long it = iter0.next().longValue();
            deletedPrims.add(new JsonPrimitive(Long.valueOf(it)));
        }
        receiptObj.add("deletedReceiptItemsIds", JsonUtils.toJsonArray(deletedPrims));

        Iterable<ReceiptItem> items = receipt.getReceiptItems();
        Collection<JsonObject> itemObjs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator<ReceiptItem> iter1 = items.iterator();
        while (iter1.hasNext()) {
            itemObjs.add(receiptItemToJson(iter1.next(), moneyFormatter));
        }
        receiptObj.add("receiptItems", JsonUtils.toJsonArray(itemObjs));

        Iterable<Tax2> totalTaxes = receipt.getTotalTaxes();
        Collection<JsonObject> taxObjs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(totalTaxes, 10));
        Iterator<Tax2> iter2 = totalTaxes.iterator();
        while (iter2.hasNext()) {
            taxObjs.add(taxToJson(iter2.next(), moneyFormatter));
        }
        receiptObj.add("totalTaxes", JsonUtils.toJsonArray(taxObjs));

        Iterable<CdsDiscount> totalDiscounts = receipt.getTotalDiscounts();
        Collection<JsonObject> discobjs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(totalDiscounts, 10));
        Iterator<CdsDiscount> iter3 = totalDiscounts.iterator();
        while (iter3.hasNext()) {
            discobjs.add(discountToJson(iter3.next(), moneyFormatter));
        }
        receiptObj.add("totalDiscounts", JsonUtils.toJsonArray(discobjs));

        receiptObj.addProperty("currentPaymentID", receipt.getCurrentPaymentId());
        // Uses toString rather than name, so the text follows the state type's toString, and a
        // null state throws.
        receiptObj.addProperty("paymentState", receipt.getPaymentState().toString());

        Iterable<Payment> payments = receipt.getPayments();
        JsonArray paymentsArr;
        // payments is the only list checked for null: a null list is written as JSON null, while
        // an empty one becomes an empty array.
        if (payments != null) {
            Collection<JsonObject> paymentObjs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(payments, 10));
            Iterator<Payment> iter4 = payments.iterator();
            while (iter4.hasNext()) {
                paymentObjs.add(paymentToJson(iter4.next(), moneyFormatter));
            }
            paymentsArr = JsonUtils.toJsonArray(paymentObjs);
        } else {
            paymentsArr = null;
        }
        receiptObj.add("payments", paymentsArr);

        CdsDiningOption diningOption = receipt.getDiningOption();
        // A missing dining option still writes the key with a JSON null value, so readers see the
        // key either way.
        receiptObj.add("diningOption", diningOption != null ? diningOptionToJson(diningOption) : null);

        return receiptObj;
    }
}

/*
 * Converts customer-display domain objects into Gson JSON trees for syncing: a customer, a
 * receipt, merchant settings and tip state. Each public method hands its input to a private
 * builder, and the receipt builder calls the item, tax, discount, payment and dining-option
 * builders to make nested objects and arrays. Money amounts pass through FormatterParser.toPoints
 * before they are written. The methods keep no state, so each call builds a new JsonObject and
 * calls can come in any order.
 */
package app.sync.json;

import app.json.JsonUtilsKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valsalia.domain.cds.CDSClient;
import com.valsalia.domain.cds.CDSDiningOption;
import com.valsalia.domain.cds.CDSDiscount;
import com.valsalia.domain.cds.CDSModifierOption;
import com.valsalia.domain.cds.CDSMoneyFormat;
import com.valsalia.domain.cds.CDSPayment;
import com.valsalia.domain.cds.CDSReceipt;
import com.valsalia.domain.cds.CDSReceiptItem;
import com.valsalia.domain.cds.CdsSettings;
import com.valsalia.domain.cds.CdsTax;
import com.valsalia.domain.cds.CdsTipsState;
import com.valsalia.domain.cds.CdsVariant;
import com.valsalia.domain.service.FormatterParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds only static methods. Being abstract means it is never instantiated, and the four public
 * methods are its only entry points.
 */
public abstract class SyncJsonMapper {

    /**
     * Returns a new customer object each call. The result depends only on the customer and on how
     * formatterParser converts the point balance.
     */
    public static JsonObject customerToJson(CDSClient customer, FormatterParser formatterParser) {
        return buildCustomer(customer, formatterParser);
    }

    /**
     * The receipt's list getters other than payments are iterated with no null check, so the
     * receipt must return non-null iterables for them.
     */
    public static JsonObject receiptToJson(CDSReceipt receipt, FormatterParser formatterParser) {
        return buildReceipt(receipt, formatterParser);
    }

    /**
     * Needs no FormatterParser, because merchant settings hold no money amounts.
     */
    public static JsonObject merchantToJson(CdsSettings settings) {
        return buildMerchant(settings);
    }

    /**
     * Missing tip amounts are written as zero and a missing preset list as JSON null, so callers
     * need not fill them in first.
     */
    public static JsonObject tipsToJson(CdsTipsState tipsState, FormatterParser formatterParser) {
        return buildTips(tipsState, formatterParser);
    }

    private static JsonObject buildCustomer(CDSClient customer, FormatterParser formatterParser) {
        JsonObject json = new JsonObject();

        // The comparison unboxes the Long. An id of 0 counts as "no id", so clientID is left out
        // rather than sent as 0.
        Long id = customer.getId();
        if (id == 0) {
            id = null;
        }

        if (id != null) {
            json.addProperty("clientID", id);
        }

        json.addProperty("name", customer.getName());
        json.addProperty("publicId", customer.getPublicId());
        json.addProperty("email", customer.getEmail());
        // Converts the balance with toPoints, then divides the result as a float by 100. For
        // example, a toPoints result of 1234 gives 12.34.
        json.addProperty("points", (float) formatterParser.toPoints(customer.getPointBalance()) / 100);
        // These fields are not read from the customer. They are always sent as fixed values so the
        // object keeps the same set of keys.
        json.addProperty("emailConfirmed", false);
        json.addProperty("avatarBase64", customer.getAvatarBase64());
        json.addProperty("nameByOwner", customer.getNameByMerchant());
        json.addProperty("lastVisitDate", 0);
        json.addProperty("visits", 0);
        json.addProperty("phone", "");
        // Gson stores a null JsonElement as JsonNull, so "gender" is present in the output with a
        // JSON null value.
        json.add("gender", null);

        return json;
    }

    private static JsonObject buildDiningOption(CDSDiningOption diningOption) {
        JsonObject json = new JsonObject();

        json.addProperty("id", diningOption.getId());
        json.addProperty("order", diningOption.getOrder());
        json.addProperty("name", diningOption.getName());
        json.addProperty("type", diningOption.getType());

        return json;
    }

    /**
     * Used both for whole-receipt discounts and for per-item discounts.
     */
    private static JsonObject buildDiscount(CDSDiscount discount, FormatterParser formatterParser) {
        JsonObject json = new JsonObject();

        json.addProperty("amount", formatterParser.toPoints(discount.getAmount()));
        // Writes the enum constant's name, so renaming a constant changes the value on the wire.
        json.addProperty("calculationType", discount.getCalculationType().name());
        json.addProperty("value", discount.getValue());
        // Always "FIXED", whatever calculationType holds. The real calculation kind travels only
        // in calculationType.
        json.addProperty("type", "FIXED");
        json.addProperty("name", discount.getName());

        return json;
    }

    private static JsonObject buildItemOption(CDSModifierOption itemOption, FormatterParser formatterParser) {
        JsonObject json = new JsonObject();

        json.addProperty("optionId", itemOption.getId());
        json.addProperty("name", itemOption.getName());
        json.addProperty("price", formatterParser.toPoints(itemOption.getPrice()));

        return json;
    }

    /**
     * Splits the flat money-format getters into nested "currency", "minus" and "grSeparator"
     * objects. The fraction digits and decimal separator stay at the top level.
     */
    private static JsonObject buildMoneyFormat(CDSMoneyFormat moneyFormat) {
        JsonObject json = new JsonObject();

        JsonObject currency = new JsonObject();
        currency.addProperty("withSpace", moneyFormat.getCurrencyWithSpace());
        currency.addProperty("onTheLeft", moneyFormat.getCurrencyOnTheLeft());
        currency.addProperty("symbol", moneyFormat.getCurrencySymbol());
        json.add("currency", currency);

        JsonObject minus = new JsonObject();
        minus.addProperty("onTheLeft", moneyFormat.getMinusOnTheLeft());
        minus.addProperty("beforeCurrency", moneyFormat.getMinusBeforeCurrency());
        json.add("minus", minus);

        json.addProperty("cashFractionDigits", moneyFormat.getCashFractionDigits());
        json.addProperty("decSeparator", moneyFormat.getDecSeparator());

        JsonObject grSeparator = new JsonObject();
        grSeparator.addProperty("first", moneyFormat.getGrSeparatorFirst());
        grSeparator.addProperty("other", moneyFormat.getGrSeparatorOther());
        grSeparator.addProperty("symbol", moneyFormat.getGrSeparatorSymbol());
        json.add("grSeparator", grSeparator);

        return json;
    }

    /**
     * Each of the four money fields goes through toPoints. The id, type fields and creation value
     * are copied as they are.
     */
    private  static JsonObject buildPayment(CDSPayment payment, FormatterParser formatterParser) {
        JsonObject json = new JsonObject();

        json.addProperty("paymentId", payment.getId());
        json.addProperty("paymentTotal", formatterParser.toPoints(payment.getPaymentTotal()));
        json.addProperty("paymentType", payment.getPaymentType());
        json.addProperty("paymentTypeId", payment.getPaymentTypeId());
        json.addProperty("paymentTypeName", payment.getPaymentTypeName());
        json.addProperty("paymentTypeMethod", payment.getPaymentTypeMethod());
        json.addProperty("paymentAmountTips", formatterParser.toPoints(payment.getPaymentAmountTips()));
        json.addProperty("created", payment.getCreated());
        json.addProperty("paymentAmount", formatterParser.toPoints(payment.getPaymentAmount()));
        json.addProperty("amountChange", formatterParser.toPoints(payment.getAmountChange()));

        return json;
    }

    private static JsonObject buildReceipt(CDSReceipt receipt, FormatterParser formatterParser) {
        JsonObject json = new JsonObject();

        json.addProperty("syncId", receipt.getSyncId());
        json.addProperty("merchName", receipt.getMerchName());
        json.addProperty("lang", receipt.getLang());
        json.addProperty("merchId", receipt.getMerchId());
        // Only the money fields (earnBonus, amountBonus, amountTotal, amountTips) go through
        // toPoints. The ids, timestamps and the printed number are copied unchanged.
        json.addProperty("earnBonus", formatterParser.toPoints(receipt.getEarnBonus()));
        json.addProperty("openReceiptComment", receipt.getOpenReceiptComment());
        json.addProperty("isFiscal", receipt.isFiscal());
        json.addProperty("TSCreated", receipt.getTimestampCreated());
        json.addProperty("TSCreatedOffset", receipt.getTimestampCreatedOffset());
        json.addProperty("outletId", receipt.getOutletId());
        json.addProperty("di", receipt.getDi());
        json.addProperty("openReceiptName", receipt.getOpenReceiptName());
        json.addProperty("cashRegisterId", receipt.getCashRegisterId());
        json.addProperty("clientId", receipt.getClientId());
        json.addProperty("amountBonus", formatterParser.toPoints(receipt.getAmountBonus()));
        json.addProperty("amountTotal", formatterParser.toPoints(receipt.getAmountTotal()));
        json.addProperty("amountTips", formatterParser.toPoints(receipt.getAmountTips()));
        json.addProperty("printedNo", receipt.getPrintedNo());

        // Always a one-element array holding an "email" entry, even when the receipt email is
        // null.
        JsonArray sendType = new JsonArray();
        JsonObject sendTypeObject = new JsonObject();
        sendTypeObject.addProperty("type", "email");
        sendTypeObject.addProperty("value", receipt.getEmail());
        sendType.add(sendTypeObject);
        json.add("sendType", sendType);

        Iterable<? extends Number> deletedReceiptItemsIds = (Iterable<? extends Number>) receipt.getDeletedReceiptItemsIds();
        // collectionSizeOrDefault uses the iterable's size when it is a Collection and 10
        // otherwise. This only sets the ArrayList's starting capacity, not what it holds.
        Collection<JsonPrimitive> deletedReceiptItemsIdsJson = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(deletedReceiptItemsIds, 10));
        for (Number id : deletedReceiptItemsIds) {
            // Each id is widened or narrowed to a long, whatever Number subtype the receipt
            // supplies.
            deletedReceiptItemsIdsJson.add(new JsonPrimitive(id.longValue()));
        }
        json.add("deletedReceiptItemsIds", JsonUtilsKt.toJsonArray(deletedReceiptItemsIdsJson));

        Iterable<CDSReceiptItem> receiptItems = receipt.getReceiptItems();
        Collection<JsonObject> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(receiptItems, 10));
        for (CDSReceiptItem receiptItem : receiptItems) {
            items.add(buildReceiptItem(receiptItem, formatterParser));
        }
        json.add("receiptItems", JsonUtilsKt.toJsonArray(items));

        Iterable<CdsTax> totalTaxes = (Iterable<CdsTax>) receipt.getTotalTaxes();
        Collection<JsonObject> totalTaxesJson = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(totalTaxes, 10));
        for (CdsTax tax : totalTaxes) {
            totalTaxesJson.add(buildTax(tax, formatterParser));
        }
        json.add("totalTaxes", JsonUtilsKt.toJsonArray(totalTaxesJson));

        Iterable<CDSDiscount> totalDiscounts = (Iterable<CDSDiscount>) receipt.getTotalDiscounts();
        Collection<JsonObject> totalDiscountsJson = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(totalDiscounts, 10));
        for (CDSDiscount discount : totalDiscounts) {
            totalDiscountsJson.add(buildDiscount(discount, formatterParser));
        }
        json.add("totalDiscounts", JsonUtilsKt.toJsonArray(totalDiscountsJson));

        json.addProperty("currentPaymentID", receipt.getCurrentPaymentId());
        // Uses toString() rather than name(), unlike the enum fields in the other builders.
        json.addProperty("paymentState", receipt.getPaymentState().toString());

        Iterable<CDSPayment> payments = receipt.getPayments();
        // Unlike the other lists, payments may be null. A null list is sent as JSON null, not as
        // an empty array, so clients can tell "no payment data" apart from "no payments".
        JsonArray paymentsJson = null;
        if (payments != null) {
            Collection<JsonObject> paymentsJsonCollection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(payments, 10));
            for (CDSPayment payment : payments) {
                paymentsJsonCollection.add(buildPayment(payment, formatterParser));
            }
            paymentsJson = JsonUtilsKt.toJsonArray(paymentsJsonCollection);
        }
        json.add("payments", paymentsJson);

        CDSDiningOption diningOption = receipt.getDiningOption();
        // A missing dining option is written as a JSON null "diningOption" key rather than being
        // left out.
        json.add("diningOption", diningOption != null ? buildDiningOption(diningOption) : null);

        return json;
    }


    /**
     * Builds one entry of the receipt's "receiptItems" array. The options, discounts, taxes and
     * variants lists must be non-null, because they are iterated directly.
     */
    private static JsonObject buildReceiptItem(CDSReceiptItem receiptItem, FormatterParser formatterParser) {
        JsonObject json = new JsonObject();

        json.addProperty("syncId", receiptItem.getSyncId());
        // groupAmountBonus and itemAmountBonus are written as they are, without toPoints.
        // salePrice, further down, is converted.
        json.addProperty("groupAmountBonus", receiptItem.getGroupAmountBonus());
        // The product id is sent under the key "wareId".
        json.addProperty("wareId", receiptItem.getProductId());
        // Always false for items, no matter the receipt-level isFiscal flag.
        json.addProperty("isFiscal", false);
        json.addProperty("isFreePrice", receiptItem.isFreePrice());
        json.addProperty("isWeightItem", receiptItem.isWeightItem());
        json.addProperty("name", receiptItem.getName());
        json.addProperty("quantity", receiptItem.getQuantity());

        Iterable<CDSModifierOption> options = (Iterable<CDSModifierOption>) receiptItem.getOptions();
        Collection<JsonObject> optionsJson = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
        for (CDSModifierOption option : options) {
            optionsJson.add(buildItemOption(option, formatterParser));
        }
        json.add("options", JsonUtilsKt.toJsonArray(optionsJson));

        Iterable<CDSDiscount> discounts = (Iterable<CDSDiscount>) receiptItem.getDiscounts();
        Collection<JsonObject> discountsJson = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(discounts, 10));
        for (CDSDiscount discount : discounts) {
            discountsJson.add(buildDiscount(discount, formatterParser));
        }
        json.add("discounts", JsonUtilsKt.toJsonArray(discountsJson));

        Iterable<CdsTax> taxes = (Iterable<CdsTax>) receiptItem.getTaxes();
        Collection<JsonObject> taxesJson = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(taxes, 10));
        for (CdsTax tax : taxes) {
            taxesJson.add(buildTax(tax, formatterParser));
        }
        json.add("taxes", JsonUtilsKt.toJsonArray(taxesJson));

        // numericTaxGroup is sent next to the taxes array and is not derived from it.
        json.addProperty("numericTaxGroup", receiptItem.getNumericTaxGroup());
        json.addProperty("itemAmountBonus", receiptItem.getItemAmountBonus());
        json.addProperty("salePrice", formatterParser.toPoints(receiptItem.getSalePrice()));
        json.addProperty("comment", receiptItem.getComment());
        json.addProperty("categoryId", receiptItem.getCategoryId());

        // Variants carry no money amounts, so buildVariant takes no FormatterParser.
        Iterable<CdsVariant> variants = (Iterable<CdsVariant>) receiptItem.getVariants();
        Collection<JsonObject> variantsJson = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(variants, 10));
        for (CdsVariant variant : variants) {
            variantsJson.add(buildVariant(variant));
        }
        json.add("variants", JsonUtilsKt.toJsonArray(variantsJson));

        return json;
    }

    private static JsonObject buildMerchant(CdsSettings settings) {
        JsonObject json = new JsonObject();

        json.addProperty("businessName", settings.getBusinessName());
        json.addProperty("outletName", settings.getOutletName());
        json.addProperty("cashRegisterName", settings.getCashRegisterName());
        json.add("moneyFormat", buildMoneyFormat(settings.getMoneyFormat()));
        // Sends the theme enum's constant name.
        json.addProperty("theme", settings.getTheme().name());

        return json;
    }

    /**
     * Shared by the receipt's "totalTaxes" and each item's "taxes". Only amount is converted;
     * value is copied as it is.
     */
    private static JsonObject buildTax(CdsTax tax, FormatterParser formatterParser) {
        JsonObject json = new JsonObject();

        json.addProperty("amount", formatterParser.toPoints(tax.getAmount()));
        json.addProperty("value", tax.getValue());
        json.addProperty("name", tax.getName());
        json.addProperty("taxId", tax.getTaxId());
        json.addProperty("type", tax.getType().name());

        return json;
    }

    private static JsonObject buildTips(CdsTipsState tips, FormatterParser formatterParser) {
        JsonObject json = new JsonObject();

        json.addProperty("useCustomTips", tips.getUseCustomTips());
        Long tipsBaseAmount = tips.getTipsBaseAmount();
        // A null base amount becomes 0 before toPoints is called, so the output field is always a
        // number.
        if(tipsBaseAmount==null){
            tipsBaseAmount=0L;
        }
        json.addProperty("tipsBaseAmount", formatterParser.toPoints(tipsBaseAmount));
        Long appliedTipsAmount = tips.getAppliedTipsAmount();
        // Same null-to-zero default as the base amount.
        if(appliedTipsAmount==null){
            appliedTipsAmount=0L;
        }
        json.addProperty("appliedTipsAmount", formatterParser.toPoints(appliedTipsAmount));
        // The preset values are copied as longs without toPoints. A null list becomes a JSON null
        // "tipsPreset".
        List<Long> tipsPresetValueJson = tips.getTipsPreset();
        json.add("tipsPreset",
                tipsPresetValueJson != null
                        ? JsonUtilsKt.toLongJsonArray(tipsPresetValueJson)
                        : null
        );
        return json;
    }

    /**
     * Renames the fields for the wire: id becomes valueId, name becomes valueName, variationId
     * becomes variantId and variationName becomes variantName.
     */
    private static JsonObject buildVariant(CdsVariant variant) {
        JsonObject json = new JsonObject();

        json.addProperty("valueId", variant.getId());
        json.addProperty("valueName", variant.getName());
        json.addProperty("index", variant.getIndex());
        json.addProperty("variantId", variant.getVariationId());
        json.addProperty("variantName", variant.getVariationName());

        return json;
    }
}

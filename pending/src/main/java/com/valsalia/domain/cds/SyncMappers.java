/*
 * Converts sale, customer and receipt domain objects into the Cds model types, one mapping per
 * source type. Each public method hands its first argument unchanged to a private builder that
 * does the mapping, so changes to a mapping belong in the builder. The discount, payment and tax
 * mappings also stamp a caller-supplied sale id on the result, and the discount mapping asks a
 * DiscountNameResolver for one of its fields. No state is kept, so the methods can be called in
 * any order.
 */
package com.valsalia.domain.cds;

import com.valsalia.domain.Customer;
import com.valsalia.domain.DiningOption;
import com.valsalia.domain.Discount;
import com.valsalia.domain.MoneyFormat;
import com.valsalia.domain.ModifierOption;
import com.valsalia.domain.PaymentRecord;
import com.valsalia.domain.PaymentType;
import com.valsalia.domain.ResultHandler;
import com.valsalia.domain.Tax;
import com.valsalia.domain.interactor.rewards.DiscountNameResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import receipt.ReceiptItem;

public abstract class SyncMappers {
  public static final CdsClient toCustomerModel(Customer $this$toCustomerModel) {
    return buildCustomerModel($this$toCustomerModel);
  }

  public static final CdsDiningOption toDiningOptionModel(DiningOption $this$toDiningOptionModel) {
    return buildDiningOptionModel($this$toDiningOptionModel);
  }

  public static final CdsDiscount toDiscountModel(Discount $this$toDiscountModel, long saleId,
      DiscountNameResolver rewardsProvider) {
    return buildDiscountModel($this$toDiscountModel, saleId, rewardsProvider);
  }

  public static final CdsModifierOption toLineItemModel(
      ModifierOption $this$toLineItemModel) {
    return buildLineItemModel($this$toLineItemModel);
  }

  public static final CdsMoneyFormat toSaleModel(
      MoneyFormat $this$toSaleModel) {
    return buildSaleModel($this$toSaleModel);
  }

  public static final Payment toPaymentModel(PaymentRecord.PaymentItem $this$toPaymentModel, long saleId) {
    return buildPaymentModel($this$toPaymentModel, saleId);
  }

  public static final Tax2 toTaxModel(Tax $this$toTaxModel, long saleId) {
    return buildTaxModel($this$toTaxModel, saleId);
  }

  public static final List toLabelModels(ReceiptItem.ItemKey $this$toLabelModels) {
    return buildLabelModels($this$toLabelModels);
  }

  public static final CdsClient withFallbackName(CdsClient $this$withFallbackName, String name) {
    return applyFallbackName($this$withFallbackName, name);
  }

  private static final CdsClient buildCustomerModel(Customer $this$buildCustomerModel) {
    long j = $this$buildCustomerModel.getId();
    String n = $this$buildCustomerModel.getEmail();
    // Missing email, phone and name become empty strings, so this builder never puts null in those
    // three fields; id, points and visit count are copied as they are, and the last constructor
    // argument is always null.
    String string = n != null ? n : "";
    String o = $this$buildCustomerModel.getPhone();
    String string2 = o != null ? o : "";
    String h = $this$buildCustomerModel.getName();
    return new CdsClient(j, string, string2, h != null ? h : "", $this$buildCustomerModel.getPoints(), $this$buildCustomerModel.getTotalVisits(), null);
  }

  private static final CdsDiningOption buildDiningOptionModel(DiningOption $this$buildDiningOptionModel) {
    // The type is stored as the String its name() call returns, not as the type object itself.
    return new CdsDiningOption($this$buildDiningOptionModel.getId(), $this$buildDiningOptionModel.getName(), $this$buildDiningOptionModel.getPosition(), $this$buildDiningOptionModel.getType().name());
  }

  private static final CdsDiscount buildDiscountModel(Discount $this$buildDiscountModel,
      long saleId, DiscountNameResolver rewardsProvider) {
    // The sale id goes first, and the resolver is queried once per discount for the last field; a
    // null resolver fails here with a NullPointerException.
    return new CdsDiscount(saleId, $this$buildDiscountModel.getId(), $this$buildDiscountModel.getName(), $this$buildDiscountModel.getValue(), $this$buildDiscountModel.getType(), rewardsProvider.resolveDiscountName($this$buildDiscountModel));
  }

  private static final CdsModifierOption buildLineItemModel(
      ModifierOption $this$buildLineItemModel) {
    return new CdsModifierOption($this$buildLineItemModel.getId(), $this$buildLineItemModel.getName(), $this$buildLineItemModel.getPrice());
  }

  private static final CdsMoneyFormat buildSaleModel(
      MoneyFormat $this$buildSaleModel) {
    return new CdsMoneyFormat($this$buildSaleModel.getCurrencyCode(), $this$buildSaleModel.getCurrencySymbol(), $this$buildSaleModel.getDecimalSeparator(), $this$buildSaleModel.getGroupingSeparator(), $this$buildSaleModel.getFractionDigits(), $this$buildSaleModel.getSymbolPosition(), $this$buildSaleModel.getSymbolSpacing(), $this$buildSaleModel.getGroupingSize(), $this$buildSaleModel.getRoundingMode(), $this$buildSaleModel.getRoundingStep(), $this$buildSaleModel.getNegativeFormat(), $this$buildSaleModel.getLocale());
  }

  private static final Payment buildPaymentModel(PaymentRecord.PaymentItem $this$buildPaymentModel,
      long saleId) {
    long b = ResultHandler.toLong($this$buildPaymentModel.getId());
    long b2 = $this$buildPaymentModel.getAmount();
    // The method string is CASH only when the payment method is the CashMethod singleton itself,
    // compared by reference; every other method is labelled CARD.
    String name = $this$buildPaymentModel.getPaymentType().getMethod() == PaymentType.Method.CashMethod.INSTANCE ? "CASH" : "CARD";
    long d = $this$buildPaymentModel.getPaymentType().getId();
    String g = $this$buildPaymentModel.getPaymentType().getName();
    // A payment type without a name is stored with an empty name.
    if (g == null) {
      g = "";
    }
    // The ninth argument is the total, cashback plus amount plus tip in plain long addition:
    // amount 1000, tip 150 and cashback 200 give 1350. Cashback and tip are also passed as their
    // own fields.
    return new Payment(b, b2, name, d, g, $this$buildPaymentModel.getPaymentType().getMethod().getType().getServerName(), $this$buildPaymentModel.getCashbackAmount(), saleId, $this$buildPaymentModel.getCashbackAmount() + ($this$buildPaymentModel.getAmount() + $this$buildPaymentModel.getTipAmount()), $this$buildPaymentModel.getTipAmount());
  }

  private static final Tax2 buildTaxModel(Tax $this$buildTaxModel, long saleId) {
    return new Tax2(saleId, $this$buildTaxModel.getId(), $this$buildTaxModel.getName(), $this$buildTaxModel.getRate(), $this$buildTaxModel.getType());
  }

  private static final List buildLabelModels(ReceiptItem.ItemKey $this$buildLabelModels) {
    // Each value of the item key becomes one ItemVariant with id 0, its position in the list, the
    // key's item id and an empty last field; values S, M, L give positions 0, 1 and 2, and an
    // empty list gives an empty result.
    Iterable $this$mapIndexed$iv = $this$buildLabelModels.getValues();
    Collection destination$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$mapIndexed$iv, 10));
    int index$iv$iv = 0;
    for (Object item$iv$iv : $this$mapIndexed$iv) {
      int index$iv2 = index$iv$iv;
      int index$iv$iv2 = index$iv$iv + 1;
      // Guards the int counter, so the mapping throws instead of storing a position that has
      // wrapped below zero.
      if (index$iv$iv < 0) {
        CollectionsKt.throwIndexOverflow();
      }
      // Each value is cast to String, so a non-string element throws ClassCastException.
      destination$iv$iv.add(new ItemVariant(0L, (String) item$iv$iv, index$iv2, $this$buildLabelModels.getItemId(), ""));
      index$iv$iv = index$iv$iv2;
    }
    return (List) destination$iv$iv;
  }

  // Mask 119 keeps every field except the name, which is replaced only when empty
  private static final CdsClient applyFallbackName(CdsClient $this$applyFallbackName,
      String name) {
    // Calls length() on getName(), so the client's name must not be null; a non-empty name returns
    // the same instance rather than a copy.
    return $this$applyFallbackName.getName().length() == 0 ? CdsClient.copy$default($this$applyFallbackName, 0L, null, null, name, null, 0L, null, 119, null) : $this$applyFallbackName;
  }
}

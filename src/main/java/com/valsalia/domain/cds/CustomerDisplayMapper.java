/*
 * Converts domain objects into CDS model objects: customers, dining options, discounts, modifier
 * options, money formats, payments, taxes and variation snapshots. Each public static method
 * passes its arguments unchanged to a private builder, which reads the source getters and calls
 * the model constructor. No state is kept between calls. Discount and tax models take their model
 * id from the caller rather than from the source object, discount names come from the supplied
 * resolver, and payments take a caller-given creation time.
 */
package com.valsalia.domain.cds;

import com.valsalia.domain.Customer;
import com.valsalia.domain.DiningOption;
import com.valsalia.domain.Discount;
import com.valsalia.domain.DomainUtilsKt;
import com.valsalia.domain.ModifierOption;
import com.valsalia.domain.MoneyFormat;
import com.valsalia.domain.PaymentRecord;
import com.valsalia.domain.PaymentType;
import com.valsalia.domain.Tax;
import com.valsalia.domain.interactor.rewards.DiscountNameResolver;

import app.receipt.ReceiptItemBase;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CustomerDisplayMapper {
   public static final CDSClient customerModel(Customer customer) {
      return createCustomerModel(customer);
   }

   public static final CDSDiningOption diningOptionModel(DiningOption option) {
      return createDiningOptionModel(option);
   }

   public static final CDSDiscount discountModel(Discount discount, long id, DiscountNameResolver resolver) {
      return createDiscountModel(discount, id, resolver);
   }

   public static final CDSModifierOption modifierOptionModel(ModifierOption option) {
      return createModifierOptionModel(option);
   }

   public static final CDSMoneyFormat moneyFormatModel(MoneyFormat format) {
      return createMoneyFormatModel(format);
   }

   public static final CDSPayment paymentModel(PaymentRecord.PaymentItem payment, long created) {
      return createPaymentModel(payment, created);
   }

   public static final CdsTax taxModel(Tax tax, long id) {
      return createTaxModel(tax, id);
   }

   public static final List listItemModels(ReceiptItemBase.AppliedVariationSnapshot textList) {
      return createListItemModels(textList);
   }

   public static final CDSClient withFallbackName(CDSClient client, String name) {
      return applyFallbackName(client, name);
   }

   private static final CDSClient createCustomerModel(Customer customer) {
      String email;
      String nameByMerchant;
      String name;
      // Null name, merchant's name and email become empty strings; the points balance passes
      // through unchanged and the avatar is always null.
      return new CDSClient(customer.getId(), (name = customer.getName()) != null ? name : "",
            (nameByMerchant = customer.getNameByMerchant()) == null ? "" : nameByMerchant,
            (email = customer.getEmail()) == null ? "" : email, customer.getPublicId(), customer.getBalance(), null);
   }

   private static final CDSDiningOption createDiningOptionModel(DiningOption option) {
      // The dining option type is stored as its enum constant name, so renaming a constant changes
      // the string sent to the model.
      return new CDSDiningOption(option.getId(), option.getOrder(), option.getName(), option.getType().name());
   }

   private static final CDSDiscount createDiscountModel(Discount discount, long id, DiscountNameResolver resolver) {
      // The caller's id goes first and the discount's own id third; the name is whatever the
      // resolver returns for this discount.
      return new CDSDiscount(id, discount.getCalculationType(), discount.getId(), discount.getValue(),
            discount.getLimitedAccess(), resolver.resolveDiscountName(discount));
   }

   private static final CDSModifierOption createModifierOptionModel(ModifierOption option) {
      return new CDSModifierOption(option.getId(), option.getName(), option.getPrice());
   }

   private static final CDSMoneyFormat createMoneyFormatModel(MoneyFormat format) {
      // Amounts are kept with two fraction digits whatever the currency shows, hence the server
      // divider of 100.
      return new CDSMoneyFormat(format.getCashFractionDigits(), format.getDecSeparator(), format.getGrSeparatorSymbol(),
            format.getGrSeparatorFirst(), format.getGrSeparatorOther(), format.getCurrencySymbol(),
            format.getCurrencyOnTheLeft(), format.getCurrencyWithSpace(), format.getMinusOnTheLeft(),
            format.getMinusBeforeCurrency(), format.getCashFractionScale(), 100L);
   }

   private static final CDSPayment createPaymentModel(PaymentRecord.PaymentItem payment, long created) {
      long id = DomainUtilsKt.toPositiveLong(payment.getId());
      long amount = payment.getAmount();
      // Only the Cash singleton maps to CASH; every other method, whatever it is, is labelled
      // CARD.
      String method = payment.getPaymentType().getMethod() == PaymentType.Method.Cash.INSTANCE ? "CASH" : "CARD";
      long typeId = payment.getPaymentType().getId();
      String typeName = payment.getPaymentType().getReadableName();
      String name = typeName == null ? "" : typeName;
      String serverName = payment.getPaymentType().getMethod().getName().getServerName();
      long tipAmount = payment.getTipAmount();
      // Change is added to the amount, and the tip on top of that: amount 1000, change 200 and tip
      // 150 give amountWithChange 1200 and total 1350.
      long amountWithChange = payment.getAmount() + payment.getChangeAmount();
      long total = payment.getTipAmount() + amountWithChange;
      long changeAmount = payment.getChangeAmount();
      return new CDSPayment(id, amount, method, typeId, name, serverName, tipAmount, created, total, changeAmount);
   }

   private static final CdsTax createTaxModel(Tax tax, long id) {
      // As with discounts, the caller's id comes first and the tax's own id fourth.
      return new CdsTax(id, tax.getRate(), tax.getName(), tax.getId(), tax.getType());
   }

   private static final List createListItemModels(ReceiptItemBase.AppliedVariationSnapshot textList) {
      Iterable values = textList.getValues();
      // The capacity is the collection size when values is a Collection, otherwise 10; it only
      // presizes the list.
      ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
      int index = 0;
      for (Object value : values) {
         int nextIndex = index + 1;
         // The index can only go negative after int overflow, past Integer.MAX_VALUE items, and
         // throwIndexOverflow then throws an ArithmeticException instead of recording a negative
         // position.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }
         // Every value is assumed to be a String; any other element throws ClassCastException and
         // stops the whole mapping.
         String text = (String) value;
         // Position is the zero-based source order; id is always 0 and every item carries the
         // snapshot's variation id.
         list.add(new CdsVariant(0L, text, index, textList.getVariationId(), ""));
         index = nextIndex;
      }
      return list;
   }

   // Uses the given name only when the client has none.
   private static final CDSClient applyFallbackName(CDSClient client, String name) {
      if (client.getName().length() == 0) {
         // Only the fourth field is replaced.
         return new CDSClient(client.getId(), client.getName(), client.getNameByMerchant(), name,
               client.getPublicId(), client.getPointBalance(), client.getAvatarBase64());
      }
      // When a name is present, the same instance is returned rather than a copy.
      return client;
   }
}

package com.valsalia.data.entity;

import io.requery.meta.EntityModel;

import io.requery.meta.Attribute;

/**
 * Holds the entity model shared by the persistence layer.
 */
public class Models {

    /**
     * Every entity type registered under the name "default". A type left out of this list is not
     * part of the model. Reading each static $TYPE field here triggers that entity's class
     * initialization when Models is first used.
     */
    public static final EntityModel DEFAULT =
            new Attribute("default")
                    .a(CategoryCustomTabSaleItemRequeryEntity.$TYPE)
                    .a(CloseShiftEventRequeryEntity.$TYPE)
                    .a(CurrentShiftDiscountRequeryEntity.$TYPE)
                    .a(CurrentShiftPaymentRequeryEntity.$TYPE)
                    .a(CurrentShiftRequeryEntity.$TYPE)
                    .a(CurrentShiftTaxRequeryEntity.$TYPE)
                    .a(CustomSaleItemTabRequeryEntity.$TYPE)
                    .a(CustomerDisplaySettingsRequeryEntity.$TYPE)
                    .a(CustomerRequeryEntity.$TYPE)
                    .a(DeletedOpenReceiptRequeryEntity.$TYPE)
                    .a(DiningOptionRequeryEntity.$TYPE)
                    .a(DiscountCustomTabSaleItemRequeryEntity.$TYPE)
                    .a(DiscountHistoryRequeryEntity.$TYPE)
                    .a(DiscountOpenReceiptItemRequeryEntity.$TYPE)
                    .a(DiscountOpenReceiptRequeryEntity.$TYPE)
                    .a(DiscountRequeryEntity.$TYPE)
                    .a(HibernationRequeryEntity.$TYPE)
                    .a(KeyValueRequeryEntity.$TYPE)
                    .a(KitchenCategoryRequeryEntity.$TYPE)
                    .a(LastSyncRequeryEntity.$TYPE)
                    .a(MerchantRequeryEntity.$TYPE)
                    .a(MerchantRoleRequeryEntity.$TYPE)
                    .a(ModifierOptionHistoryRequeryEntity.$TYPE)
                    .a(ModifierOptionRequeryEntity.$TYPE)
                    .a(ModifierRequeryEntity.$TYPE)
                    .a(OpenShiftEventRequeryEntity.$TYPE)
                    .a(OwnerCredentialsRequeryEntity.$TYPE)
                    .a(OwnerProfileRequeryEntity.$TYPE)
                    .a(PayInOutEventRequeryEntity.$TYPE)
                    .a(PaymentHistoryRequeryEntity.$TYPE)
                    .a(PaymentHistoryTransactionInfoRequeryEntity.$TYPE)
                    .a(PaymentTypeHistoryRequeryEntity.$TYPE)
                    .a(PaymentTypeRequeryEntity.$TYPE)
                    .a(PredefinedTicketRequeryEntity.$TYPE)
                    .a(PrinterSettingsRequeryEntity.$TYPE)
                    .a(ProductCategoryRequeryEntity.$TYPE)
                    .a(ProductCustomTabSaleItemRequeryEntity.$TYPE)
                    .a(ProductIngredientRequeryEntity.$TYPE)
                    .a(ProductRepositorySingletonRequeryEntity.$TYPE)
                    .a(ProductRequeryEntity.$TYPE)
                    .a(ProductVariationRequeryEntity.$TYPE)
                    .a(ReceiptHistoryRequeryEntity.$TYPE)
                    .a(ReceiptItemHistoryRequeryEntity.$TYPE)
                    .a(ReceiptItemOpenRequeryEntity.$TYPE)
                    .a(ReceiptOpenRequeryEntity.$TYPE)
                    .a(ReceiptRepositorySingletonRequeryEntity.$TYPE)
                    .a(SendReceiptToEmailEventRequeryEntity.$TYPE)
                    .a(SettingsRepositorySingletonRequeryEntity.$TYPE)
                    .a(ShiftHistoryEventRequeryEntity.$TYPE)
                    .a(ShiftPaymentRequeryEntity.$TYPE)
                    .a(StoredDiningOptionRequeryEntity.$TYPE)
                    .a(SyncCustomTabRequeryEntity.$TYPE)
                    .a(SyncCustomTabSaleItemRequeryEntity.$TYPE)
                    .a(TaxDependencyOnDiningOptionRequeryEntity.$TYPE)
                    .a(TaxHistoryRequeryEntity.$TYPE)
                    .a(TaxOpenReceiptItemRequeryEntity.$TYPE)
                    .a(TaxRequeryEntity.$TYPE)
                    .a(TimeCardEventRequeryEntity.$TYPE)
                    .b();

    /**
     * Static holder only, so no instances.
     */
    private Models() {
    }
}

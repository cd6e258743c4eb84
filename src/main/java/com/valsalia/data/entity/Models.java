/*
 * Builds one requery EntityModel named "default" by collecting the static $TYPE descriptor of each
 * listed entity class. DEFAULT is a static final field built in its initializer, so the first
 * access to it initializes every listed entity class. That runs each class's static attribute
 * block, such as the one in DiscountOpenReceiptRequeryEntity, before build() is called. An entity
 * whose $TYPE is not added here is not part of this model.
 */
package com.valsalia.data.entity;

import io.requery.meta.EntityModel;

import io.requery.meta.EntityModelBuilder;

/**
 * A static holder only; nothing in it needs an instance.
 */
public class Models {

    /**
     * Entity types outside this package appear under qualified names. Adding a new entity means
     * appending its $TYPE to this chain before build(), which produces the finished model.
     */
    public static final EntityModel DEFAULT =
            new EntityModelBuilder("default")
                    .addType(CategoryCustomTabSaleItemRequeryEntity.$TYPE)
                    .addType(CloseShiftEventRequeryEntity.$TYPE)
                    .addType(CurrentShiftDiscountRequeryEntity.$TYPE)
                    .addType(CurrentShiftPaymentRequeryEntity.$TYPE)
                    .addType(CurrentShiftRequeryEntity.$TYPE)
                    .addType(CurrentShiftTaxRequeryEntity.$TYPE)
                    .addType(CustomSaleItemTabRequeryEntity.$TYPE)
                    .addType(CustomerDisplaySettingsRequeryEntity.$TYPE)
                    .addType(CustomerRequeryEntity.$TYPE)
                    .addType(DeletedOpenReceiptRequeryEntity.$TYPE)
                    .addType(DiningOptionRequeryEntity.$TYPE)
                    .addType(DiscountCustomTabSaleItemRequeryEntity.$TYPE)
                    .addType(DiscountHistoryRequeryEntity.$TYPE)
                    .addType(DiscountOpenReceiptItemRequeryEntity.$TYPE)
                    .addType(DiscountOpenReceiptRequeryEntity.$TYPE)
                    .addType(DiscountRequeryEntity.$TYPE)
                    .addType(FavoritesItemEntity.$TYPE)
                    .addType(HibernationRequeryEntity.$TYPE)
                    .addType(KeyValueRequeryEntity.$TYPE)
                    .addType(KitchenCategoryRequeryEntity.$TYPE)
                    .addType(LastSyncRequeryEntity.$TYPE)
                    .addType(MerchantRequeryEntity.$TYPE)
                    .addType(MerchantRoleRequeryEntity.$TYPE)
                    .addType(ModifierOptionHistoryRequeryEntity.$TYPE)
                    .addType(ModifierOptionRequeryEntity.$TYPE)
                    .addType(ModifierRequeryEntity.$TYPE)
                    .addType(OpenShiftEventRequeryEntity.$TYPE)
                    .addType(OwnerCredentialsRequeryEntity.$TYPE)
                    .addType(OwnerProfileRequeryEntity.$TYPE)
                    .addType(PayInOutEventRequeryEntity.$TYPE)
                    .addType(PaymentHistoryRequeryEntity.$TYPE)
                    .addType(PaymentHistoryTransactionInfoRequeryEntity.$TYPE)
                    .addType(PaymentTypeHistoryRequeryEntity.$TYPE)
                    .addType(PaymentTypeRequeryEntity.$TYPE)
                    .addType(PredefinedTicketRequeryEntity.$TYPE)
                    .addType(PrinterSettingsRequeryEntity.$TYPE)
                    .addType(ProductCategoryRequeryEntity.$TYPE)
                    .addType(ProductCustomTabSaleItemRequeryEntity.$TYPE)
                    .addType(ProductIngredientRequeryEntity.$TYPE)
                    .addType(ProductRepositorySingletonRequeryEntity.$TYPE)
                    .addType(ProductRequeryEntity.$TYPE)
                    .addType(ProductVariationRequeryEntity.$TYPE)
                    .addType(com.valsalia.data.entity.receipt.history.ReceiptHistoryContainerEntity.$TYPE)
                    .addType(ReceiptHistoryRequeryEntity.$TYPE)
                    .addType(ReceiptItemHistoryRequeryEntity.$TYPE)
                    .addType(ReceiptItemOpenRequeryEntity.$TYPE)
                    .addType(com.valsalia.data.entity.receipt.open.ReceiptOpenContainerEntity.$TYPE)
                    .addType(ReceiptOpenRequeryEntity.$TYPE)
                    .addType(ReceiptRepositorySingletonRequeryEntity.$TYPE)
                    .addType(SendReceiptToEmailEventRequeryEntity.$TYPE)
                    .addType(SettingsRepositorySingletonRequeryEntity.$TYPE)
                    .addType(ShiftHistoryEventRequeryEntity.$TYPE)
                    .addType(ShiftPaymentRequeryEntity.$TYPE)
                    .addType(StoredDiningOptionRequeryEntity.$TYPE)
                    .addType(SyncCustomTabRequeryEntity.$TYPE)
                    .addType(SyncCustomTabSaleItemRequeryEntity.$TYPE)
                    .addType(TaxDependencyOnDiningOptionRequeryEntity.$TYPE)
                    .addType(TaxHistoryRequeryEntity.$TYPE)
                    .addType(TaxOpenReceiptItemRequeryEntity.$TYPE)
                    .addType(TaxRequeryEntity.$TYPE)
                    .addType(TimeCardEventRequeryEntity.$TYPE)
                    .addType(logevent.LogEventModel.$TYPE)
                    .build();

    /**
     * Private, so the class cannot be instantiated and DEFAULT is reached only statically.
     */
    private Models() {
    }
}

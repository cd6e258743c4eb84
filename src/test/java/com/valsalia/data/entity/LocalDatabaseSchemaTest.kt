package com.valsalia.data.entity

import io.requery.android.sqlite.DatabaseSource
import io.requery.meta.EntityModelBuilder
import io.requery.sql.KotlinEntityDataStore
import io.requery.sql.TableCreationMode
import io.requery.Persistable
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The local database (L7): every table of the entity model the build has is created and can be read.
 * Models.DEFAULT lists these types but FavoritesItem and GeneralSettingsRequery, and also the two sync-tab
 * tables that are still pending.
 */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseSchemaTest {
    @Test
    fun everyTableIsCreatedAndReadable() {
        val model = EntityModelBuilder("default")
            .addType(CategoryCustomTabSaleItemRequeryEntity.`$TYPE`)
            .addType(CloseShiftEventRequeryEntity.`$TYPE`)
            .addType(CurrentShiftDiscountRequeryEntity.`$TYPE`)
            .addType(CurrentShiftPaymentRequeryEntity.`$TYPE`)
            .addType(CurrentShiftRequeryEntity.`$TYPE`)
            .addType(CurrentShiftTaxRequeryEntity.`$TYPE`)
            .addType(CustomSaleItemTabRequeryEntity.`$TYPE`)
            .addType(CustomerDisplaySettingsRequeryEntity.`$TYPE`)
            .addType(CustomerRequeryEntity.`$TYPE`)
            .addType(DeletedOpenReceiptRequeryEntity.`$TYPE`)
            .addType(DiningOptionRequeryEntity.`$TYPE`)
            .addType(DiscountCustomTabSaleItemRequeryEntity.`$TYPE`)
            .addType(DiscountHistoryRequeryEntity.`$TYPE`)
            .addType(DiscountOpenReceiptItemRequeryEntity.`$TYPE`)
            .addType(DiscountOpenReceiptRequeryEntity.`$TYPE`)
            .addType(DiscountRequeryEntity.`$TYPE`)
            .addType(FavoritesItemEntity.`$TYPE`)
            .addType(GeneralSettingsRequeryEntity.`$TYPE`)
            .addType(HibernationRequeryEntity.`$TYPE`)
            .addType(KeyValueRequeryEntity.`$TYPE`)
            .addType(KitchenCategoryRequeryEntity.`$TYPE`)
            .addType(LastSyncRequeryEntity.`$TYPE`)
            .addType(MerchantRequeryEntity.`$TYPE`)
            .addType(MerchantRoleRequeryEntity.`$TYPE`)
            .addType(ModifierOptionHistoryRequeryEntity.`$TYPE`)
            .addType(ModifierOptionRequeryEntity.`$TYPE`)
            .addType(ModifierRequeryEntity.`$TYPE`)
            .addType(OpenShiftEventRequeryEntity.`$TYPE`)
            .addType(OwnerCredentialsRequeryEntity.`$TYPE`)
            .addType(OwnerProfileRequeryEntity.`$TYPE`)
            .addType(PayInOutEventRequeryEntity.`$TYPE`)
            .addType(PaymentHistoryRequeryEntity.`$TYPE`)
            .addType(PaymentHistoryTransactionInfoRequeryEntity.`$TYPE`)
            .addType(PaymentTypeHistoryRequeryEntity.`$TYPE`)
            .addType(PaymentTypeRequeryEntity.`$TYPE`)
            .addType(PredefinedTicketRequeryEntity.`$TYPE`)
            .addType(PrinterSettingsRequeryEntity.`$TYPE`)
            .addType(ProductCategoryRequeryEntity.`$TYPE`)
            .addType(ProductCustomTabSaleItemRequeryEntity.`$TYPE`)
            .addType(ProductIngredientRequeryEntity.`$TYPE`)
            .addType(ProductRepositorySingletonRequeryEntity.`$TYPE`)
            .addType(ProductRequeryEntity.`$TYPE`)
            .addType(ProductVariationRequeryEntity.`$TYPE`)
            .addType(ReceiptHistoryRequeryEntity.`$TYPE`)
            .addType(ReceiptItemHistoryRequeryEntity.`$TYPE`)
            .addType(ReceiptItemOpenRequeryEntity.`$TYPE`)
            .addType(ReceiptOpenRequeryEntity.`$TYPE`)
            .addType(ReceiptRepositorySingletonRequeryEntity.`$TYPE`)
            .addType(SendReceiptToEmailEventRequeryEntity.`$TYPE`)
            .addType(SettingsRepositorySingletonRequeryEntity.`$TYPE`)
            .addType(ShiftHistoryEventRequeryEntity.`$TYPE`)
            .addType(ShiftPaymentRequeryEntity.`$TYPE`)
            .addType(StoredDiningOptionRequeryEntity.`$TYPE`)
            .addType(TaxDependencyOnDiningOptionRequeryEntity.`$TYPE`)
            .addType(TaxHistoryRequeryEntity.`$TYPE`)
            .addType(TaxOpenReceiptItemRequeryEntity.`$TYPE`)
            .addType(TaxRequeryEntity.`$TYPE`)
            .addType(TimeCardEventRequeryEntity.`$TYPE`)
            .build()
        val source = DatabaseSource(RuntimeEnvironment.getApplication(), model, null, 1)
        source.setTableCreationMode(TableCreationMode.DROP_CREATE)
        val store = KotlinEntityDataStore<Persistable>(source.configuration)
        for (t in model.types) {
            store.count(t.classType.kotlin as kotlin.reflect.KClass<Persistable>).get().value()
        }
    }
}

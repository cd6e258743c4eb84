/*
 * Builds a kotlinx.serialization Json instance whose SerializersModule maps domain and API types
 * to serializers that are found by contextual lookup. createJson hands its Json builder to
 * configureJson, which sets two decoding and encoding options and registers one contextual entry
 * per type. Five entries return serializer instances injected into createJson, four entries use
 * fixed ShiftItemSerializer objects, and the rest call a helper that builds a new serializer on
 * each call. Every helper receives the type-argument serializer list from the contextual provider
 * and never reads it, so generic arguments have no effect on which serializer is chosen.
 */
package com.valsalia.data.di.module

import api.BillingInfoSerializer
import api.CustomerSerializer
import api.DiningOptionSerializer
import api.DiscountSerializer
import api.MerchantRoleSerializer
import api.MerchantSerializer
import api.ModifierSerializer
import api.MoneyFormatSerializer
import api.OutletApiSerializer
import api.PaymentTypeApiSerializer
import api.PredefinedTicketApiSerializer
import api.ProductCategoryApiSerializer
import api.ServerResultSerializer
import api.ShiftReportSerializer
import api.StockItemSerializer
import api.TaxSerializer
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.dto.serializer.ProductSerializer
import com.valsalia.domain.Customer
import com.valsalia.domain.DiningOption
import com.valsalia.domain.Discount
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.Modifier
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.Shift
import com.valsalia.data.communicator.dto.serializer.ShiftItemSerializer
import remote.AuthRemote
import com.valsalia.domain.StockItem
import com.valsalia.domain.Tax
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

/**
 * Provides json serialization module for different types.
 * */
internal class JsonModule {

    /**
     * @return json instance with contextual serializers for domain types.
     * */
    fun createJson(
            customerSerializer: CustomerSerializer,
            discountSerializer: DiscountSerializer,
            modifierSerializer: ModifierSerializer,
            productSerializer: ProductSerializer,
            shiftReportSerializer: ShiftReportSerializer
    ): Json = Json { configureJson(
            customerSerializer,
            discountSerializer,
            modifierSerializer,
            productSerializer,
            shiftReportSerializer,
            this) }

    /**
     * Runs on the builder as receiver, so the assignments below configure the Json that createJson
     * returns. The block ends in an assignment and so yields Unit, which is what the builder
     * lambda expects.
     */
    private fun configureJson(customerSerializer: CustomerSerializer,
                              discountSerializer: DiscountSerializer,
                              modifierSerializer: ModifierSerializer,
                              productSerializer: ProductSerializer,
                              shiftReportSerializer: ShiftReportSerializer,
                              builder: JsonBuilder) = builder.run {
        // Keys in the input that match no property are skipped instead of making decoding throw.
        ignoreUnknownKeys = true
        // Properties that still hold their default value are written when encoding rather than
        // left out.
        encodeDefaults = true
        // Each class may be registered only once here, because a second contextual call for the
        // same class makes the module builder throw. An entry is used only for @Contextual
        // properties or explicit getContextual lookups, and it matches the exact class, not its
        // subclasses.
        serializersModule = SerializersModule {
            // The provider form receives the type-argument serializers, but the result here is the
            // injected customerSerializer, so all lookups share that single instance.
            contextual(Customer::class) {
                useCustomerSerializer(customerSerializer, it)
            }
            contextual(Discount::class) {
                useDiscountSerializer(discountSerializer, it)
            }
            contextual(Modifier::class) {
                useModifierSerializer(modifierSerializer, it)
            }
            // Each lookup gets a new ServerResultSerializer, whatever type arguments are passed
            // in.
            contextual(ServerResult::class) {
                createServerResultSerializer(it)
            }
            contextual(DiningOption::class) {
                createDiningOptionSerializer(it)
            }
            contextual(Merchant::class) {
                createMerchantSerializer(it)
            }
            contextual(MerchantRole::class) {
                createMerchantRoleSerializer(it)
            }
            contextual(Product::class) {
                useProductSerializer(productSerializer, it)
            }
            // StockItem resolves through createTaxSerializer, whose body returns a
            // StockItemSerializer. Trace these entries by the helper bodies, not the helper names.
            contextual(StockItem::class) {
                createTaxSerializer(it)
            }
            // Tax resolves through createDiscountTaxSerializer, which returns a TaxSerializer.
            contextual(Tax::class) {
                createDiscountTaxSerializer(it)
            }
            // ProductCategory resolves through createPaymentSerializer, which returns a
            // ProductCategoryApiSerializer.
            contextual(ProductCategory::class) {
                createPaymentSerializer(it)
            }
            // MoneyFormat resolves through createOwnerSerializer, which returns a
            // MoneyFormatSerializer.
            contextual(MoneyFormat::class) {
                createOwnerSerializer(it)
            }
            // PaymentType resolves through createOptionSerializer, which returns a
            // PaymentTypeApiSerializer.
            contextual(PaymentType::class) {
                createOptionSerializer(it)
            }
            // PredefinedTicket resolves through createLabelSerializer, which returns a
            // PredefinedTicketApiSerializer.
            contextual(PredefinedTicket::class) {
                createLabelSerializer(it)
            }
            contextual(Outlet::class) {
                createOutletSerializer(it)
            }
            // The nested BillingInfo class needs its own entry, because registering OwnerProfile
            // would not cover it.
            contextual(OwnerProfile.BillingInfo::class) {
                createBillingInfoSerializer(it)
            }
            contextual(ShiftReport::class) {
                useShiftReportSerializer(shiftReportSerializer, it)
            }
            // The lists of a current-shift answer, read as ShiftParser reads them.
            contextual(Shift.PaymentShiftItem::class, ShiftItemSerializer.Payment)
            // Unlike the provider entries above, these register fixed serializer objects directly.
            // ShiftPaymentData from AuthRemote is read by the CashEvent serializer.
            contextual(AuthRemote.ShiftPaymentData::class, ShiftItemSerializer.CashEvent)
            contextual(Shift.DiscountShiftItem::class, ShiftItemSerializer.Discount)
            contextual(Shift.ShiftTax::class, ShiftItemSerializer.ShiftTax)
        }
    }

    /**
     * Returns the injected serializer unchanged. typeParams is not read.
     */
    private fun useCustomerSerializer(
            customerSerializer: CustomerSerializer,
            typeParams: List<KSerializer<*>>
    ) = customerSerializer

    private fun useDiscountSerializer(
            discountSerializer: DiscountSerializer,
            typeParams: List<KSerializer<*>>
    ) = discountSerializer

    private fun useModifierSerializer(
            modifierSerializer: ModifierSerializer,
            typeParams: List<KSerializer<*>>
    ) = modifierSerializer

    /**
     * Builds a new ServerResultSerializer on every call, so lookups share no state through it.
     */
    private fun createServerResultSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = ServerResultSerializer()

    private fun createDiningOptionSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = DiningOptionSerializer()

    private fun createMerchantSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = MerchantSerializer()

    private fun createMerchantRoleSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = MerchantRoleSerializer()

    private fun useProductSerializer(
            productSerializer: ProductSerializer,
            typeParams: List<KSerializer<*>>
    ) = productSerializer

    /**
     * Returns a StockItemSerializer, and the StockItem entry is the only one that calls it.
     */
    private fun createTaxSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = StockItemSerializer()

    /**
     * Returns a TaxSerializer, and the Tax entry is the only one that calls it.
     */
    private fun createDiscountTaxSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = TaxSerializer()

    /**
     * Returns a ProductCategoryApiSerializer for the ProductCategory entry.
     */
    private fun createPaymentSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = ProductCategoryApiSerializer()

    /**
     * Returns a MoneyFormatSerializer for the MoneyFormat entry.
     */
    private fun createOwnerSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = MoneyFormatSerializer()

    /**
     * Returns a PaymentTypeApiSerializer for the PaymentType entry.
     */
    private fun createOptionSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = PaymentTypeApiSerializer()

    /**
     * Returns a PredefinedTicketApiSerializer for the PredefinedTicket entry.
     */
    private fun createLabelSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = PredefinedTicketApiSerializer()

    /**
     * Returns a new OutletApiSerializer for the Outlet entry on each call.
     */
    private fun createOutletSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = OutletApiSerializer()

    /**
     * Returns a new BillingInfoSerializer for the nested OwnerProfile.BillingInfo entry.
     */
    private fun createBillingInfoSerializer(
            typeParams: List<KSerializer<*>>
    ): KSerializer<*> = BillingInfoSerializer()

    /**
     * Like the other use* helpers, this passes the injected instance straight through and ignores
     * typeParams.
     */
    private fun useShiftReportSerializer(
            shiftReportSerializer: ShiftReportSerializer,
            typeParams: List<KSerializer<*>>
    ) = shiftReportSerializer
}

/*
 * Builds the kotlinx.serialization Json instance used to encode and decode the domain and API
 * models, with a contextual serializer registered for each of 21 model classes. createJson is the
 * only public entry point: it opens a Json builder and hands its nine injected serializers to
 * configureJson, which sets the decoding flags and fills a SerializersModule whose providers call
 * the private provide functions. Those functions either return an injected serializer unchanged or
 * construct a new one. The class has no fields, so no state is kept between calls. Contextual
 * providers run when a serializer for the class is looked up, not when the module is built.
 */
package com.valsalia.data.di.module

import auth.AuthRemote
import serializers.BillingInfoSerializer
import serializers.CustomerSerializer
import app.api.DiningOptionSerializer
import app.api.DiscountSerializer
import app.api.DiscountShiftItemSerializer
import app.api.MerchantRoleSerializer
import app.api.MerchantSerializer
import app.api.ModifierSerializer
import app.api.MoneyFormatSerializer
import app.api.OutletSerializer
import app.api.PaymentShiftItemSerializer
import app.api.PaymentTypeSerializer
import app.api.PredefinedTicketSerializer
import app.api.ProductCategorySerializer
import serializers.ProductCountUpdateSerializer
import app.api.ServerResultSerializer
import app.api.ShiftItemSerializer
import serializers.TaxSerializer
import app.api.TaxService
import app.api.TaxShiftItemSerializer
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
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.Outlet
import com.valsalia.domain.ShiftReport
import com.valsalia.domain.Shift
import com.valsalia.domain.Tax
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class JsonConfigModule2 {

    // Common
    private fun provideServerResultSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Every lookup of ServerResult calls this again and so builds a fresh
        // ServerResultSerializer. The list argument holds the serializers for the class's type
        // arguments as kotlinx.serialization supplies them, and it is empty for a non-generic
        // class.
        return ServerResultSerializer()
    }

    // Merchant
    private fun provideMerchantSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Constructs a new MerchantSerializer for each lookup of Merchant. The injected
        // serializers, by contrast, are the same object on every lookup.
        return MerchantSerializer()
    }

    // MerchantRole
    private fun provideMerchantRoleSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Like the Merchant provider, this builds a new MerchantRoleSerializer on each lookup of
        // MerchantRole.
        return MerchantRoleSerializer()
    }

    // Shift
    private fun provideShiftItemSerializer(
        shiftItemSerializer: ShiftItemSerializer,
        serializersModule: List<KSerializer<*>>
    ): KSerializer<*> {
        // configureJson registers this for AuthRemote.ShiftPaymentData, not for a nested Shift
        // class. It returns the instance given to createJson, so all lookups share it.
        return shiftItemSerializer
    }

    /**
     * Registered for Shift.PaymentShiftItem, and it returns the injected instance unchanged.
     */
    private fun providePaymentShiftItemSerializer(
        paymentShiftItemSerializer: PaymentShiftItemSerializer,
        serializersModule: List<KSerializer<*>>
    ): KSerializer<*> {
        return paymentShiftItemSerializer
    }

    /**
     * Registered for Shift.DiscountShiftItem, and it returns the injected instance unchanged.
     */
    private fun provideDiscountShiftItemSerializer(
        discountShiftItemSerializer: DiscountShiftItemSerializer,
        serializersModule: List<KSerializer<*>>
    ): KSerializer<*> {
        return discountShiftItemSerializer
    }

    /**
     * Registered for Shift.ShiftTax, and it returns the injected instance unchanged.
     */
    private fun provideTaxShiftItemSerializer(
        taxShiftItemSerializer: TaxShiftItemSerializer,
        serializersModule: List<KSerializer<*>>
    ): KSerializer<*> {
        return taxShiftItemSerializer
    }

    // ShiftReport
    private fun provideShiftReportSerializer(
        shiftReportSerializer: TaxService,
        serializersModule: List<KSerializer<*>>
    ): KSerializer<*> {
        // The TaxService argument is what gets registered as the serializer for ShiftReport.
        // Returning it as KSerializer<*> compiles only because TaxService is a KSerializer
        // subtype.
        return shiftReportSerializer
    }

    // Product
    private fun provideProductSerializer(
        productSerializer: ProductSerializer,
        serializersModule: List<KSerializer<*>>
    ): KSerializer<*> {
        // This ProductSerializer comes from the communicator dto package rather than app.api. It
        // is registered for Product.
        return productSerializer
    }

    private fun provideSettingsSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Builds a new ProductCountUpdateSerializer on each call, and configureJson registers it
        // for ProductCountUpdate.
        return ProductCountUpdateSerializer()
    }

    // Modifier
    private fun provideModifierSerializer(
        modifierSerializer: ModifierSerializer,
        serializersModule: List<KSerializer<*>>
    ): KSerializer<*> {
        // Registered for Modifier, and it returns the injected instance unchanged.
        return modifierSerializer
    }

    private fun provideTaxSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Builds a TaxSerializer from the serializers package on each call, and it is registered
        // for Tax.
        return TaxSerializer()
    }

    private fun provideItemSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Builds a ProductCategorySerializer on each call, and configureJson registers it for
        // ProductCategory.
        return ProductCategorySerializer()
    }

    private fun provideCategorySerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Builds a MoneyFormatSerializer on each call, and configureJson registers it for
        // MoneyFormat.
        return MoneyFormatSerializer()
    }

    private fun provideEmployeeSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Builds an OutletSerializer on each call, and configureJson registers it for Outlet.
        return OutletSerializer()
    }

    private fun providePaymentTypeSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Builds a PaymentTypeSerializer on each call, registered for PaymentType.
        return PaymentTypeSerializer()
    }

    private fun provideLocationSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Builds a PredefinedTicketSerializer on each call, and configureJson registers it for
        // PredefinedTicket.
        return PredefinedTicketSerializer()
    }

    // Customer
    private fun provideCustomerSerializer(
        customerSerializer: CustomerSerializer,
        serializersModule: List<KSerializer<*>>
    ): KSerializer<*> {
        // Registered for Customer, and it returns the injected instance unchanged.
        return customerSerializer
    }

    // Discount
    private fun provideDiscountSerializer(
        discountSerializer: DiscountSerializer,
        serializersModule: List<KSerializer<*>>
    ): KSerializer<*> {
        // Registered for Discount, and it returns the injected instance unchanged.
        return discountSerializer
    }

    private fun provideDiningOptionSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Builds a DiningOptionSerializer on each call, registered for DiningOption.
        return DiningOptionSerializer()
    }

    private fun provideOwnerProfileSerializer(serializersModule: List<KSerializer<*>>): KSerializer<*> {
        // Builds a BillingInfoSerializer registered for OwnerProfile.BillingInfo, not for
        // OwnerProfile itself. As a result, this module holds no contextual entry for
        // OwnerProfile.
        return BillingInfoSerializer()
    }

    /**
     * Being an extension on JsonBuilder, this can only run inside a Json { } block. Its parameters
     * come in a different order from createJson's, but all nine types differ, so a swapped
     * argument fails to compile instead of registering the wrong serializer.
     */
    private fun JsonBuilder.configureJson(
        customerSerializer: CustomerSerializer,
        discountSerializer: DiscountSerializer,
        modifierSerializer: ModifierSerializer,
        paymentShiftItemSerializer: PaymentShiftItemSerializer,
        shiftItemSerializer: ShiftItemSerializer,
        discountShiftItemSerializer: DiscountShiftItemSerializer,
        taxShiftItemSerializer: TaxShiftItemSerializer,
        productSerializer: ProductSerializer,
        shiftReportSerializer: TaxService,
    ) {
        // Lets decoding skip JSON keys that match no model property instead of throwing.
        this.ignoreUnknownKeys = true
        // Writes properties even when they hold their default values, so encoded JSON carries
        // every field.
        this.encodeDefaults = true
        // This assignment replaces any module set earlier on the builder. kotlinx.serialization
        // rejects a second, different registration for the same class, so each class may appear
        // only once below.
        this.serializersModule = SerializersModule {
            // Each lambda is stored here, not run. It is called with the type-argument serializers
            // when Customer is resolved contextually.
            contextual(Customer::class) { serializersModule ->
                return@contextual provideCustomerSerializer(customerSerializer, serializersModule)
            }
            contextual(Discount::class) { serializersModule ->
                return@contextual provideDiscountSerializer(discountSerializer, serializersModule)
            }
            contextual(Modifier::class) { serializersModule ->
                return@contextual provideModifierSerializer(modifierSerializer, serializersModule)
            }
            contextual(ServerResult::class) { serializersModule ->
                return@contextual provideServerResultSerializer(serializersModule)
            }
            contextual(DiningOption::class) { serializersModule ->
                return@contextual provideDiningOptionSerializer(serializersModule)
            }
            contextual(Shift.PaymentShiftItem::class) { serializersModule ->
                return@contextual providePaymentShiftItemSerializer(
                    paymentShiftItemSerializer,
                    serializersModule
                )
            }
            // The only entry here whose class comes from the auth package rather than the domain
            // package.
            contextual(AuthRemote.ShiftPaymentData::class) { serializersModule ->
                return@contextual provideShiftItemSerializer(
                    shiftItemSerializer,
                    serializersModule
                )
            }
            contextual(Shift.DiscountShiftItem::class) { serializersModule ->
                return@contextual provideDiscountShiftItemSerializer(
                    discountShiftItemSerializer,
                    serializersModule
                )
            }
            contextual(Shift.ShiftTax::class) { serializersModule ->
                return@contextual provideTaxShiftItemSerializer(
                    taxShiftItemSerializer,
                    serializersModule
                )
            }
            contextual(Merchant::class) { serializersModule ->
                return@contextual provideMerchantSerializer(serializersModule)
            }
            contextual(MerchantRole::class) { serializersModule ->
                return@contextual provideMerchantRoleSerializer(serializersModule)
            }
            contextual(Product::class) { serializersModule ->
                return@contextual provideProductSerializer(productSerializer, serializersModule)
            }
            contextual(ProductCountUpdate::class) { serializersModule ->
                return@contextual provideSettingsSerializer(serializersModule)
            }
            contextual(Tax::class) { serializersModule ->
                return@contextual provideTaxSerializer(serializersModule)
            }
            contextual(ProductCategory::class) { serializersModule ->
                return@contextual provideItemSerializer(serializersModule)
            }
            contextual(MoneyFormat::class) { serializersModule ->
                return@contextual provideCategorySerializer(serializersModule)
            }
            contextual(PaymentType::class) { serializersModule ->
                return@contextual providePaymentTypeSerializer(serializersModule)
            }
            contextual(PredefinedTicket::class) { serializersModule ->
                return@contextual provideLocationSerializer(serializersModule)
            }
            contextual(Outlet::class) { serializersModule ->
                return@contextual provideEmployeeSerializer(serializersModule)
            }
            contextual(OwnerProfile.BillingInfo::class) { serializersModule ->
                return@contextual provideOwnerProfileSerializer(serializersModule)
            }
            // Registers the injected TaxService object as the ShiftReport serializer through
            // provideShiftReportSerializer.
            contextual(ShiftReport::class) { serializersModule ->
                return@contextual provideShiftReportSerializer(shiftReportSerializer, serializersModule)
            }
        }
    }

    /**
     * Returns a new Json on each call. Two calls with the same arguments give separate Json
     * objects that share those serializer instances.
     */
    fun createJson(
        customerSerializer: CustomerSerializer,
        paymentShiftItemSerializer: PaymentShiftItemSerializer,
        shiftItemSerializer: ShiftItemSerializer,
        discountShiftItemSerializer: DiscountShiftItemSerializer,
        taxShiftItemSerializer: TaxShiftItemSerializer,
        discountSerializer: DiscountSerializer,
        modifierSerializer: ModifierSerializer,
        productSerializer: ProductSerializer,
        shiftReportSerializer: TaxService,
    ): Json {
        // The builder starts from default settings, and whatever configureJson sets becomes the
        // fixed configuration of the returned instance.
        return Json {
            configureJson(
                customerSerializer,
                discountSerializer,
                modifierSerializer,
                paymentShiftItemSerializer,
                shiftItemSerializer,
                discountShiftItemSerializer,
                taxShiftItemSerializer,
                productSerializer,
                shiftReportSerializer
            )
        }
    }
}

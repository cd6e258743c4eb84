/*
 * Builds the kotlinx.serialization Json instance through JsonConfigModule.createJson. Its inputs
 * are two services, ShiftService and TaxService, and seven serializers for shift items, discounts,
 * modifiers and products. create() captures the module and nine providers. Each get() resolves all
 * nine in the order createJson declares them and passes them through the static createJson, which
 * refuses a null result. Nothing is cached, so each get() calls the module again and resolves
 * every provider again.
 */
package com.valsalia.data.di.module;

import app.api.DiscountSerializer;
import app.api.DiscountShiftItemSerializer;
import app.api.ModifierSerializer;
import app.api.PaymentShiftItemSerializer;
import app.api.ShiftItemSerializer;
import app.api.ShiftService;
import app.api.TaxService;
import app.api.TaxShiftItemSerializer;

import com.valsalia.data.communicator.dto.serializer.ProductSerializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class JsonFactory implements Factory<Json> {
  /**
   * The Json configuration comes from a JsonConfigModule instance rather than DataModule.
   */
  private final JsonConfigModule module;

  private final Provider<ShiftService> shiftServiceProvider;

  private final Provider<PaymentShiftItemSerializer> paymentShiftItemSerializerProvider;

  private final Provider<ShiftItemSerializer> shiftItemSerializerProvider;

  private final Provider<DiscountShiftItemSerializer> discountShiftItemSerializerProvider;

  private final Provider<TaxShiftItemSerializer> taxShiftItemSerializerProvider;

  private final Provider<DiscountSerializer> discountSerializerProvider;

  private final Provider<ModifierSerializer> modifierSerializerProvider;

  private final Provider<ProductSerializer> productSerializerProvider;

  private final Provider<TaxService> taxServiceProvider;

  /**
   * Keeps providers, not resolved values, so each serializer is fetched again on every get(). Each
   * provider has a distinct type argument, so passing two of them out of order fails to compile.
   */
  private JsonFactory(JsonConfigModule module, Provider<ShiftService> shiftServiceProvider,
      Provider<PaymentShiftItemSerializer> paymentShiftItemSerializerProvider,
      Provider<ShiftItemSerializer> shiftItemSerializerProvider,
      Provider<DiscountShiftItemSerializer> discountShiftItemSerializerProvider,
      Provider<TaxShiftItemSerializer> taxShiftItemSerializerProvider,
      Provider<DiscountSerializer> discountSerializerProvider,
      Provider<ModifierSerializer> modifierSerializerProvider,
      Provider<ProductSerializer> productSerializerProvider,
      Provider<TaxService> taxServiceProvider) {
    this.module = module;
    this.shiftServiceProvider = shiftServiceProvider;
    this.paymentShiftItemSerializerProvider = paymentShiftItemSerializerProvider;
    this.shiftItemSerializerProvider = shiftItemSerializerProvider;
    this.discountShiftItemSerializerProvider = discountShiftItemSerializerProvider;
    this.taxShiftItemSerializerProvider = taxShiftItemSerializerProvider;
    this.discountSerializerProvider = discountSerializerProvider;
    this.modifierSerializerProvider = modifierSerializerProvider;
    this.productSerializerProvider = productSerializerProvider;
    this.taxServiceProvider = taxServiceProvider;
  }

  public static JsonFactory create(JsonConfigModule module,
      Provider<ShiftService> shiftServiceProvider,
      Provider<PaymentShiftItemSerializer> paymentShiftItemSerializerProvider,
      Provider<ShiftItemSerializer> shiftItemSerializerProvider,
      Provider<DiscountShiftItemSerializer> discountShiftItemSerializerProvider,
      Provider<TaxShiftItemSerializer> taxShiftItemSerializerProvider,
      Provider<DiscountSerializer> discountSerializerProvider,
      Provider<ModifierSerializer> modifierSerializerProvider,
      Provider<ProductSerializer> productSerializerProvider,
      Provider<TaxService> taxServiceProvider) {
    return new JsonFactory(module, shiftServiceProvider, paymentShiftItemSerializerProvider, shiftItemSerializerProvider, discountShiftItemSerializerProvider, taxShiftItemSerializerProvider, discountSerializerProvider, modifierSerializerProvider, productSerializerProvider, taxServiceProvider);
  }

  /**
   * Static entry for building Json from ready instances without providers. The argument order
   * mirrors JsonConfigModule.createJson, and a null from it becomes a NullPointerException thrown
   * by checkNotNullFromProvides.
   */
  public static Json createJson(JsonConfigModule module, ShiftService shiftService,
      PaymentShiftItemSerializer paymentShiftItemSerializer,
      ShiftItemSerializer shiftItemSerializer,
      DiscountShiftItemSerializer discountShiftItemSerializer,
      TaxShiftItemSerializer taxShiftItemSerializer, DiscountSerializer discountSerializer,
      ModifierSerializer modifierSerializer, ProductSerializer productSerializer,
      TaxService taxService) {
    return Preconditions.checkNotNullFromProvides(module.createJson(shiftService, paymentShiftItemSerializer, shiftItemSerializer, discountShiftItemSerializer, taxShiftItemSerializer, discountSerializer, modifierSerializer, productSerializer, taxService));
  }

  @Override
  public Json get() {
    // Java evaluates arguments left to right, so the shift service is resolved first and the tax
    // service last. A provider that throws ends the call before createJson runs.
    return createJson(module, shiftServiceProvider.get(), paymentShiftItemSerializerProvider.get(), shiftItemSerializerProvider.get(), discountShiftItemSerializerProvider.get(), taxShiftItemSerializerProvider.get(), discountSerializerProvider.get(), modifierSerializerProvider.get(), productSerializerProvider.get(), taxServiceProvider.get());
  }
}

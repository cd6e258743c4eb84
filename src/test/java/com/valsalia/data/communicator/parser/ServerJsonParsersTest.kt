package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PaymentType
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.Product
import com.valsalia.domain.RepresentationShape
import com.valsalia.domain.service.MoneyFormatter
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Server JSON of the sign-in/sync replies mapped to the domain models. */
class ServerJsonParsersTest {

    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    @Test
    fun employeesGetTheirRoleOwnershipAndKnownHints() {
        val role = MerchantRoleParser.parseMerchantRole(json("""{"id":3,"permissions":["ACCESS_REFUND","NO_SUCH_RIGHT","ACCESS_REFUND"]}"""))
        assertEquals(setOf(MerchantRole.Permission.ACCESS_REFUND), role.permissions)

        val roles = mapOf(3L to role)
        val owner = MerchantParser.parseMerchant(
            json("""{"id":1,"name":"Ann","pin":"1234","email":"a@b.c","roleType":"OWNER","roleId":3,"hintsDisabled":["posItems","later"]}"""),
            roles,
        )
        assertTrue(owner.owner)
        assertEquals(role, owner.role)
        assertEquals(setOf(Merchant.DisabledHint.POS_ITEMS), owner.disabledHints)
        assertFalse(owner.storeAccess)

        val cashier = MerchantParser.parseMerchant(
            json("""{"id":2,"roleType":"CASHIER","roleId":3,"hintsDisabled":[],"storeAccess":true}"""),
            roles,
        )
        assertFalse(cashier.owner)
        assertNull(cashier.name)
        assertEquals("", cashier.email)
        assertTrue(cashier.storeAccess)
    }

    @Test
    fun onlyCashKeepsItsRoundingAndTipsDefaultToTheTotal() {
        val cash = PaymentTypeParser.parse(json(
            """{"id":1,"method":"CASH","name":"Cash","ordering":0,"useTips":false,"useCustomTips":false,"rounding":{"value":50,"type":"MIDDLE_UP"}}"""
        ))
        assertEquals(PaymentType.Method.Cash, cash.method)
        assertEquals(PaymentType.Rounding(50, PaymentType.Rounding.RoundingType.MIDDLE_UP), cash.rounding)
        assertEquals(PaymentType.TipCalculationBase.TOTAL, cash.tipCalculationBase)

        val card = PaymentTypeParser.parse(json(
            """{"id":2,"method":"SUMUP","ordering":1,"useTips":true,"useCustomTips":true,"tipsPreset":[5,10],"rounding":{"value":1},"tipCalculationBase":"SUBTOTAL"}"""
        ))
        assertEquals(PaymentType.Method.SumUp, card.method)
        assertNull(card.rounding)
        assertEquals(listOf(5L, 10L), card.tipsPreset)
        assertEquals(PaymentType.TipCalculationBase.SUBTOTAL, card.tipCalculationBase)
        assertTrue(card.supportsTipping)
    }

    @Test
    fun itemVariantsTakeTheirPositionFromTheChosenValuesAndShowNamesInOptionOrder() {
        val money = Proxy.newProxyInstance(MoneyFormatter::class.java.classLoader, arrayOf(MoneyFormatter::class.java)) { _, method, args ->
            if (method.name == "roundMoney") args[0] else null
        } as MoneyFormatter
        val variants = VariantParser.parseVariants(json("""{"options":[
            {"id":1,"name":"Colour","ordering":2,"values":[{"id":10,"name":"red","ordering":5},{"id":11,"name":"blue","ordering":1}]},
            {"id":2,"name":"Size","ordering":1,"values":[{"id":20,"name":"S","ordering":0},{"id":21,"name":"M","ordering":1},{"id":22,"name":"L","ordering":2}]}],
            "variants":[{"variationId":7,"values":["red","L"],"salePrice":250,"count":3,"freePrice":false,"availableForSale":true,
            "primeCost":100,"article":"A-7","barcode":"","criticalCount":null}]}"""), money)

        val variant = variants.single()
        assertEquals(1L * 3 + 2, variant.virtualOrdering)
        assertEquals(listOf("L", "red"), variant.optionsValues)
        assertEquals("A-7", variant.sku)
        assertNull(variant.criticalCount)
    }

    @Test
    fun aPrinterOfAnotherModelKeepsTheCommandBytesItWasGiven() {
        val printer = PrinterSettingsParser.parsePrinterSettings(json("""{"name":"Bar","printerId":5,"modelName":"Other",
            "kitchenGroups":[2,2,3],"settings":{"connectionType":"USB","connectionUSBAddress":"1.4.2","printMode":"Text",
            "printEncoding":"nothing-known","printColumns":48,"commandHeader":"27, 64, 0x21","commandCutter":"cut please","printReceipts":true}}"""))

        val model = printer.modelConfiguration as PrinterSettings.ModelConfiguration.CustomReceipt
        assertEquals(listOf<Byte>(27, 64, 0x21), (model.params["bytesInitialization"] as ByteArray).toList())
        assertEquals(listOf<Byte>(0x1D, 0x56, 0x42, 0x00), (model.params["bytesCutter"] as ByteArray).toList())
        assertEquals(PrinterSettings.Driver.Receipt.PrintWidth.MM72, model.printWidth)
        assertEquals(PrinterSettings.ConnectionParams(PrinterSettings.ConnectionInterface.USB, "1-4-2"), printer.connectionParams)
        assertEquals(setOf(2L, 3L), printer.kitchenCategories)
        assertTrue(printer.printReceipts)
        assertFalse(printer.printAutomatically)
    }

    @Test
    fun wareKeepsItsIngredientsAndShapeAndABrokenWareNamesItsId() {
        val money = Proxy.newProxyInstance(MoneyFormatter::class.java.classLoader, arrayOf(MoneyFormatter::class.java)) { _, method, args ->
            if (method.name == "roundMoney") args[0] else null
        } as MoneyFormatter
        val ware = """{"id":40,"name":"Latte","count":0,"keepCount":false,"complex":true,"useProduction":false,"salePrice":350,
            "freePrice":false,"divisible":false,"wareCategoryId":3,"primeCost":120,"article":"L-1","barcode":"","availableForSale":true,
            "modifiers":[5,5],"taxIds":[2],"variants":null,"ingredients":[{"wareId":41,"variantId":null,"quantity":2000}],
            "wareImgUrl":null,"shape":"HEXAGON","colorName":null,"criticalCount":null,"description":null}"""

        val latte = WareParser.parse(json(ware), money)
        assertEquals(listOf(Product.Ingredient(41, null, 2000)), latte.ingredients)
        assertEquals(setOf("5"), latte.setModifiers)
        assertEquals(RepresentationShape.OCTAGON, (latte.representation as Product.Representation.ColorAndShape).shape)

        val broken = runCatching { WareParser.parse(json(ware.replace("\"count\":0,", "")), money) }.exceptionOrNull()
        assertTrue(broken is ProductParseError)
        assertEquals("Product with problem: 40", broken?.message)
    }
}

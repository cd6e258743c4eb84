/*
 * Models the editing state of one receipt line as a sealed hierarchy of immutable data classes
 * (new, open and unsaved), where every with* method returns a modified copy instead of mutating.
 * NewState and UnsavedState share a two-step variant flow. withVariant either applies the
 * variant's price at once, or parks the variant in processingVariation with needPrice set. While a
 * variant is parked, the other setters fail their checks until withProcessedQuantity or
 * clearProcessingVariation runs. OpenState keeps the item it was created from so that discount and
 * tax changes are computed against that starting point.
 */
package com.valsalia.domain.model

import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.Product
import com.valsalia.domain.getOrThrow
import logging.ExceptionLogger
import receipt.KitchenPrinterTask
import receipt.ProcessedItems
import receipt.ReceiptItem
import receipt.ReceiptItem3
import receipt.ReceiptItem4.ReceiptContext
import receipt.itemKey

sealed class ItemState {
  /**
   * A line not yet saved, carrying flags for which inputs (price, quantity, general options) the
   * caller still has to collect, plus the product's modifiers sorted by priority.
   */
  data class NewState(
    override val item: ProcessedItems,
    val processingVariation: Product.ProductVariant?,
    val needPrice: Boolean,
    val needQuantity: Boolean,
    val needGeneral: Boolean,
    val modifiers: List<Modifier>,
    val preview: Boolean,
  ) : ItemState() {
    companion object ItemStateFactory {
      fun create(
        item: ProcessedItems,
        variations: Map<Long, Product.ProductVariant>,
        modifiers: List<Modifier>,
        preview: Boolean,
      ): NewState {
        val itemKey = item.itemKey
        // Uses the needsPrice of the variant named by the item key, and falls back to the
        // product's isFreePrice when there is no key or the map has no such variant. Example: key
        // variantId 9 absent from variations, free-price product, gives true.
        val needsPrice = itemKey?.let { variations[it.variantId] }?.needsPrice ?: item.product.isFreePrice
        val needsQuantity = item.needsQuantity
        // Any variation on offer counts as needing general input here, while createWithVariation
        // counts only modifiers because the variation is already chosen.
        val needGeneral = modifiers.isNotEmpty() || variations.isNotEmpty()
        val sorted = modifiers.sortedBy { it.priority }
        return NewState(item, null, needsPrice, needsQuantity, needGeneral, sorted, preview)
      }

      /**
       * Builds the state the same way as create, then immediately applies the chosen variation, so
       * the result may still be waiting for a price if that variation needs one.
       */
      fun createWithVariation(
        item: ProcessedItems,
        variationId: Long,
        variations: Map<Long, Product.ProductVariant>,
        modifiers: List<Modifier>,
        preview: Boolean,
      ): NewState = when {
        // A variation id the product does not list is rejected with IllegalStateException before
        // any lookup in variations happens.
        item.product.variantIds.contains(variationId) -> {
          val itemKey = item.itemKey
          val needsPrice = itemKey?.let { variations[it.variantId] }?.needsPrice ?: item.product.isFreePrice
          val needsQuantity = item.needsQuantity
          val needGeneral = modifiers.isNotEmpty()
          val sorted = modifiers.sortedBy { it.priority }
          val state = NewState(item, null, needsPrice, needsQuantity, needGeneral, sorted, preview)
          state.withVariant(variations.getOrThrow(variationId))
        }

        else -> throw IllegalStateException(
          "Cannot create state for product ${item.name}. Product does not contain variation id $variationId"
        )
      }
    }

    fun withComment(comment: String): NewState {
      // Every setter except withProcessedQuantity refuses to run while a variant is parked, so a
      // pending price entry cannot be bypassed by other edits.
      check(processingVariation == null) { "Processing receipt item variation must be undefined \\ null" }
      return copy(item = item.copy(comment = comment))
    }

    fun withDiscounts(discounts: Map<Long, Money>): NewState {
      check(processingVariation == null) { "Processing receipt item variation must be undefined \\ null" }
      return copy(item = item.copy(discounts = discounts))
    }

    fun withOptions(options: Map<Long, List<Long>?>): NewState {
      check(processingVariation == null) { "Processing receipt item variation must be undefined \\ null" }
      return copy(item = item.copy(options = options))
    }

    fun withPrice(price: Long): NewState {
      check(processingVariation == null) { "Processing receipt item variation must be undefined \\ null" }
      // Only free-price products accept a manual price, and setting it clears needPrice.
      check(item.product.isFreePrice) { "Cannot change price for non free price product" }
      return copy(item = item.copy(price = price), needPrice = false)
    }

    // Completes the pending variation with the entered price.
    fun withProcessedQuantity(quantity: Long): NewState {
      // The reverse precondition of the other setters: this step is valid only while a variant is
      // parked, and it copies that variant's quantity and item key onto the item. The argument is
      // written into the item's price.
      val variation = checkNotNull(processingVariation) { "Processing variation is undefined" }
      val itemKey = variation.itemKey
      val copy = copy(
        item = item.copy(
          price = quantity,
          processedQuantity = variation.quantity,
          itemKey = itemKey,
        ),
        processingVariation = null,
        needPrice = false,
      )
      return copy
    }

    fun withQuantity(quantity: Long): NewState {
      check(processingVariation == null) { "Processing receipt item variation must be undefined \\ null" }
      return copy(item = item.copy(quantity = quantity), needQuantity = false)
    }

    fun withTaxes(taxes: Map<Long, Money>): NewState {
      check(processingVariation == null) { "Processing receipt item variation must be undefined \\ null" }
      return copy(item = item.copy(taxes = taxes))
    }

    /**
     * An unlisted variant is only reported to the remote logger and is still applied, so this
     * method never fails on a mismatch.
     */
    fun withVariant(variant: Product.ProductVariant): NewState {
      when {
        item.product.variantIds.contains(variant.id) -> Unit
        else -> ExceptionLogger.logToRemote(exception = MortyVariationException(item, variant))
      }
      return when {
        // A variant needing a manual price is not copied into the item yet; the caller must follow
        // up with withProcessedQuantity or clearProcessingVariation.
        variant.needsPrice -> copy(processingVariation = variant, needPrice = true)
        else -> {
          val priceMapped = copy(
            item = item.copy(
              price = variant.price,
              processedQuantity = variant.quantity,
              itemKey = variant.itemKey,
            ),
            processingVariation = null,
            needPrice = false,
          )
          priceMapped
        }
      }
    }

    /**
     * True when the product offers variants but none has been chosen. Example: variantIds [5, 7]
     * with a null itemKey gives true, and no variantIds always gives false.
     */
    fun hasUndefinedVariation(): Boolean {
      return item.product.variantIds.isNotEmpty() && item.itemKey == null
    }

    /**
     * Drops a parked variant without touching the item, leaving the earlier price and key in
     * place; returns the same instance when nothing is parked.
     */
    fun clearProcessingVariation(): NewState {
      return when {
        processingVariation != null -> copy(processingVariation = null, needPrice = false)
        else -> this
      }
    }

    override fun toString(): String =
      "New(item=$item, processingVariation=$processingVariation, needPrice=$needPrice, " +
        "needQuantity=$needQuantity, needGeneral=$needGeneral, modifiers=$modifiers, preview=$preview)"
  }

  /**
   * initialItem defaults to the item at construction, and the shown methods replace only item, so
   * it stays the baseline for every later edit.
   */
  data class OpenState(
    override val item: ReceiptItem,
    val initialItem: ReceiptItem = item,
  ) : ItemState() {
    companion object OpenStateFactory {
      fun create(receiptItem: ReceiptItem): OpenState {
        return OpenState(item = receiptItem)
      }
    }

    fun withDiscounts(discounts: Map<Long, Money>): OpenState {
      val copy = copy(
        item = applyDiscounts(newItem = item, oldItem = initialItem, newDiscounts = discounts)
      )
      return copy
    }

    fun withTaxes(taxes: Map<Long, Money>): OpenState {
      val copy = copy(
        item = applyTaxes(newItem = item, oldItem = initialItem, newTaxes = taxes)
      )
      return copy
    }

    override fun toString(): String = "Open(item=$item, initialItem=$initialItem)"
  }

  /**
   * Unlike NewState, this state tracks no quantity or general-input flags, and its withPrice
   * neither checks free pricing nor clears needPrice.
   */
  data class UnsavedState(
    override val item: KitchenPrinterTask,
    val processingVariation: Product.ProductVariant?,
    val needPrice: Boolean,
    val modifiers: List<com.valsalia.domain.Modifier>,
  ) : ItemState() {
    companion object UnsavedStateFactory {
      fun create(receiptItem: KitchenPrinterTask, productModifiers: List<com.valsalia.domain.Modifier>): UnsavedState {
        // Combines the caller's product modifiers with those recorded in the item's receipt
        // context, then sorts by priority.
        val modifiers: List<com.valsalia.domain.Modifier> = mergeModifiers(
          productModifiers = productModifiers,
          context = receiptItem.product
        )
        return UnsavedState(item = receiptItem, processingVariation = null, needPrice = false, modifiers = modifiers)
      }

      private fun mergeModifiers(
        productModifiers: List<com.valsalia.domain.Modifier>,
        context: ReceiptContext,
      ): List<com.valsalia.domain.Modifier> = merge(
        oldItemList = productModifiers,
        newItemList = context.modifiers,
        compareItems = ::isSameModifier,
        mergeItems = ::mergeModifier,
      ).sortedBy { it.priority }

      private fun isSameModifier(
        oldModifier: com.valsalia.domain.Modifier,
        newModifier: com.valsalia.domain.Modifier,
      ): Boolean = when (newModifier.permanentId) {
        0L -> oldModifier.id == newModifier.id
        else -> oldModifier.permanentId == newModifier.permanentId
      }

      private fun mergeModifier(
        oldModifier: com.valsalia.domain.Modifier,
        newModifier: com.valsalia.domain.Modifier,
      ): com.valsalia.domain.Modifier {
        val mergedOptions = merge(
          oldItemList = oldModifier.mapModifierOptions.values.toList(),
          newItemList = newModifier.mapModifierOptions.values.toList(),
          compareItems = ::isSameOption,
          mergeItems = ::takeNewOption,
        )
        // Keeps every other field of the old modifier and replaces only its option map, re-keyed
        // by option id. If two merged options share an id, associateBy keeps the later one.
        return oldModifier.copy(mapModifierOptions = mergedOptions.associateBy { it.id })
      }

      private fun isSameOption(
        oldOption: ModifierOption,
        newOption: ModifierOption,
      ): Boolean = when (newOption.permanentId) {
        0L -> oldOption.id == newOption.id
        else -> oldOption.permanentId == newOption.permanentId
      }

      private fun takeNewOption(
        oldOption: ModifierOption,
        newOption: ModifierOption,
      ): ModifierOption {
        // For a matched pair of options, the newer option wins entirely.
        return newOption
      }
    }

    fun withComment(comment: String): UnsavedState {
      check(processingVariation == null) { "Unset processing receipt item variation first" }
      return copy(item = item.copy(comment = comment))
    }

    fun withDiscounts(discounts: Map<Long, Money>): UnsavedState {
      check(processingVariation == null) { "Unset processing receipt item variation first" }
      return copy(item = item.copy(discounts = discounts))
    }

    fun withOptions(options: Map<Long, List<Long>?>): UnsavedState {
      check(processingVariation == null) { "Unset processing receipt item variation first" }
      return copy(item = item.copy(options = options))
    }

    fun withPrice(price: Long): UnsavedState {
      check(processingVariation == null) { "Unset processing receipt item variation first" }
      return copy(item = item.copy(price = price))
    }

    // Completes the pending variation with the entered price.
    fun withProcessedQuantity(quantity: Long): UnsavedState {
      val variation = checkNotNull(processingVariation) { "Processing variation is undefined" }
      // Unlike NewState, this records the whole variant on the item instead of an item key.
      val newItem = item.copy(
        price = quantity,
        processedQuantity = variation.quantity,
        processingVariation = variation,
      )
      val processingVariationMapped = copy(
        item = newItem,
        processingVariation = null,
        needPrice = false,
      )
      return processingVariationMapped
    }

    fun withQuantity(quantity: Long): UnsavedState {
      check(processingVariation == null) { "Unset processing receipt item variation first" }
      return copy(item = item.copy(quantity = quantity))
    }

    fun withTaxes(taxes: Map<Long, Money>): UnsavedState {
      check(processingVariation == null) { "Unset processing receipt item variation first" }
      return copy(item = item.copy(taxes = taxes))
    }

    fun withVariant(variant: Product.ProductVariant): UnsavedState {
      when {
        item.product.variantIds.contains(variant.id) -> Unit
        else -> ExceptionLogger.logToRemote(exception = MortyVariationException(item, variant))
      }
      return when {
        variant.needsPrice -> copy(processingVariation = variant, needPrice = true)
        else -> {
          val priceMapped = copy(
            item = item.copy(
              price = variant.price,
              processedQuantity = variant.quantity,
              processingVariation = variant,
            ),
            processingVariation = null,
            needPrice = false,
          )
          priceMapped
        }
      }
    }

    fun clearProcessingVariation(): UnsavedState {
      return when {
        processingVariation != null -> copy(processingVariation = null, needPrice = false)
        else -> this
      }
    }

    override fun toString(): String =
      "Unsaved(item=$item, processingVariation=$processingVariation, needPrice=$needPrice, modifiers=$modifiers)"
  }

  /**
   * Each state overrides this with a narrower type (ProcessedItems, ReceiptItem or
   * KitchenPrinterTask), so callers holding only an ItemState see the common ReceiptItem3 type.
   */
  abstract val item: ReceiptItem3
}

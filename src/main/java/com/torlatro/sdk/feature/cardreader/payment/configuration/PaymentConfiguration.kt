/*
 * Holds a reader payment setup (currency, accepted schemes, tipping, service charge, per-reader
 * gratuity entries and card rules) as an immutable value, and writes it to or reads it from a
 * binary DataOutputStream or DataInputStream. Each gratuity-changing method returns this when
 * nothing would change. Otherwise it builds a new PaymentConfiguration that copies every other
 * field and carries a remapped gratuity list. Per-model methods decide from the first entry whose
 * readerModel equals the argument, and all but withGratuityAvailableStyles also change MirivoV1
 * entries when called with MirivoV2. write and PaymentConfigurationDeserializer.read must keep the
 * same field order, and gratuity settings absent from the stream are filled from a
 * DeserializationContext keyed by reader model and object version.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.commons.util.Log
import com.zalsavel.payments.android.core.HealthMonitorException
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import app.offline.OfflineConfig
import app.payment.cardreader.PersistedRecord
import settings.DeserializationContext
import app.terminal.ObjectTypeInfo
import tipping.GratuityStyle
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.Currency

/**
 * Instances are never changed in place. gratuities and cardRules may hold null entries, and every
 * mapping method below passes a null entry through as null.
 */
class PaymentConfiguration internal constructor(
    val currency: Currency,
    val acceptedSchemes: List<PersistedRecord>,
    val tipEnabled: Boolean,
    val serviceCharge: ServiceCharge?,
    val gratuities: List<Gratuity?>,
    val cardRules: List<OfflineConfig?>,
    val installments: Installments? = null,
    val supportsDebit: Boolean = false
) {
    /**
     * Turns refund tipping off on every gratuity entry, but only builds a new object when at least
     * one entry has isRefundEnabled true. An empty list, or one with every entry off or null,
     * returns this.
     */
    fun withDefaultPercentages(): PaymentConfiguration =
        if (gratuities.any { it?.isRefundEnabled == true })
            PaymentConfiguration(
                currency = currency,
                acceptedSchemes = acceptedSchemes,
                tipEnabled = tipEnabled,
                serviceCharge = serviceCharge,
                gratuities = gratuities.map { it?.copy(isRefundEnabled = false) },
                cardRules = cardRules,
                installments = installments,
                supportsDebit = supportsDebit
            )
        else
            this

    /**
     * Sets isEnabled to false on the matching gratuity entries; copy keeps each entry's styles,
     * percentages and refund flags as they were.
     */
    fun clearCustomPercentages(readerModel: ReaderModel): PaymentConfiguration {
        // Only the first entry for this exact model decides. With no such entry, or one that is
        // not enabled, nothing changes, even if MirivoV1 entries exist for a MirivoV2 call.
        if (gratuities.firstOrNull { it?.readerModel == readerModel }?.isEnabled != true) return this
        // Every matching entry is changed, not just the first: with entries [MirivoV2 on, MirivoV2
        // off, MirivoV1 on] and a MirivoV2 call, all three end up off.
        val gratuities = gratuities.map { gratuity ->
            // A change for MirivoV2 also applies to MirivoV1 entries
            val isTargetReader = gratuity?.readerModel == readerModel
                    || (gratuity?.readerModel == ReaderModel.MirivoV1 && readerModel == ReaderModel.MirivoV2)
            if (isTargetReader)
                gratuity?.copy(isEnabled = false)
            else
                gratuity
        }
        return PaymentConfiguration(
            currency = currency,
            acceptedSchemes = acceptedSchemes,
            tipEnabled = tipEnabled,
            serviceCharge = serviceCharge,
            gratuities = gratuities,
            cardRules = cardRules,
            installments = installments,
            supportsDebit = supportsDebit
        )
    }

    /**
     * Sets isRefundEnabled to true on every entry unless all already have it. An empty list counts
     * as all enabled and returns this. A null entry never counts as enabled, so a list holding one
     * always yields a new object, even when the other entries are already on.
     */
    fun enableRefundTipping(): PaymentConfiguration {
        if (gratuities.all { it?.isRefundEnabled == true}) return this
        val gratuities = gratuities.map { gratuity ->
            gratuity?.copy(isRefundEnabled = true)
        }
        return PaymentConfiguration(
            currency = currency,
            acceptedSchemes = acceptedSchemes,
            tipEnabled = tipEnabled,
            serviceCharge = serviceCharge,
            gratuities = gratuities,
            cardRules = cardRules,
            installments = installments,
            supportsDebit = supportsDebit
        )
    }

    /**
     * Sets isEnabled to true on the matching entries, but only when the first entry for the exact
     * model exists and has isEnabled false. A missing entry gives null, which is not false, so
     * this is returned. A MirivoV2 call also changes MirivoV1 entries.
     */
    fun disableGratuity(readerModel: ReaderModel): PaymentConfiguration {
        if (gratuities.firstOrNull { it?.readerModel == readerModel }?.isEnabled != false) return this
        val gratuities = gratuities.map { gratuity ->
            val isTargetReader = gratuity?.readerModel == readerModel
                    || (gratuity?.readerModel == ReaderModel.MirivoV1 && readerModel == ReaderModel.MirivoV2)
            if (isTargetReader)
                gratuity?.copy(isEnabled = true)
            else
                gratuity
        }
        return PaymentConfiguration(
            currency = currency,
            acceptedSchemes = acceptedSchemes,
            tipEnabled = tipEnabled,
            serviceCharge = serviceCharge,
            gratuities = gratuities,
            cardRules = cardRules,
            installments = installments,
            supportsDebit = supportsDebit
        )
    }

    fun withGratuityApiStyle(readerModel: ReaderModel, type: GratuityStyle): PaymentConfiguration {
        // Only the first entry for this exact model is checked. If it is missing or already has
        // this style, this is returned unchanged; otherwise every matching entry, plus MirivoV1
        // entries on a MirivoV2 call, gets the new style.
        val existing = gratuities.firstOrNull { it?.readerModel == readerModel }
        if (existing == null || existing.apiStyle == type) return this
        val gratuities = gratuities.map { gratuity ->
            val isTargetReader = gratuity?.readerModel == readerModel
                    || (gratuity?.readerModel == ReaderModel.MirivoV1 && readerModel == ReaderModel.MirivoV2)
            if (isTargetReader)
                // copy keeps settingStyle and every other field, so only apiStyle changes on each
                // matching entry.
                gratuity?.copy(apiStyle = type)
            else
                gratuity
        }
        return PaymentConfiguration(
            currency = currency,
            acceptedSchemes = acceptedSchemes,
            tipEnabled = tipEnabled,
            serviceCharge = serviceCharge,
            gratuities = gratuities,
            cardRules = cardRules,
            installments = installments,
            supportsDebit = supportsDebit
        )
    }

    /**
     * Uses the same decision and targeting as withGratuityApiStyle, applied to settingStyle: a
     * missing first exact-model entry, or one already holding type, returns this; otherwise
     * matching entries, plus MirivoV1 entries on a MirivoV2 call, receive the new style.
     */
    fun withGratuitySettingStyle(readerModel: ReaderModel, type: GratuityStyle): PaymentConfiguration {
        val existing = gratuities.firstOrNull { it?.readerModel == readerModel }
        if (existing == null || existing.settingStyle == type) return this
        val gratuities = gratuities.map { gratuity ->
            val isTargetReader = gratuity?.readerModel == readerModel
                    || (gratuity?.readerModel == ReaderModel.MirivoV1 && readerModel == ReaderModel.MirivoV2)
            if (isTargetReader)
                gratuity?.copy(settingStyle = type)
            else
                gratuity
        }
        return PaymentConfiguration(
            currency = currency,
            acceptedSchemes = acceptedSchemes,
            tipEnabled = tipEnabled,
            serviceCharge = serviceCharge,
            gratuities = gratuities,
            cardRules = cardRules,
            installments = installments,
            supportsDebit = supportsDebit
        )
    }

    /**
     * Replaces the percentage list inside the Percentages setting style for entries of exactly
     * readerModel, and sets customPercentages to the same list; availableStyles is not changed.
     * Nothing happens when no entry exists for the model, when the first entry's setting style is
     * not Percentages, or when its percentages already equal styles (List equality, so order
     * counts). Example: the first entry holds Percentages([10, 15, 20]) and styles is [5, 10], so
     * every entry for the model gets Percentages([5, 10]) and customPercentages [5, 10].
     */
    fun withGratuityAvailableStyles(readerModel: ReaderModel, styles: List<Int>): PaymentConfiguration {
        val gratuity = gratuities.firstOrNull { it?.readerModel == readerModel } ?: return this
        val settingStyle = gratuity.settingStyle
        return when {
            settingStyle is GratuityStyle.Percentages && settingStyle.percentages != styles -> {
                val gratuities = gratuities.map { gratuityConfig ->
                    val isTargetReader = gratuityConfig?.readerModel == readerModel
                    // Only entries whose model equals readerModel exactly are updated here;
                    // MirivoV1 entries are not included for MirivoV2.
                    if (isTargetReader) {
                        // code and allowCents come from the first entry's style and are applied to
                        // every matching entry, replacing whatever a later matching entry held.
                        gratuityConfig?.copy(
                            settingStyle = GratuityStyle.Percentages(
                                styles,
                                settingStyle.code,
                                settingStyle.allowCents
                            ),
                            customPercentages = styles
                        )
                    } else {
                        gratuityConfig
                    }
                }
                PaymentConfiguration(
                    currency = currency,
                    acceptedSchemes = acceptedSchemes,
                    tipEnabled = tipEnabled,
                    serviceCharge = serviceCharge,
                    gratuities = gratuities,
                    cardRules = cardRules,
                    installments = installments,
                    supportsDebit = supportsDebit
                )
            }
            else ->  this
        }
    }

    /**
     * Writes fields in the order read expects: the currency code as modified UTF-8, the scheme
     * count and records, tipEnabled, a presence flag followed by the service charge only when
     * present, the gratuity count and entries, and the card rule count and rules. installments and
     * supportsDebit are not written.
     */
    @Throws(IOException::class)
    fun write(os: DataOutputStream) {
        os.writeUTF(currency.currencyCode)
        os.writeInt(acceptedSchemes.size)
        acceptedSchemes.forEach { it.write(os) }
        os.writeBoolean(tipEnabled)
        // The let block ends with it.write, which returns Unit rather than null, so the elvis
        // branch runs only when serviceCharge is null and exactly one flag is written.
        serviceCharge?.let {
            os.writeBoolean(true)
            it.write(os)
        } ?: os.writeBoolean(false)
        os.writeInt(gratuities.size)
        gratuities.forEach { it?.write(os) }
        os.writeInt(cardRules.size)
        cardRules.forEach { it?.writeTo(os) }
    }

    /**
     * threshold is stored as a long and percentages as a count followed by that many ints; read
     * consumes the same layout in the same order.
     */
    class ServiceCharge internal constructor(val threshold: Long, val percentages: IntArray) {
        @Throws(IOException::class)
        fun write(os: DataOutputStream) {
            os.writeLong(threshold)
            os.writeInt(percentages.size)
            percentages.forEach { os.writeInt(it) }
        }

        companion object ServiceChargeDeserializer {
            @Throws(IOException::class)
            fun read(input: DataInputStream): ServiceCharge {
                val threshold = input.readLong()
                val percentagesLen = input.readInt()
                val serviceChargePercentages = IntArray(size = percentagesLen)
                // The repeat index doubles as the array position, so values land in stream order.
                repeat(percentagesLen) { serviceChargePercentages[it] = input.readInt() }
                return ServiceCharge(
                    threshold = threshold,
                    percentages = serviceChargePercentages
                )
            }
        }
    }

    /**
     * Only isAvailable, readerModel, availableStyles, maxPercentage and allowCents go into the
     * stream. On read the remaining fields are rebuilt from the DeserializationContext, and
     * apiStyle is left at its null default.
     */
    data class Gratuity(
        val readerModel: ReaderModel,
        val apiStyle: GratuityStyle? = null,
        val settingStyle: GratuityStyle,
        val customPercentages: List<Int>?,
        val availableStyles: List<GratuityStyle>,
        val isAvailable: Boolean,
        val isEnabled : Boolean,
        val isRefundAvailable: Boolean,
        val isRefundEnabled: Boolean,
        val maxPercentage: Int,
        val allowCents: Boolean
    ) {
        @Throws(IOException::class)
        fun write(os: DataOutputStream) {
            os.writeBoolean(isAvailable)
            os.writeInt(readerModel.serialize())
            os.writeInt(availableStyles.size)
            // Each style is prefixed by a tag (1 Offer, 2 AmountOnly, 3 Percentages) that read and
            // parseStyle match on. A Percentages style also carries a count and its int values
            // before the code and allowCents.
            availableStyles.forEach {
                when (it) {
                    is GratuityStyle.Offer -> {
                        os.writeInt(1)
                        os.writeUTF(it.code)
                        os.writeBoolean(it.allowCents)
                    }
                    is GratuityStyle.AmountOnly -> {
                        os.writeInt(2)
                        os.writeUTF(it.code)
                        os.writeBoolean(it.allowCents)
                    }
                    is GratuityStyle.Percentages -> {
                        os.writeInt(3)
                        os.writeInt(it.percentages.size)
                        it.percentages.forEach { percentage -> os.writeInt(percentage) }
                        os.writeUTF(it.code)
                        os.writeBoolean(it.allowCents)
                    }
                }
            }
            os.writeInt(maxPercentage)
            os.writeBoolean(allowCents)
        }

        companion object GratuityDeserializer {
            @Throws(IOException::class)
            fun read(input: DataInputStream, objectType: ObjectTypeInfo, inherit: DeserializationContext): Gratuity {
                val available = input.readBoolean()
                val readerModelId = input.readInt()
                val readerModel = ReaderModel.CREATOR.fromCode(readerModelId) ?: throw IOException("Unknown reader model $readerModelId")
                val availableStyles: MutableList<GratuityStyle> = mutableListOf()
                repeat(input.readInt()) {
                    val style = input.readInt()
                    availableStyles.add(
                        when(style) {
                            1 -> GratuityStyle.Offer(input.readUTF(), input.readBoolean())
                            2 -> GratuityStyle.AmountOnly(input.readUTF(), input.readBoolean())
                            // Kotlin evaluates arguments left to right, so the count and ints are
                            // consumed before the code and allowCents, matching the layout write
                            // produces.
                            3 -> GratuityStyle.Percentages(buildList { repeat(input.readInt()) { add(input.readInt())} }, input.readUTF(), input.readBoolean())
                            else -> throw IOException("Unknown gratuityRequestType $style")
                        }

                    )
                }
                val maxPercentage = input.readInt()
                val allowCents = input.readBoolean()

                val percentageValues = inherit.percentageValuesFor(readerModel, objectType.version, null)
                val styleType = inherit.styleTypeFor(readerModel, objectType.version)

                return Gratuity(
                    readerModel = readerModel,
                    settingStyle = parseStyle(styleType, percentageValues, availableStyles),
                    customPercentages = inherit.customPercentagesFor(readerModel, objectType.version),
                    availableStyles = availableStyles,
                    isAvailable = available,
                    isEnabled = inherit.isEnabledFor(readerModel, objectType.version),
                    isRefundAvailable = objectType.features.any { it == "isRefundTippingEnabled" },
                    isRefundEnabled = inherit.isRefundEnabledFor(objectType.version),
                    maxPercentage = maxPercentage,
                    allowCents = allowCents
                )
            }

            /**
             * Builds the setting style of kind type, using the same 1/2/3 tags as the stream. It
             * takes code and allowCents from the first available style of that kind and, for
             * Percentages, the percentage list from the context rather than the stored one.
             * Example: type 3 with available styles [Offer, Percentages([10, 20])] and percentages
             * [15, 18] gives Percentages([15, 18]) with the stored Percentages' code and
             * allowCents. A type with no matching available style, or outside 1 to 3, throws
             * IOException.
             */
            @Throws(IOException::class)
            private fun parseStyle(type: Int, percentages: List<Int>, styles: List<GratuityStyle>): GratuityStyle {
                val code = when (type) {
                    1 -> styles.firstOrNull { it is GratuityStyle.Offer }?.code
                    2 -> styles.firstOrNull { it is GratuityStyle.AmountOnly }?.code
                    3 -> styles.firstOrNull { it is GratuityStyle.Percentages }?.code
                    else -> throw IOException("Unknown gratuity type $type")
                } ?: throw IOException("Minimum PA version can't be null with, style: $type")

                val allowCents = when (type) {
                    1 -> styles.firstOrNull { it is GratuityStyle.Offer }?.allowCents
                    2 -> styles.firstOrNull { it is GratuityStyle.AmountOnly }?.allowCents
                    3 -> styles.firstOrNull { it is GratuityStyle.Percentages }?.allowCents
                    else -> throw IOException("Unknown gratuity type $type")
                } ?: throw IOException("ALLOW_CENTS can't be null with, style: $type")

                return when (type) {
                    1 -> GratuityStyle.Offer(code, allowCents)
                    2 -> GratuityStyle.AmountOnly(code, allowCents)
                    3 -> GratuityStyle.Percentages(percentages, code, allowCents)
                    else -> throw IOException("Unknown gratuity type $type")
                }
            }
        }
    }

    /**
     * The installment counts a payment may be split into and the least amount (minor units) for
     * which they are offered.
     */
    class Installments(val counts: List<Int>, val minAmount: Long)

    /**
     * Mirrors write field by field; installments and supportsDebit keep their constructor
     * defaults, null and false.
     */
    companion object PaymentConfigurationDeserializer {
        @Throws(IOException::class)
        fun read(input: DataInputStream, objectType: ObjectTypeInfo, inherit: DeserializationContext): PaymentConfiguration {

            // An unknown code makes Currency.getInstance throw IllegalArgumentException. That
            // exception is logged with a HealthMonitorException and rethrown wrapped in
            // IOException, the type this method declares.
            val currency = input.readUTF().let {
                try {
                    Currency.getInstance(it)
                } catch (e: IllegalArgumentException) {
                    val message = "Failed to parse currency $it"
                    Log.paymentConfigurationLogger.e(message, HealthMonitorException("payment-config-deserialize", message, e))
                    throw IOException(e)
                }
            }

            val acceptedSchemes: MutableList<PersistedRecord> = mutableListOf()
            repeat(input.readInt()) {
                acceptedSchemes.add(PersistedRecord.read(input))
            }

            val tipEnabled = input.readBoolean()

            // The presence flag that write puts before the service charge decides whether a
            // ServiceCharge follows in the stream.
            val serviceCharge = if (input.readBoolean()) ServiceCharge.read(input) else null

            val gratuities: MutableList<Gratuity?> = mutableListOf()
            // Every entry added here is non-null, since Gratuity.read returns a Gratuity or
            // throws, even though the list type allows null.
            repeat(input.readInt()) { gratuities.add(Gratuity.read(input, objectType, inherit)) }

            val cardRules: MutableList<OfflineConfig?> = mutableListOf()
            repeat(input.readInt()) { cardRules.add(OfflineConfig.readFrom(input)) }

            return PaymentConfiguration(
                currency = currency,
                acceptedSchemes = acceptedSchemes,
                tipEnabled = tipEnabled,
                serviceCharge = serviceCharge,
                gratuities = gratuities,
                cardRules = cardRules
            )
        }
    }
}

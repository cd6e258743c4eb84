/*
 * Models one configured payment option for the domain layer. `create` builds it from raw server
 * values: it turns the method string into a `Method` through `Method.fromServerName`, and it keeps
 * a rounding rule only when that string is exactly the cash server name. `Method` is a sealed
 * hierarchy of singletons plus `PosLink`, which holds its connection type per instance. `Name`
 * ties each method to its server string, and `TipCalculationBase` parses its own server string.
 */
package com.valsalia.domain

data class PaymentType(
    val id: Long,
    val method: Method,
    val readableName: String?,
    val order: Int,
    val useTips: Boolean,
    val useCustomTips: Boolean,
    val tipsPreset: List<*>?,
    val rounding: Rounding?,
    val useRewardRedemption: Boolean,
    val tipCalculationBase: TipCalculationBase
) {
    /**
     * Needs both useTips and a SumUp or Zalsavel method; the per-method tipsAllowed flag plays no
     * part here.
     */
    val supportsTipping: Boolean get() = useTips && method in listOf(Method.SumUp, Method.Zalsavel)
    /**
     * `Method.Cash` is a data object, so this equality check matches only the cash singleton.
     */
    val isCash: Boolean get() = method == Method.Cash

    /**
     * Each method fixes `tipsAllowed`, `customerFacing` and `connectionType`. Of all the variants,
     * only `Coiney` sets `tipsAllowed` to true.
     */
    sealed class Method(val name: Name, val tipsAllowed: Boolean, val customerFacing: Boolean, val connectionType: ConnectionType) {
        data object Cash : Method(Name.CASH, false, true, ConnectionType.OFFLINE)
        data object NonIntegratedCard : Method(Name.NONINTEGRATEDCARD, false, true, ConnectionType.OFFLINE)
        data object Cheque : Method(Name.CHEQUE, false, true, ConnectionType.OFFLINE)
        data object Vantiv : Method(Name.VANTIV, false, true, ConnectionType.API_BASED)
        data object PayGate : Method(Name.PAYGATE, false, false, ConnectionType.API_BASED)
        data object FirstData : Method(Name.FIRSTDATA, false, false, ConnectionType.API_BASED)
        data object SumUp : Method(Name.SUMUP, false, false, ConnectionType.ANDROID_BASED)
        data object Coiney : Method(Name.COINEY, true, false, ConnectionType.ANDROID_BASED)
        data object Zalsavel : Method(Name.ZALSAVEL, false, true, ConnectionType.ANDROID_BASED)
        data object Other : Method(Name.OTHER, false, true, ConnectionType.OFFLINE)
        /**
         * This is a plain class rather than an object, so every `fromServerName` call for POSLINK
         * creates a new instance. Two instances with the same connection type compare unequal.
         */
        class PosLink(connType: ConnectionType) : Method(Name.POSLINK, false, true, connType)
        data object ValsaliaPayment : Method(Name.VALSALIA_PAYMENT, false, true, ConnectionType.ANDROID_BASED)

        companion object {
            /**
             * Matching is exact and case-sensitive. Any unmatched string, such as "cash", as well
             * as "NONINTEGRATEDCARD" itself, falls through to `NonIntegratedCard`.
             */
            fun fromServerName(methodName: String, connectionType: ConnectionType = ConnectionType.NOT_DETERMINED_YET): Method {
                return when (methodName) {
                    Name.CASH.serverName -> Cash
                    Name.CHEQUE.serverName -> Cheque
                    Name.VANTIV.serverName -> Vantiv
                    Name.PAYGATE.serverName -> PayGate
                    Name.FIRSTDATA.serverName -> FirstData
                    Name.SUMUP.serverName -> SumUp
                    Name.COINEY.serverName -> Coiney
                    Name.ZALSAVEL.serverName -> Zalsavel
                    // Only this branch uses `connectionType`. `create` never passes one, so a
                    // PosLink built there carries `NOT_DETERMINED_YET`.
                    Name.POSLINK.serverName -> PosLink(connectionType)
                    Name.VALSALIA_PAYMENT.serverName -> ValsaliaPayment
                    Name.OTHER.serverName -> Other
                    else -> NonIntegratedCard
                }
            }
        }

        enum class Name(val serverName: String) {
            CASH("CASH"),
            NONINTEGRATEDCARD("NONINTEGRATEDCARD"),
            CHEQUE("CHEQUE"),
            VANTIV("VANTIV"),
            PAYGATE("PAYGATE"),
            FIRSTDATA("FIRSTDATA"),
            SUMUP("SUMUP"),
            COINEY("COINEY"),
            ZALSAVEL("ZALSAVEL"),
            OTHER("OTHER"),
            POSLINK("POSLINK"),
            VALSALIA_PAYMENT("VALSALIA_PAYMENT")
        }

        /**
         * `NOT_DETERMINED_YET` is the default that `fromServerName` passes to `PosLink` when no
         * connection type is known.
         */
        enum class ConnectionType {
            OFFLINE,
            ANDROID_BASED,
            API_BASED,
            NOT_DETERMINED_YET
        }
    }

    /**
     * A null `type` is allowed, and the default rule uses it with a value of 1.
     */
    data class Rounding(val value: Long, val type: RoundingType?) {
        enum class RoundingType {
            MIDDLE_UP,
            MIDDLE_DOWN,
            ALWAYS_UP,
            ALWAYS_DOWN
        }

        companion object {
            /**
             * Exposes the getter as a static method on the companion for Java callers.
             */
            @JvmStatic
            val default: Rounding = Rounding(1, null)
        }
    }

    enum class TipCalculationBase(val serverName: String) {
        SUBTOTAL("SUBTOTAL"),
        TOTAL("TOTAL");

        companion object {
            /**
             * Anything other than exactly "SUBTOTAL", including null or "subtotal", yields TOTAL.
             */
            fun fromServerName(s: String?): TipCalculationBase {
                return if (s == SUBTOTAL.serverName) SUBTOTAL else TOTAL
            }
        }
    }

    companion object {
        /**
         * The raw `method` string is used twice: it is parsed into a `Method`, and it is compared
         * directly with "CASH" to decide whether rounding is kept. A rounding passed for any other
         * method is discarded.
         */
        fun create(
            id: Long,
            method: String,
            readableName: String?,
            order: Int,
            rounding: Rounding? = null,
            useTips: Boolean = false,
            useCustomTips: Boolean = false,
            tipsPreset: List<*>? = emptyList<Any>(),
            useRewardRedemption: Boolean = false,
            tipCalculationBase: TipCalculationBase = TipCalculationBase.TOTAL
        ): PaymentType {
            return PaymentType(
                id = id,
                method = Method.fromServerName(method),
                readableName = readableName,
                order = order,
                useTips = useTips,
                useCustomTips = useCustomTips,
                tipsPreset = tipsPreset,
                // Only cash payments carry a rounding rule
                rounding = if (method == Method.Name.CASH.serverName) {
                    // For example, create(1, "CASH", "Cash", 0) with no rounding gets `Rounding(1,
                    // null)`, while create(1, "SUMUP", ...) gets null whatever is passed.
                    rounding ?: Rounding.default
                } else null,
                useRewardRedemption = useRewardRedemption,
                tipCalculationBase = tipCalculationBase
            )
        }
    }
}

/*
 * Declares the contract for owner sign-up, login, password and cash-register registration. Each
 * operation returns an RxJava Single or Completable. Several Single results are sealed types whose
 * variants separate success data (cookie, owner id, outlets, profile) from named refusals such as
 * an existing owner, a blocked country or too many cash registers. Linking a cash register yields
 * a shift summary. toShiftReport converts that summary into the domain Shift only when the shift
 * is closed, summing pay-in/out and tax lines and indexing payment, tax and discount lines by id.
 */
package app.valsalia

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.Shift.DiscountShiftItem
import com.valsalia.domain.Shift.PaymentShiftItem
import com.valsalia.domain.Shift.ShiftTax
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.model.registration.NewAccount
import io.reactivex.Completable
import io.reactivex.Single

interface RegistrationService {
    /**
     * The only variant carries passwordCorrect, so a mismatch arrives as OK with false rather than
     * as a separate variant.
     */
    sealed interface PasswordCheckResult {
        data class OK(
            val passwordCorrect: Boolean,
        ) : PasswordCheckResult
    }

    sealed class TokenCheckResult {
        data object OK : TokenCheckResult()
        data object WrongToken : TokenCheckResult()
    }

    /**
     * Held as a Set, so a country code listed twice counts once.
     */
    data class PreRegistrationInfo(
        val blockedCountryCode: Set<CountryCode>,
    )

    sealed class EmailCheckResult {
        data object EmailDoesntExist : EmailCheckResult()
        data object OK : EmailCheckResult()
    }

    /**
     * OK carries the same session fields as OwnerRegistrationResult.OK. WrongPassword adds a
     * notHavePermission flag to tell its cases apart.
     */
    sealed interface ValsaliaSubscriptionResult {
        data object NotSubscribedToValsalia : ValsaliaSubscriptionResult
        data class OK(
            val cookie: String,
            val ownerId: Long,
            val ticketKey: String?,
            val listOutlets: List<Outlet>,
            val ownerProfile: OwnerProfile,
        ) :
            ValsaliaSubscriptionResult
        data object ServiceUnavailableInCountry : ValsaliaSubscriptionResult
        data class WrongPassword(val notHavePermission: Boolean) : ValsaliaSubscriptionResult
    }

    sealed class OwnerRegistrationResult {
        data class OK(
            val cookie: String,
            val ownerId: Long,
            val ticketKey: String?,
            val listOutlets: List<Outlet>,
            val ownerProfile: OwnerProfile,
        ) :
            OwnerRegistrationResult()
        data object OwnerAlreadyExists : OwnerRegistrationResult()
        data object OwnerAlreadyExistsInSaltID : OwnerRegistrationResult()
        data object ServiceUnavailableInCountry : OwnerRegistrationResult()
    }

    sealed class ShiftSummaryResult {
        data object ResponseCashRegisterAlreadyLinked : ShiftSummaryResult()

        /**
         * Most totals are private and only reach callers through toShiftReport. closed, shiftId,
         * cashierId, payInOutItems and printed stay readable directly.
         */
        class ShiftSummary(
            val closed: Boolean,
            val shiftId: Long,
            private val openedAt: Long,
            private val closedAt: Long,
            private val startAmount: Long,
            private val grossSales: Long,
            private val refunds: Long,
            private val tips: Long,
            private val cashDrop: Long,
            private val roundingAmount: Long,
            private val fiscalNumber: Long,
            val cashierId: Long?,
            private val outletId: Long,
            private val note: String?,
            private val paymentItems: List<PaymentShiftItem>,
            val payInOutItems: List<ShiftItem>,
            private val discountItems: List<DiscountShiftItem>,
            private val taxItems: List<ShiftTax>,
            val printed: Boolean,
        ) : ShiftSummaryResult() {
            // Builds the shift report only for a closed shift; an open shift yields null.
            fun toShiftReport(): Shift? {
                if (!closed) return null
                // Only the first Cash payment line is used. If there is none, cash incomes and
                // cash refunds both fall back to 0.
                val cashPaymentLine = paymentItems.find { it.method == PaymentType.Method.Cash }
                val paidIn = payInOutItems.filter { it.type == ShiftPayment.PaymentType.PAID_IN }.sumOf { it.amount }
                // Pay-in amounts are summed as stored, while pay-out amounts are summed as
                // absolute values, so pay-outs of -500 and 300 give paidOut 800.
                val paidOut = payInOutItems.filter { it.type == ShiftPayment.PaymentType.PAID_OUT }.sumOf { kotlin.math.abs(it.amount) }
                // taxes sums the tax amounts, while taxBaseAmount sums the taxed bases.
                val taxAmount = taxItems.sumOf { it.amount }
                // Two tax lines with amounts 10 and 20 on bases 100 and 200 give taxes 30 and
                // taxBaseAmount 300.
                val taxSales = taxItems.sumOf { it.taxBaseAmount }
                val cashIncomes = cashPaymentLine?.paymentAmount ?: 0L
                val cashExpenses = cashPaymentLine?.refundAmount ?: 0L
                // netSales is derived here, e.g. gross 10000 minus refunds 1500 gives 8500. A null
                // cashierId becomes 0, and openedMerchantName is left null. closedAt, cashDrop,
                // roundingAmount, note and outletId are not passed on. associateBy keeps the last
                // line when two lines share an id.
                return Shift(
                    deviceShiftId = shiftId,
                    openedMerchantId = cashierId ?: 0L,
                    openedMerchantName = null,
                    beginning = openedAt,
                    cashAmountAtTheBeginning = startAmount,
                    paymentInCash = cashIncomes,
                    refundInCash = cashExpenses,
                    netSales = grossSales - refunds,
                    refunds = refunds,
                    grossSales = grossSales,
                    tips = tips,
                    taxes = taxAmount,
                    taxBaseAmount = taxSales,
                    paidIn = paidIn,
                    paidOut = paidOut,
                    paymentItems = paymentItems.associateBy { it.paymentTypeId },
                    taxItems = taxItems.associateBy { it.taxId },
                    discountItems = discountItems.associateBy { it.discountId },
                    shiftNumber = fiscalNumber,
                )
            }
        }
    }

    /**
     * This is a plain interface, not sealed, so a when over it needs an else branch to be
     * exhaustive.
     */
    interface CashRegisterResult {
        data class OK(
            val cashRegister: CashRegister,
        ) : CashRegisterResult
        data object TooManyCashRegisters : CashRegisterResult
    }

    fun fetchPreRegistrationInfo(): Single<PreRegistrationInfo>

    fun createOwner(email: String, password: String, phone: String): Single<OwnerRegistrationResult>

    fun registerOwner(email: String?, outletId: Long, password: String): Single<OwnerRegistrationResult>

    fun checkToken(
        token: String?,
    ): Single<TokenCheckResult>

    /**
     * The result is either the already-linked refusal or the shift summary that can be turned into
     * a report.
     */
    fun linkCashRegister(token: String?, cashRegisterId: Long): Single<ShiftSummaryResult>

    fun checkEmail(
        outletId: Long, email: String?, cashierUid: String?, cashierPin: String?,
    ): Single<EmailCheckResult>

    fun createAccount(
        email: String, password: String,
        businessName: String, countryCode: CountryCode,
        cashierUid: String?, cashierPin: String?, confirmationMode: Boolean,
    ): Single<OwnerRegistrationResult>

    fun changePassword(
        oldPassword: String?,
        newPassword: String?,
    ): Completable

    fun submitRegistration(account: NewAccount, confirmationMode: Boolean): Single<OwnerRegistrationResult>

    fun logout(): Completable

    fun verifyPassword(password: String): Single<PasswordCheckResult>

    fun sendPasswordReset(email: String?): Completable

    fun registerCashRegister(outletId: Long, cashRegisterId: Long, confirmationMode: Boolean): Single<CashRegisterResult>

    /**
     * type decides whether toShiftReport counts the line as paid in or paid out. A pay-out amount
     * may be stored negative, since its absolute value is taken there.
     */
    data class ShiftItem(
        val shiftId: Long,
        val created: Long,
        val type: ShiftPayment.PaymentType,
        val merchantId: Long,
        val amount: Long,
        val comment: String,
    )
}

package remote

import com.valsalia.core.common.CountryCode
import com.valsalia.domain.CashRegister
import com.valsalia.domain.Outlet
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.model.registration.NewAccount

/**
 * The backend's sign-in, registration and POS (cash register) commands. Expected refusals come
 * back as result values; any other failure is thrown.
 */
interface AuthRemote {
    suspend fun createCashRegister(posName: String, outletId: Long): CashRegisterResult
    suspend fun login(email: String, password: String, notificationToken: String): LoginResponse
    suspend fun register(
        email: String,
        password: String,
        businessName: String,
        countryCode: CountryCode,
        notificationToken: String,
        referrerUrl: String,
        isTeyaDeviceWithPrinter: Boolean
    ): RegistrationResult
    suspend fun occupyCashRegister(outletId: Long, cashRegisterId: Long, isTeyaDeviceWithPrinter: Boolean): OccupyCashRegisterResult
    suspend fun registerPushId(deviceId: String, pushToken: String)
    suspend fun verifyPassword(password: String, ownerId: Long, token: String): VerifyPasswordResult.Checked
    suspend fun reset(email: String): ResetPasswordResult
    suspend fun register(account: NewAccount, isTeyaDeviceWithPrinter: Boolean): RegistrationResult
    suspend fun logOut()
    suspend fun isEmailExists(email: String): Boolean
    suspend fun deleteAccount(ownerId: Long, reason: String, comment: String, token: String): DeleteAccountResult
    suspend fun getPreRegistrationInfo(): AuthCheckResult
    suspend fun reSendEmail(ticketKey: String)

    sealed class CashRegisterResult {
        data class Allowed(val cashRegister: CashRegister) : CashRegisterResult()
        object LimitReached : CashRegisterResult()
    }

    sealed class LoginResponse {
        data class LoginResponseSuccess(
            val cookie: String,
            val ownerId: Long,
            val ticketKey: String?,
            val outlets: List<Outlet>,
            val profile: OwnerProfile
        ) : LoginResponse()

        data class LoginResponseAccessDenied(val notHavePermission: Boolean) : LoginResponse()
        object LoginResponseNotSubscribed : LoginResponse()
        object LoginResponseServiceUnavailable : LoginResponse()
    }

    sealed class RegistrationResult {
        data class AuthSuccessResponse(
            val cookie: String,
            val ownerId: Long,
            val ticketKey: String?,
            val outlets: List<Outlet>,
            val profile: OwnerProfile
        ) : RegistrationResult()

        object AuthEmailExistsResponse : RegistrationResult()
        object AuthEmailConflictResponse : RegistrationResult()
        object AuthCountryUnavailableResponse : RegistrationResult()
    }

    sealed class OccupyCashRegisterResult {
        /** The POS's shift as the server has it; shiftExist is false when none is open. */
        data class CurrentShift(
            val shiftExist: Boolean,
            val deviceShiftId: Long,
            val shiftStart: Long,
            val cashOnStart: Long,
            val amountTotalTendered: Long,
            val amountGrossSales: Long,
            val amountDiscountsAll: Long,
            val amountTaxesAll: Long,
            val amountRefundsAll: Long,
            val amountTaxesAdded: Long,
            val amountTips: Long,
            val shiftNumber: Long?,
            val merchId: Long,
            val merchantNameOpened: String?,
            val payments: List<Shift.PaymentShiftItem>,
            val items: List<ShiftPaymentData>,
            val discounts: List<Shift.DiscountShiftItem>,
            val taxes: List<Shift.ShiftTax>,
            val shiftClosedDueToMaxReceipts: Boolean
        ) : OccupyCashRegisterResult()

        object CashRegisterAlreadyLinked : OccupyCashRegisterResult()
    }

    /** A pay-in or pay-out recorded in the server's shift. */
    data class ShiftPaymentData(
        val shiftId: Long,
        val created: Long,
        val type: ShiftPayment.PaymentType,
        val merchantId: Long,
        val comment: String?,
        val amount: Long
    )

    sealed class VerifyPasswordResult {
        data class Checked(val passwordCorrect: Boolean) : VerifyPasswordResult()
    }

    sealed class ResetPasswordResult {
        object Sent : ResetPasswordResult()
        object EmailNotExist : ResetPasswordResult()
    }

    sealed class DeleteAccountResult {
        object Deleted : DeleteAccountResult()
        object WrongToken : DeleteAccountResult()
    }

    data class AuthCheckResult(val blockedCountries: Set<CountryCode>)
}

/*
 * Implements the authentication calls to the server. Each suspend method switches to the injected
 * I/O dispatcher, builds a Gson JsonObject body, sends it through ServerCommunicator under one
 * ServerCommand and awaits the returned RxJava Single. A private mapper for each command turns the
 * ServerResult and the response body into an AuthRemote result: known non-OK results become result
 * variants, and any other result throws ServerException.General. Both register overloads first
 * collect a recaptcha token and an app instance id together. They then pass the Single through
 * awaitAndMapBlockedRegistration so that recaptcha failures and the configured blocked HTTP
 * statuses surface as dedicated exceptions.
 */
package com.valsalia.data.remote.server

import remote.AuthRemote
import com.google.gson.JsonObject
import com.valsalia.core.common.CountryCode
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.analytics.AppInstanceIdProvider
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.parser.OwnerProfileParser
import com.valsalia.data.communicator.parser.RegisterParser
import com.valsalia.data.communicator.parser.ShiftParser
import com.valsalia.data.communicator.parser.StoreParser
import com.valsalia.data.recaptcha.RecaptchaTokenProvider
import com.valsalia.domain.model.registration.NewAccount
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MoneyFormatter
import config.AppSettings
import io.reactivex.Single
import java.util.Locale
import app.json.getBooleanOrNull
import app.json.getStringOrNull
import app.json.getStringOrEmpty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own. The only shared values are the companion sets, which every
 * register call reads. DeviceInfo supplies the device id, device name, locale language and the
 * password hash and encoding used in the request bodies.
 */
class AuthServerRemote(
    private val serverCommunicator: ServerCommunicator,
    private val deviceInfoService: DeviceInfo,
    private val countryProvider: LookupTables,
    private val formatterParser: MoneyFormatter,
    private val recaptchaTokenProvider: RecaptchaTokenProvider,
    private val appInstanceIdProvider: AppInstanceIdProvider,
    private val ioDispatcher: CoroutineDispatcher
) : AuthRemote {

    override suspend fun createCashRegister(
        posName: String,
        outletId: Long
    ): AuthRemote.CashRegisterResult = withContext(ioDispatcher) {
        val json = JsonObject().apply {
            addProperty("outletId", outletId)
            addProperty("name", posName)
        }
        // This uses the WithoutCashRegister variant of the request and not requestToServer. The
        // trailing lambda receives the ServerResult and the parsed body, and its return value
        // becomes the Single's success value.
        serverCommunicator.requestToServerWithoutCashRegister(ServerCommand.CREATE_CASH_REGISTER, json) { result, jsonObject ->
            mapCreateCashRegisterResult(result, jsonObject)
        }.await()
    }

    override suspend fun login(
        email: String,
        password: String,
        notificationToken: String
    ): AuthRemote.LoginResponse = withContext(ioDispatcher) {
        // This is read before the body is built. When it is null, the appInstanceId property is
        // left out entirely instead of being sent as JSON null.
        val appInstanceId = appInstanceIdProvider.getAppInstanceId()
        val json = JsonObject().apply {
            addProperty("email", email)
            // The password is sent twice, once as hashValue and once as encryptValue from
            // DeviceInfo. Both login and verifyPassword build these two fields the same way.
            addProperty("passwdHash", deviceInfoService.hashValue(password))
            addProperty("passwordEncoded", deviceInfoService.encryptValue(password))
            addProperty("gcmId", notificationToken)
            addProperty("devId", deviceInfoService.deviceId)
            addProperty("devName", deviceInfoService.deviceName)
            addProperty("type", "pos")
            // Only the language part of the device locale is sent. For example, a locale of en_GB
            // sends "en".
            addProperty("lang", deviceInfoService.locale.language)
            appInstanceId?.let { addProperty("appInstanceId", it) }
        }
        // The method reference passes mapLoginResponse as the parser, so each ServerResult is
        // resolved there.
        serverCommunicator.requestToServer(ServerCommand.LOGIN_OWNER, json, parser = ::mapLoginResponse).await()
    }

    override suspend fun register(
        email: String,
        password: String,
        businessName: String,
        countryCode: CountryCode,
        notificationToken: String,
        referrerUrl: String,
        isTeyaDeviceWithPrinter: Boolean
    ): AuthRemote.RegistrationResult = withContext(ioDispatcher) {
        // The ids must be ready before the body is built, because a null token or id removes its
        // property from the request.
        val ids: RegistrationIds = fetchRegistrationIds()
        val json = JsonObject().apply {
            addProperty("email", email)
            addProperty("passwdHash", deviceInfoService.hashValue(password))
            addProperty("passwordEncoded", deviceInfoService.encryptValue(password))
            addProperty("name", businessName)
            // The enum name is lowercased with the default locale, so a constant named XY is sent
            // as "xy".
            addProperty("country", countryCode.name.lowercase())
            addProperty("devId", deviceInfoService.deviceId)
            addProperty("gcmId", notificationToken)
            addProperty("devName", deviceInfoService.deviceName)
            addProperty("lang", deviceInfoService.locale.language)
            addProperty("referrerUrl", referrerUrl)
            addProperty("isTeyaDeviceWithPrinter", isTeyaDeviceWithPrinter)
            ids.recaptchaToken?.let { addProperty("recaptchaResponse", it) }
            ids.appInstanceId?.let { addProperty("appInstanceId", it) }
        }
        // The configured blocked status codes are passed as expectedErrorCodes. The same set is
        // checked again against the exception's httpStatusCode in awaitAndMapBlockedRegistration.
        val remoteResult = serverCommunicator.requestToServer(
            command = ServerCommand.REGISTER_OWNER,
            data = json,
            headers = mapOf(
                "X-APP-VERSION" to "424"
            ),
            expectedErrorCodes = blockedHttpStatusCodes,
            parser = ::mapRegistrationResult
        )
        // The Single is not awaited here. awaitAndMapBlockedRegistration awaits it so that it can
        // catch and replace ServerException.General.
        awaitAndMapBlockedRegistration(remoteResult)
    }

    override suspend fun occupyCashRegister(
        outletId: Long,
        cashRegisterId: Long,
        isTeyaDeviceWithPrinter: Boolean
    ): AuthRemote.OccupyCashRegisterResult = withContext(ioDispatcher) {
        val json = JsonObject().apply {
            addProperty("outletId", outletId)
            addProperty("cashRegisterId", cashRegisterId)
            addProperty("isTeyaDeviceWithPrinter", isTeyaDeviceWithPrinter)
        }
        // An OK result yields whatever ShiftParser.parseShift returns. An already-linked register
        // becomes CashRegisterAlreadyLinked, and every other result throws.
        serverCommunicator.requestToServerWithoutCashRegister(ServerCommand.DEVICE_TO_CASH_REGISTER, json) { result, jsonObject ->
            mapOccupyCashRegisterResult(result, jsonObject)
        }.await()
    }

    /**
     * The device id comes from the caller here and not from DeviceInfo, unlike the other requests.
     */
    override suspend fun registerPushId(deviceId: String, pushToken: String) {
        withContext(ioDispatcher) {
            val json = JsonObject().apply {
                addProperty("gcmId", pushToken)
                addProperty("devId", deviceId)
                addProperty("type", "pos")
            }
            // Nothing is returned. A non-OK result throws from requireOk, and the await rethrows
            // it to the caller.
            serverCommunicator.requestToServer(ServerCommand.REGISTER_PUSH_ID, json) { result, _ ->
                requireOk(result, ServerCommand.REGISTER_PUSH_ID)
            }.await()
        }
    }

    override suspend fun verifyPassword(
        password: String,
        ownerId: Long,
        token: String
    ): AuthRemote.VerifyPasswordResult.Checked = withContext(ioDispatcher) {
        val json = JsonObject().apply {
            addProperty("passwdHash", deviceInfoService.hashValue(password))
            addProperty("passwordEncoded", deviceInfoService.encryptValue(password))
            addProperty("ownerId", ownerId)
            addProperty("token", token)
        }
        // Only an OK result produces a value. Its Boolean says whether the password matched, so a
        // wrong password is not an exception.
        serverCommunicator.requestToServer(ServerCommand.POS_CHECK_PASSWORD, json, parser = ::mapVerifyPasswordResult).await()
    }

    override suspend fun reset(email: String): AuthRemote.ResetPasswordResult =
        withContext(ioDispatcher) {
        val json = JsonObject().apply {
            addProperty("email", email)
            addProperty("lang", deviceInfoService.locale.language)
            addProperty("type", "pos")
        }
        // The body is ignored here, and only the ServerResult decides between Sent, EmailNotExist
        // and an exception.
        serverCommunicator.requestToServer(ServerCommand.RESTORE_PASSWORD, json) { result, _ ->
            mapResetPasswordResult(result)
        }.await()
    }

    /**
     * This builds the same request as the other register overload and adds the name, phone and
     * business type fields. It shares the ids, header, blocked-status handling and mapper.
     */
    override suspend fun register(
        account: NewAccount,
        isTeyaDeviceWithPrinter: Boolean
    ): AuthRemote.RegistrationResult = withContext(ioDispatcher) {
        val ids: RegistrationIds = fetchRegistrationIds()
        val json = JsonObject().apply {
            addProperty("email", account.email)
            addProperty("passwdHash", deviceInfoService.hashValue(account.password))
            addProperty("passwordEncoded", deviceInfoService.encryptValue(account.password))
            addProperty("businessName", account.businessName)
            addProperty("firstName", account.firstName)
            addProperty("lastName", account.lastName)
            addProperty("phoneNumber", account.phone)
            // The business type is sent as its string template form, so its toString decides the
            // wire value.
            addProperty("businessType", "${account.businessType}")
            addProperty("country", account.country.name.lowercase())
            addProperty("devId", deviceInfoService.deviceId)
            addProperty("gcmId", account.notificationToken)
            addProperty("devName", deviceInfoService.deviceName)
            addProperty("lang", deviceInfoService.locale.language)
            addProperty("referrerUrl", account.referrerUrl)
            addProperty("isTeyaDeviceWithPrinter", isTeyaDeviceWithPrinter)
            ids.recaptchaToken?.let { addProperty("recaptchaResponse", it) }
            ids.appInstanceId?.let { addProperty("appInstanceId", it) }
        }
        val remoteResult = serverCommunicator.requestToServer(
            command = ServerCommand.REGISTER_OWNER,
            data = json,
            headers = mapOf(
                "X-APP-VERSION" to "424"
            ),
            expectedErrorCodes = blockedHttpStatusCodes,
            parser = ::mapRegistrationResult
        )
        awaitAndMapBlockedRegistration(remoteResult)
    }

    override suspend fun logOut() {
        withContext(ioDispatcher) {
            // The body is empty, so the request carries only the command.
            serverCommunicator.requestToServer(ServerCommand.LOGOUT_OWNER, JsonObject()) { result, _ ->
                requireOk(result, ServerCommand.LOGOUT_OWNER)
            }.await()
        }
    }

    override suspend fun isEmailExists(email: String): Boolean = withContext(ioDispatcher) {
        val json = JsonObject().apply {
            addProperty("email", email)
        }
        // The check is done inline instead of through requireOk, because a Boolean has to be
        // returned afterwards.
        serverCommunicator.requestToServer(ServerCommand.IS_EMAIL_EXIST, json) { result, jsonObject ->
            if (result != ServerResult.OK) {
                throw ServerException.General(ServerCommand.IS_EMAIL_EXIST, result)
            }
            // With Gson, a missing emailExists field makes get return null, so the call throws
            // instead of defaulting to false.
            jsonObject.get("emailExists").asBoolean
        }.await()
    }

    override suspend fun deleteAccount(
        ownerId: Long,
        reason: String,
        comment: String,
        token: String
    ): AuthRemote.DeleteAccountResult = withContext(ioDispatcher) {
        val json = JsonObject().apply {
            addProperty("ownerId", ownerId)
            addProperty("reason", reason)
            addProperty("comment", comment)
            addProperty("token", token)
        }
        // WRONG_TOKEN is an expected outcome and maps to a result. All other non-OK results throw.
        serverCommunicator.requestToServer(ServerCommand.DELETE_ACCOUNT_FROM_POS, json) { result, _ ->
            mapDeleteAccountResult(result)
        }.await()
    }

    override suspend fun getPreRegistrationInfo(): AuthRemote.AuthCheckResult =
        withContext(ioDispatcher) {
            // Named arguments are used here with the mapper as the parser, and the body is an
            // empty JsonObject.
            serverCommunicator.requestToServer(
                command = ServerCommand.GET_PRE_REGISTRATION_INFO,
                data = JsonObject(),
                parser = ::mapPreRegistrationInfo
            ).await()
        }

    override suspend fun reSendEmail(ticketKey: String) {
        withContext(ioDispatcher) {
            val json = JsonObject().apply {
                addProperty("ticketKey", ticketKey)
                addProperty("devName", deviceInfoService.deviceName)
                addProperty("lang", deviceInfoService.locale.language)
            }
            serverCommunicator.requestToServer(ServerCommand.RESEND_CLIENT_EMAIL, json) { result, _ ->
                requireOk(result, ServerCommand.RESEND_CLIENT_EMAIL)
            }.await()
        }
    }

    /**
     * This is shared by the calls that return Unit, so any non-OK result becomes
     * ServerException.General tagged with the given command.
     */
    private fun requireOk(result: ServerResult, command: ServerCommand) {
        if (result != ServerResult.OK) throw ServerException.General(command, result)
    }

    /**
     * On OK the whole body goes to RegisterParser, and a malformed body fails inside that parser.
     */
    private fun mapCreateCashRegisterResult(
        result: ServerResult,
        body: JsonObject
    ): AuthRemote.CashRegisterResult = when(result) {
        ServerResult.OK -> {
            AuthRemote.CashRegisterResult.Allowed(
                RegisterParser.parse(body)
            )
        }
        ServerResult.TOO_MANY_CASH_REGISTERS -> AuthRemote.CashRegisterResult.LimitReached
        else -> throw ServerException.General(ServerCommand.CREATE_CASH_REGISTER, result)
    }

    private fun mapLoginResponse(
        result: ServerResult,
        body: JsonObject
    ): AuthRemote.LoginResponse = when(result) {
        ServerResult.OK -> {
            // The credentials, profile and outlets fields are required on OK. If Gson returns null
            // for a missing field, the access that follows throws.
            val credentials = body.get("credentials").asJsonObject
            val profileJson = body.get("profile").asJsonObject
            val cookie = credentials.get("cookie").asString
            val ownerId = credentials.get("ownerId").asLong
            // ticketKey is the only optional credential, because getStringOrNull is used here and
            // not asString.
            val ticketKey = credentials.get("ticketKey").getStringOrNull()
            // Each outlets element must be a JSON object, and the mapping keeps the server's array
            // order.
            val outlets = body.get("outlets").asJsonArray.map { StoreParser.parse(it.asJsonObject) }
            val profile = OwnerProfileParser.parse(profileJson, countryProvider)

            AuthRemote.LoginResponse.LoginResponseSuccess(
                cookie, ownerId, ticketKey, outlets, profile
            )
        }

        ServerResult.WRONG_PASSWORD -> {
            AuthRemote.LoginResponse.LoginResponseAccessDenied(
                body.get("notHavePermission").getBooleanOrNull() ?: false
            )
        }

        ServerResult.NOT_SUBSCRIBED_TO_VALSALIA -> {
            AuthRemote.LoginResponse.LoginResponseNotSubscribed
        }

        ServerResult.SERVICE_UNAVAILABLE_IN_COUNTRY -> AuthRemote.LoginResponse.LoginResponseServiceUnavailable

        else -> throw ServerException.General(ServerCommand.LOGIN_OWNER, result)
    }

    /**
     * This reads the same fields as mapLoginResponse, except that cookie, ownerId and ticketKey
     * sit at the top level of the body instead of under credentials.
     */
    private fun mapRegistrationResult(
        result: ServerResult,
        body: JsonObject
    ): AuthRemote.RegistrationResult = when(result) {
        ServerResult.OK -> {
            val cookie = body.get("cookie").asString
            val ownerId = body.get("ownerId").asLong
            val ticketKey = body.get("ticketKey").getStringOrNull()
            val outlets = body.get("outlets").asJsonArray.map { StoreParser.parse(it.asJsonObject) }
            val profileJson = body.get("profile").asJsonObject
            val profile = OwnerProfileParser.parse(profileJson, countryProvider)

            AuthRemote.RegistrationResult.AuthSuccessResponse(
                cookie, ownerId, ticketKey, outlets, profile
            )
        }

        // Two different server results, owner exists and merchant exists, collapse into the same
        // AuthEmailExistsResponse.
        ServerResult.OWNER_ALREADY_EXISTS -> AuthRemote.RegistrationResult.AuthEmailExistsResponse

        ServerResult.MERCHANT_ALREADY_EXISTS -> AuthRemote.RegistrationResult.AuthEmailExistsResponse

        ServerResult.OWNER_ALREADY_EXISTS_IN_SALT_ID -> AuthRemote.RegistrationResult.AuthEmailConflictResponse

        ServerResult.SERVICE_UNAVAILABLE_IN_COUNTRY -> AuthRemote.RegistrationResult.AuthCountryUnavailableResponse

        else -> throw ServerException.General(ServerCommand.REGISTER_OWNER, result)
    }

    private fun mapOccupyCashRegisterResult(
        result: ServerResult,
        json: JsonObject
    ): AuthRemote.OccupyCashRegisterResult = when (result) {
        ServerResult.OK -> {
            ShiftParser.parseShift(json, formatterParser)
        }
        ServerResult.CASH_REGISTER_ALREADY_LINKED -> {
            AuthRemote.OccupyCashRegisterResult.CashRegisterAlreadyLinked
        }
        else -> throw ServerException.General(ServerCommand.DEVICE_TO_CASH_REGISTER, result)
    }

    /**
     * Any non-OK result throws before the body is read. On OK, passwordCorrect must be present.
     */
    private fun mapVerifyPasswordResult(
        result: ServerResult,
        body: JsonObject
    ): AuthRemote.VerifyPasswordResult.Checked {
        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.POS_CHECK_PASSWORD, result)
        }
        val passwordCorrect = body.get("passwordCorrect").asBoolean
        return AuthRemote.VerifyPasswordResult.Checked(passwordCorrect)
    }

    private fun mapResetPasswordResult(result: ServerResult): AuthRemote.ResetPasswordResult =
        when (result) {
            ServerResult.OK -> AuthRemote.ResetPasswordResult.Sent
            ServerResult.EMAIL_NOT_EXIST -> AuthRemote.ResetPasswordResult.EmailNotExist
            else -> throw ServerException.General(ServerCommand.RESTORE_PASSWORD, result)
        }

    private fun mapDeleteAccountResult(result: ServerResult): AuthRemote.DeleteAccountResult =
        when (result) {
            ServerResult.OK -> AuthRemote.DeleteAccountResult.Deleted
            ServerResult.WRONG_TOKEN -> AuthRemote.DeleteAccountResult.WrongToken
            else -> throw ServerException.General(ServerCommand.DELETE_ACCOUNT_FROM_POS, result)
        }

    /**
     * Only the blockedCountries array is read. An empty array gives an empty set.
     */
    private fun mapPreRegistrationInfo(
        result: ServerResult,
        json: JsonObject
    ): AuthRemote.AuthCheckResult {
        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.GET_PRE_REGISTRATION_INFO, result)
        }
        val countries = json.get("blockedCountries").asJsonArray
            .mapNotNull { element ->
                val code = element.getStringOrEmpty().uppercase(Locale.ENGLISH)
                // Unknown or empty codes yield null and are dropped by mapNotNull. toSet then
                // removes duplicates, so ["de","DE"] gives one entry.
                CountryCode.entries.find { it.name == code }
            }
            .toSet()
        return AuthRemote.AuthCheckResult(countries)
    }

    // Turns recaptcha failures and blocked HTTP statuses into dedicated exceptions
    private suspend fun awaitAndMapBlockedRegistration(
        single: Single<AuthRemote.RegistrationResult>
    ): AuthRemote.RegistrationResult {
        return try {
            single.await()
        } catch (general: ServerException.General) {
            // Recaptcha results are checked first, so a recaptcha failure that also carries a
            // blocked status becomes DeviceVerificationFailed. Exceptions of other types are not
            // caught and pass through unchanged.
            throw when {
                general.result in recaptchaErrorResults -> ServerException.DeviceVerificationFailed()
                general.httpStatusCode in blockedHttpStatusCodes -> ServerException.RequestBlocked()
                else -> general
            }
        }
    }

    /**
     * coroutineScope waits for both values. If either fetch throws, the other is cancelled and the
     * exception propagates, which fails registration before any request is sent.
     */
    private suspend fun fetchRegistrationIds(): RegistrationIds = coroutineScope {
        // The app instance id runs in a child coroutine while the recaptcha token is fetched on
        // the current one, so the two lookups overlap.
        val appInstanceId = async { appInstanceIdProvider.getAppInstanceId() }
        val recaptchaToken = recaptchaTokenProvider.fetchSignupToken()
        RegistrationIds(recaptchaToken, appInstanceId.await())
    }

    private companion object {
        /**
         * An error result is matched against these to raise DeviceVerificationFailed.
         */
        val recaptchaErrorResults = setOf(
            ServerResult.RECAPTCHA_TOKEN_MISSING,
            ServerResult.RECAPTCHA_VERIFICATION_FAILED
        )

        /**
         * This is read from AppSettings.instance once, when the companion is initialised. Later
         * changes to the settings are not seen. If two settings share a code, the set holds fewer
         * than three entries.
         */
        val blockedHttpStatusCodes = setOf(
            AppSettings.instance.getFirstBlockedStatus().code,
            AppSettings.instance.getSecondBlockedStatus().code,
            AppSettings.instance.getThirdBlockedStatus().code
        )
    }

    /**
     * Both values may be null, and each null value leaves its property out of the registration
     * body.
     */
    private data class RegistrationIds(
        val recaptchaToken: String?,
        val appInstanceId: String?
    )
}

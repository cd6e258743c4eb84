package com.valsalia.data.communicator

import api.ApiResult
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import io.reactivex.Single

/**
 * Every request method returns a Single of what its parser makes of the server's result and reply.
 * Omitted trailing arguments take their defaults.
 */
interface ServerCommunicator {

    fun <T> requestToServer(
        command: ServerCommand,
        data: JsonObject,
        headers: Map<String, String> = emptyMap(),
        expectedErrorCodes: Set<Int?> = emptySet(),
        parser: (ServerResult, JsonObject) -> T
    ): Single<T>

    /**
     * Through the defaults, successResults becomes a set holding only ServerResult.OK, and headers
     * and expected error codes become empty.
     */
    fun <T> requestToServer2(
        command: ServerCommand,
        data: JsonObject,
        successResults: Set<ServerResult> = setOf(ServerResult.OK),
        headers: Map<String, String> = emptyMap(),
        expectedErrorCodes: Set<Int?> = emptySet(),
        parser: (ServerResult, JsonObject) -> T
    ): Single<ApiResult<T>>

    fun <T> requestToServerWithoutCashRegister(
        command: ServerCommand,
        data: JsonObject,
        headers: Map<String, String> = emptyMap(),
        parser: (ServerResult, JsonObject) -> T
    ): Single<T>

    fun <T> requestToServerWithLongPooling(
        command: ServerCommand,
        data: JsonObject,
        headers: Map<String, String> = emptyMap(),
        parser: (ServerResult, JsonObject) -> T
    ): Single<T>
}

/*
 * Handles the response to a reader command request by checking it in stages: HTTP status, body,
 * parsed status, payload, protocol state, commands and context. Each failing stage logs a reason,
 * reports exactly one ReaderCommandResult through onResult and stops. onUpdate runs only when
 * every stage passes, with a ReaderUpdate that carries the session key given at construction. An
 * IOException passed to a, or thrown while processing, is reported as NetworkFailure.
 */
package session

import app.net.ResponseParser
import com.google.gson.reflect.TypeToken
import com.torlatro.sdk.commons.network.a_2
import com.torlatro.sdk.commons.util.Log
import java.io.IOException
import readercommand.ReaderCommandResult
import readerupdate.ReaderUpdate

class ReaderCommandCallback(
    private val log: Log,
    private val onUpdate: (ReaderUpdate) -> Unit,
    private val onResult: (ReaderCommandResult) -> Unit,

    private val sessionKey: String,
    private val parser: ResponseParser = ResponseParser.DEFAULT,
) : a_2.a_3 {

    override fun a(e: IOException) {
        log.e("Request failed", e)

        onResult(ReaderCommandResult.NetworkFailure)
    }

    override fun b(response: a_2.c_2) {
        try {
            // Takes the first value under the trace-id key, or null when the key is missing or its
            // list is empty; the value is attached to HttpError results.
            val traceId = (response.c()["x-datadog-trace-id"] as List<String>?)?.firstOrNull()
            log.d("App <- Backend Header datadog-trace-id: $traceId")

            if (!response.isSuccessful) {
                log.d("App <- Backend http code: ${response.code}")
                when (response.code) {
                    401 -> onResult(ReaderCommandResult.Unauthorized)

                    else -> onResult(ReaderCommandResult.HttpError(traceId))
                }
                return
            }

            val content = response.body()
            if (content == null || content.isEmpty()) {
                log.d("Response has no body")

                onResult(ReaderCommandResult.NoBody)
                return
            }

            val apiResponse = parser.parse(content)

            // The status inside the parsed body is checked separately, so an HTTP 200 whose body
            // reports 404 still ends as HttpError.
            if (apiResponse.status != 200) {
                log.d("Response status: ${apiResponse.status}")

                onResult(ReaderCommandResult.HttpError(traceId))

                // Only body statuses from 500 to 599 also call response.b(), and only after the
                // result has been reported.
                if (apiResponse.status in 500..599) response.b()
                return
            }

            if (!apiResponse.hasPayload) {
                log.d("Response has no payload")

                onResult(ReaderCommandResult.NoPayload)
                return
            }

            // Parse
            val command = apiResponse.parsePayload(object : TypeToken<ServiceConfig>() {})

            // Only the exact string ISSUE_READER_COMMAND passes; any other state, including one in
            // a different case, gives UnsupportedState.
            if (command.state != "ISSUE_READER_COMMAND") {
                log.d("Protocol state not supported: ${command.state}")

                onResult(ReaderCommandResult.UnsupportedState)
                return
            }

            val commands = command.commands
            if (commands.isEmpty()) {
                log.d("Update commands empty ")

                onResult(ReaderCommandResult.EmptyCommands)
                return
            }

            val context = command.context
            // The context is checked after the commands, so a response lacking both reports
            // EmptyCommands.
            if (context.isNullOrEmpty()) {
                log.d("Update context empty ")

                onResult(ReaderCommandResult.EmptyContext)
                return
            }

            onUpdate(ReaderUpdate(context, commands, sessionKey))

        } catch (e: IOException) {
            log.e("Response processing failed", e)

            onResult(ReaderCommandResult.NetworkFailure)
        }
    }
}

package co.braveno.epos.integrationlib.common

/**
 * The outcome of handing a request to a payment app: sent, no app installed that handles it, or
 * sending threw.
 */
sealed interface SendResult

object SendSuccess : SendResult

object NoHandlerResult : SendResult

class SendFailure(val error: Throwable) : SendResult

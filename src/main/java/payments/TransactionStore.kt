package payments

import app.payment.cardreader.PaymentDetails
import com.torlatro.sdk.commons.thread.EventsLoop
import events.EventObserver
import events.ReaderSettings
import profile.UserProfile
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The backend's answers to the signed-in user's card payments, by transaction id: the authorizer
 * keeps each online answer here, the validator and the reader registry read and drop it. When the
 * user signs out or another user signs in (seen on [loop]), the kept answers are dropped.
 */
class TransactionStore(
    private val session: ReaderSettings<UserProfile?>,
    private val loop: EventsLoop,
) {
    private val results = ConcurrentHashMap<UUID, PaymentDetails>()

    @Volatile
    private var user: String? = session.value?.userUUID

    private val sessionObserver = EventObserver<UserProfile?> { profile ->
        if (profile?.userUUID != user) {
            user = profile?.userUUID
            results.clear()
        }
    }

    init {
        session.addObserver(sessionObserver, loop)
    }

    fun put(transactionId: UUID, details: PaymentDetails) {
        results[transactionId] = details
    }

    operator fun get(transactionId: UUID): PaymentDetails? = results[transactionId]

    fun remove(transactionId: UUID): PaymentDetails? = results.remove(transactionId)
}

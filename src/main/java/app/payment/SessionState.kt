package app.payment

/** The SDK session the host app continues, if any: its id, else the SDK keeps its own. */
class SessionState {
    var id: String? = null
}

package co.braveno.epos.models.request

/** A request whose answer is matched to it by its requestId. */
interface IdentifiableRequest {
    val requestId: String
}

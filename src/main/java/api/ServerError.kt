package api

/**
 * Why a backend call failed: the data changed on the server meanwhile ([Conflict]), or anything else.
 */
enum class ServerError {
    Conflict,
    Other,
}

package app.cardreader2

/** The payment backend's answer to an online authorization, handed to the reader with the payment. */
interface AuthorizationResult

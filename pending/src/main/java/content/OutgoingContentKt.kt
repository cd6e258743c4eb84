package content

/**
 * Is this content considered to be empty
 */
val OutgoingContent.isNoContent get() = this is OutgoingContent.NoContent

package app.cardreader.storage

import app.cardreader.SerializableMessage

/**
 * A reader software update as fetched from the backend: the command blocks to send to the reader, with the update's
 * [mac] and the [readerId] it was fetched for.
 */
class UpdateResult(val mac: String, val commands: List<SerializableMessage>, val readerId: String)

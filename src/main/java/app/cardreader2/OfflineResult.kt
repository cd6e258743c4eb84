package app.cardreader2

/** The record of a payment the reader approved offline, kept until it is forwarded. */
interface OfflineResult

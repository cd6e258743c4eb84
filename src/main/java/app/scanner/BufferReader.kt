package app.scanner

/**
 * A reader registered on a [ReadPipe]: the pipe hands it out from registerToken and tracks what
 * that reader has consumed; the reader passes it back to awaitBuffer and removeToken.
 */
interface BufferReader

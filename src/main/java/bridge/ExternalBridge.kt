package bridge

/**
 * Link to an outside app the root graph exposes as externalBridge().
 */
interface ExternalBridge

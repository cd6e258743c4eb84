package coordinator

/**
 * The payment "meta system" PaymentSystemModule.provideMetaSystem hands out; the root graph
 * exposes it as coordinator().
 */
interface Coordinator

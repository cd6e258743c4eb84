package gn

import app.logging.Logger2

/** The paired readers the headless API publishes; equal states hold equal readers in one order. */
data class PairedReadersState(val readers: List<PairedReader>) {

    /** Leaves a breadcrumb naming the readers' ids and link states (never names or serials). */
    fun logUpdate(listener: Logger2) {
        listener.addBreadcrumb(
            "Paired readers (${readers.size}): " +
                readers.joinToString { "${it.id.take(8)} ${it.deviceStatusInfo} ${it.updateState}" }
        )
    }

    companion object {
        private val EMPTY = PairedReadersState(emptyList())

        fun empty() = EMPTY

        fun of(readers: List<PairedReader>) = PairedReadersState(readers)
    }
}

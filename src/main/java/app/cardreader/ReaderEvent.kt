package app.cardreader

import cardreader.ReaderConfiguration

/**
 * Events carrying getInfo describe a known reader; those with getState add a state snapshot, and
 * Configured and Reconfigured also carry the configuration. Others are bare markers.
 */
interface ReaderEvent {

    interface ReaderDetected : ReaderEvent {

        val info: CardReaderInfo
    }

    interface Ready : ReaderEvent {

        val info: CardReaderInfo

        val state: CardReaderState
    }

    interface Busy : ReaderEvent {

        val info: CardReaderInfo

        val state: CardReaderState
    }

    interface Updated : ReaderEvent {

        val info: CardReaderInfo

        val state: CardReaderState
    }

    interface Configured : ReaderEvent {

        val info: CardReaderInfo

        val state: CardReaderState

        val configuration: ReaderConfiguration
    }

    interface Reconfigured : ReaderEvent {

        val info: CardReaderInfo

        val state: CardReaderState

        val configuration: ReaderConfiguration
    }

    interface Paused : ReaderEvent

    interface Stopped : ReaderEvent

    interface Connected : ReaderEvent

    interface Idle : ReaderEvent

    interface Initializing : ReaderEvent

    interface Connecting : ReaderEvent

    interface ErrorState : ReaderEvent

    /**
     * FailedState and ClosedState report their cause as a ReaderConnectionEvent, such as
     * LostConnection.
     */
    interface FailedState : ReaderEvent {

        val reason: ReaderConnectionEvent
    }

    interface ClosedState : ReaderEvent {

        val reason: ReaderConnectionEvent
    }

    interface Failed : ReaderEvent

    /**
     * An event that answers something the reader was asked to do, such as applying a configuration.
     */
    interface ReaderResult : ReaderEvent

    /**
     * A step of the reader's configuration: it started, or it failed.
     */
    interface Configuration : ReaderEvent {

        val info: CardReaderInfo
    }

    /**
     * A step of a session the reader runs (a transaction, a software update), as its states report it.
     */
    interface Base : ReaderEvent

    /**
     * The reader went back to its start screen; whatever it was showing for a payment is gone.
     */
    interface Reset : ReaderEvent

    /**
     * The reader restarted; like Reset, nothing it showed before is on screen any more.
     */
    interface Restarted : ReaderEvent

    /**
     * The connection to the reader was lost.
     */
    interface Disconnected : ReaderEvent

    /**
     * The reader reports it is alive; nothing about a payment changed.
     */
    interface Heartbeat : ReaderEvent

    /** The state a reader is in before anything happened to it. */
    interface Initial : ReaderEvent

    /** The reader is asleep, or going to sleep. */
    interface Asleep : ReaderEvent

    /** The reader was told to sleep and answered. */
    interface Sleep : ReaderEvent

    /** The reader is being woken up. */
    interface Wake : ReaderEvent

    /** The reader's answer or key could not be used. */
    interface Invalid : ReaderEvent

    /** The reader is in a state its driver does not know. */
    interface Unknown : ReaderEvent

    /** A known reader that has no configuration yet. */
    interface NotConfigured : ReaderEvent {

        val info: CardReaderInfo
    }

    /** A step of a known reader's configuration. */
    interface Configuring : ReaderEvent {

        val info: CardReaderInfo
    }

    /** A configured reader on its way to a software update. */
    interface Updating : ReaderEvent {

        val info: CardReaderInfo

        val state: CardReaderState

        val configuration: ReaderConfiguration
    }

    /** A reader waiting for the amount of the next payment. */
    interface WaitingForAmount : ReaderEvent {

        val info: CardReaderInfo

        val state: CardReaderState
    }

    /**
     * The reader is closing its connection; like Disconnected, a pairing in progress ends here.
     */
    interface Disconnecting : ReaderEvent

    /**
     * The device that answered is not a reader this SDK can pair with.
     */
    interface InvalidReader : ReaderEvent

    /**
     * The reader's hardware is not one this SDK supports.
     */
    interface InvalidHardware : ReaderEvent

    /**
     * The reader was asked to shut down and is doing so.
     */
    interface ShuttingDown : ReaderEvent

    /**
     * A state of a connected reader that is doing something (configuring, updating, running a
     * payment); an action it has no transition for is an error here.
     */
    interface Active : ReaderEvent

    /**
     * A state that belongs to an open session with the reader, such as a software update or a
     * card read.
     */
    interface Session : ReaderEvent
}

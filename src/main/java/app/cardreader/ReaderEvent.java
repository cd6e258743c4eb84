package app.cardreader;

import cardreader.ReaderConfiguration;

/**
 * Events carrying getInfo describe a known reader; those with getState add a state snapshot, and
 * Configured and Reconfigured also carry the configuration. Others are bare markers.
 */
public interface ReaderEvent {

    public interface ReaderDetected extends ReaderEvent {

        CardReaderInfo getInfo();
    }

    public interface Ready extends ReaderEvent {

        CardReaderInfo getInfo();

        CardReaderState getState();
    }

    public interface Busy extends ReaderEvent {

        CardReaderInfo getInfo();

        CardReaderState getState();
    }

    public interface Updated extends ReaderEvent {

        CardReaderInfo getInfo();

        CardReaderState getState();
    }

    public interface Configured extends ReaderEvent {

        CardReaderInfo getInfo();

        CardReaderState getState();

        ReaderConfiguration getConfiguration();
    }

    public interface Reconfigured extends ReaderEvent {

        CardReaderInfo getInfo();

        CardReaderState getState();

        ReaderConfiguration getConfiguration();
    }

    public interface Paused extends ReaderEvent {}

    public interface Stopped extends ReaderEvent {}

    public interface Connected extends ReaderEvent {}

    public interface Idle extends ReaderEvent {}

    public interface Initializing extends ReaderEvent {}

    public interface Connecting extends ReaderEvent {}

    public interface ErrorState extends ReaderEvent {}

    /**
     * FailedState and ClosedState report their cause as a ReaderConnectionEvent, such as
     * LostConnection.
     */
    public interface FailedState extends ReaderEvent {

        ReaderConnectionEvent getReason();
    }

    public interface ClosedState extends ReaderEvent {

        ReaderConnectionEvent getReason();
    }

    public interface Failed extends ReaderEvent {}

    /**
     * An event that answers something the reader was asked to do, such as applying a configuration.
     */
    public interface ReaderResult extends ReaderEvent {}

    /**
     * A step of the reader's configuration: it started, or it failed.
     */
    public interface Configuration extends ReaderEvent {}

    /**
     * A step of a session the reader runs (a transaction, a software update), as its states report it.
     */
    public interface Base extends ReaderEvent {}

    /**
     * The reader went back to its start screen; whatever it was showing for a payment is gone.
     */
    public interface Reset extends ReaderEvent {}

    /**
     * The reader restarted; like Reset, nothing it showed before is on screen any more.
     */
    public interface Restarted extends ReaderEvent {}

    /**
     * The connection to the reader was lost.
     */
    public interface Disconnected extends ReaderEvent {}

    /**
     * The reader reports it is alive; nothing about a payment changed.
     */
    public interface Heartbeat extends ReaderEvent {}

    /** The state a reader is in before anything happened to it. */
    public interface Initial extends ReaderEvent {}

    /** The reader is asleep, or going to sleep. */
    public interface Asleep extends ReaderEvent {}

    /** The reader was told to sleep and answered. */
    public interface Sleep extends ReaderEvent {}

    /** The reader is being woken up. */
    public interface Wake extends ReaderEvent {}

    /** The reader's answer or key could not be used. */
    public interface Invalid extends ReaderEvent {}

    /** The reader is in a state its driver does not know. */
    public interface Unknown extends ReaderEvent {}

    /** A known reader that has no configuration yet. */
    public interface NotConfigured extends ReaderEvent {

        CardReaderInfo getInfo();
    }

    /** A step of a known reader's configuration. */
    public interface Configuring extends ReaderEvent {

        CardReaderInfo getInfo();
    }

    /** A configured reader on its way to a software update. */
    public interface Updating extends ReaderEvent {

        CardReaderInfo getInfo();

        CardReaderState getState();

        ReaderConfiguration getConfiguration();
    }

    /** A reader waiting for the amount of the next payment. */
    public interface WaitingForAmount extends ReaderEvent {

        CardReaderInfo getInfo();

        CardReaderState getState();
    }

    /**
     * The reader is closing its connection; like Disconnected, a pairing in progress ends here.
     */
    public interface Disconnecting extends ReaderEvent {}

    /**
     * The device that answered is not a reader this SDK can pair with.
     */
    public interface InvalidReader extends ReaderEvent {}

    /**
     * The reader's hardware is not one this SDK supports.
     */
    public interface InvalidHardware extends ReaderEvent {}

    /**
     * The reader was asked to shut down and is doing so.
     */
    public interface ShuttingDown extends ReaderEvent {}

    /**
     * A state of a connected reader that is doing something (configuring, updating, running a
     * payment); an action it has no transition for is an error here.
     */
    public interface Active extends ReaderEvent {}

    /**
     * A state that belongs to an open session with the reader, such as a software update or a
     * card read.
     */
    public interface Session extends ReaderEvent {}
}

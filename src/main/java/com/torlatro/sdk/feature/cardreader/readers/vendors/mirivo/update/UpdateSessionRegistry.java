/*
 * Runs software-update handling for connected Mirivo readers. On connect, the registry creates one
 * UpdateSession per reader tag and subscribes it to that reader's state, then removes and
 * unsubscribes it on error. A session answers a software-update event with a start, failure or
 * up-to-date command. It answers a reset event by sending pending commands one at a time, then
 * finishing with a request built from the RESET_DEVICE configuration. Replies go back through the
 * reader's own ReaderStateSource.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update;

import app.cardreader.CommandSpec;
import app.cardreader.ReaderCallback2;
import app.cardreader.ReaderEvent;
import app.cardreader.ReaderStateSource;
import app.cardreader.SerializableMessage;
import app.network.NetworkClientFactory;
import app.service.ServiceProvider;

import com.torlatro.sdk.commons.network.NetworkClient;
import com.torlatro.sdk.commons.network.Scope;
import com.torlatro.sdk.commons.thread.EventsLoop;
import com.torlatro.sdk.commons.util.Log;
import com.torlatro.sdk.feature.cardreader.readers.ErrorKeys;
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.core.Translations;
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate;

import events.EventObserver;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import reader.protocol.FeatureFlag;
import reader.protocol.NetworkRequest;

import status.UpdateState.UpToDateState;

/**
 * Keeps one UpdateSession per connected Mirivo reader, keyed by reader tag; all access to sessions
 * is under this object's lock.
 */
public final class UpdateSessionRegistry implements ReaderCallback2 {

    /**
     * Maps each reader tag to its session in insertion order; it is only touched inside
     * synchronized(this), and onConnected keeps it to one session per tag.
     */
    @NotNull
    private final Map sessions;
    /**
     * apiClient, translations, updater and commandFactory are handed unchanged to each new
     * UpdateSession; eventsLoop is only used to start sessions.
     */
    @NotNull
    private final NetworkClientFactory apiClient;
    @NotNull
    private final Translations translations;
    @NotNull
    private final EventsLoop eventsLoop;
    @NotNull
    private final FeatureFlag updater;
    @NotNull
    private final ServiceProvider commandFactory;

    /**
     * Removes the tag's session under the lock but calls stop after leaving it, so unsubscribing
     * never holds the registry lock; an unknown tag, or a repeat error for a tag already removed,
     * does nothing.
     */
    @Override
    public void onError(@NotNull final String tag) {
        UpdateSession session = null;
        synchronized (this) {
            UpdateSession removed = (UpdateSession) this.sessions.remove(tag);
            if (removed != null) {
                session = removed;
            }
        }

        if (session != null) {
            session.stop();
        }

    }

    /**
     * Readers of any model other than the five listed are ignored. If the tag is still registered
     * because no onError came since its last connect, the method throws AssertionError and leaves
     * the existing session in place.
     */
    @Override
    public void onConnected(@NotNull final String tag, @NotNull final ReaderModel model, @NotNull final ReaderStateSource readerListener) {
        if (model != ReaderModel.MirivoV3 && model != ReaderModel.MirivoV1 && model != ReaderModel.MirivoV2 && model != ReaderModel.MirivoTouchV1 && model != ReaderModel.MirivoTerminal2) {
            return;
        }

        UpdateSession session;
        synchronized (this) {
            if (this.sessions.containsKey(tag)) {
                throw new AssertionError("Reader with tag '" + tag + "' already registered");
            }

            session = new UpdateSession(this.apiClient, readerListener, this.translations, this.updater, this.commandFactory);
            this.sessions.put(tag, session);
        }

        session.start(this.eventsLoop);
    }

    public UpdateSessionRegistry(final NetworkClientFactory apiClient, final Translations translations, final EventsLoop eventsLoop, final FeatureFlag updater, final ServiceProvider commandFactory) {
        this.apiClient = apiClient;
        this.translations = translations;
        this.eventsLoop = eventsLoop;
        this.updater = updater;
        this.commandFactory = commandFactory;
        this.sessions = new LinkedHashMap();
    }

    /**
     * Keeps no state between events: each reply is decided from the incoming event alone and sent
     * back through readerListener, the same source it subscribes to.
     */
    public static final class UpdateSession implements EventObserver {
        @NotNull
        private final NetworkClientFactory apiClient;
        @NotNull
        private final ReaderStateSource readerListener;
        @NotNull
        private final Translations translations;
        @NotNull
        private final FeatureFlag updater;
        @NotNull
        private final ServiceProvider commandFactory;

        /**
         * Event types other than the two UpdateState kinds are dropped without any reply.
         */
        public void dispatch(@NotNull final ReaderEvent event) {
            if (event instanceof UpdateState.SoftwareUpdateState) {
                this.handleSoftwareUpdate((UpdateState.SoftwareUpdateState) event);
            } else if (event instanceof UpdateState.ResetUpdateState) {
                this.handleReset((UpdateState.ResetUpdateState) event);
            }

        }

        private final void handleSoftwareUpdate(UpdateState.SoftwareUpdateState state) {

            SerializableMessage softwareUpdateSendData;
            // The update path is taken only when updater.isEnabled() is false and the device
            // reports Available or Necessary; any other combination, including an enabled flag,
            // sends Finished with UpToDateState. Each branch sends exactly one command.
            if (!this.updater.isEnabled() && (state.getDeviceState()
                    .getReaderSoftwareUpdate() == ReaderSoftwareUpdate.Available || state.getDeviceState()
                    .getReaderSoftwareUpdate() == ReaderSoftwareUpdate.Necessary)) {
                softwareUpdateSendData = (SerializableMessage) state.getDeviceState().getConfigurations().get("SOFTWARE_UPDATE");
                // A missing SOFTWARE_UPDATE entry and one with no items are treated alike: a
                // warning plus Failed(EmptySoftwareUpdateCommand).
                if (softwareUpdateSendData != null && !softwareUpdateSendData.getItems().isEmpty()) {
                    String context = softwareUpdateSendData.getContext();
                    // Items alone are not enough; a null context fails with EmptyContext and a
                    // translated generic error text.
                    if (context == null) {
                        this.readerListener
                                .handle(new UpdateCommands.Failed(ReaderConfigurator.Error.EmptyContext, this.translations.translate(Translations.LocaleSource.Account, ErrorKeys.UNKNOWN)));
                    } else {
                        this.readerListener.handle(new UpdateCommands.StartSoftwareUpdate(context, softwareUpdateSendData.getItems()));
                    }
                } else {
                    MirivoSoftwareUpdaterKt.getReaderUpdaterLog(Log.Companion).warn("Missing software update named command", null);
                    this.readerListener
                            .handle(new UpdateCommands.Failed(ReaderConfigurator.Error.EmptySoftwareUpdateCommand, this.translations.translate(Translations.LocaleSource.Account, ErrorKeys.UNKNOWN)));
                }
            } else {
                this.readerListener.handle(new UpdateCommands.Finished(UpToDateState.INSTANCE));
            }

        }

        /**
         * Advances the reset by one command per event, using the result count as the cursor. With
         * 3 commands and 1 result it sends commands[1]; with 0 commands it goes straight to the
         * reset request.
         */
        private final void handleReset(UpdateState.ResetUpdateState state) {

            // Send the next pending command until every command has a result.
            int i = state.getResults().size();
            if (i < state.getCommands().size()) {
                readerListener.handle(new UpdateCommands.UpdateBlock(((CommandSpec) state.getCommands().get(i)).builder()));
                return;
            }

            // This point is reached once results are at least as many as commands. A missing or
            // empty RESET_DEVICE entry logs a warning and fails with EmptyResetDeviceCommand.
            SerializableMessage sendData = (SerializableMessage) state.getDeviceState().getConfigurations().get("RESET_DEVICE");
            if (sendData != null && !sendData.getItems().isEmpty()) {
                // More than one reset item throws AssertionError instead of choosing one.
                if (sendData.getItems().size() > 1) {
                    throw new AssertionError("Enforced by backend that reset named command will always be only one command");
                }

                // A new payment-scope network client is created for each reset, using the service
                // taken from commandFactory.
                NetworkClient client = NetworkClientFactory.DefaultImpls.createNetworkClientDefault(apiClient, commandFactory.getService(), Scope.Payment, null, null, 0L, 0L, 0L, null, 252, null);
                NetworkRequest networkRequest = new NetworkRequest(state.getDeviceState().getTimestamp(), state.getContext(), sendData.getItems().get(0), client);
                // All collected results travel with the request inside the Finished payload.
                ResetCommandSession.Payload resetUpdateState = new ResetCommandSession.Payload(state.getResults(), networkRequest);
                readerListener.handle(new UpdateCommands.Finished(resetUpdateState));
            } else {
                MirivoSoftwareUpdaterKt.getReaderUpdaterLog(Log.Companion).warn("Missing reset device named command", null);
                readerListener.handle(new UpdateCommands.Failed(ReaderConfigurator.Error.EmptyResetDeviceCommand, this.translations.translate(Translations.LocaleSource.Account, ErrorKeys.UNKNOWN)));
            }

        }

        /**
         * Subscribes to the reader's state with the given loop; the registry calls stop when
         * onError removes this session.
         */
        public final void start(@NotNull final EventsLoop eventsLoop) {
            this.readerListener.getState().subscribe(this, eventsLoop);
        }

        public final void stop() {
            this.readerListener.getState().unsubscribe(this);
        }

        public UpdateSession(final NetworkClientFactory apiClient, final ReaderStateSource readerListener, final Translations translations, final FeatureFlag updater, final ServiceProvider commandFactory) {
            this.apiClient = apiClient;
            this.readerListener = readerListener;
            this.translations = translations;
            this.updater = updater;
            this.commandFactory = commandFactory;
        }

        /**
         * Every item is cast to ReaderEvent, so a value of any other type throws
         * ClassCastException.
         */
        @Override
        public void onNext(Object object) {
            this.dispatch((ReaderEvent) object);
        }
    }


}

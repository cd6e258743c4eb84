package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update;

import app.cardreader.ReaderEvent;

import cardreader.ReaderConfiguration;

import java.util.List;

public interface UpdateState extends ReaderEvent.Base {

    ReaderConfiguration getDeviceState();

    public interface SoftwareUpdateState extends UpdateState {
    }

    public interface ResetUpdateState extends UpdateState {

        /**
         * Commands and results pair up by position, so results.size() is the index of the next
         * command to send.
         */
        List getCommands();

        List getResults();

        String getContext();
    }
}

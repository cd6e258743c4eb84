/*
 * Adapts a ReadersSettingsViewModel to an Android ViewModel. It builds the settings model from the
 * card reader feature's readers and forwards every intent to it. It sends Start on the first load
 * request and Stop when the ViewModel is cleared, and later load requests can only switch to
 * direct pairing.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers;

import androidx.lifecycle.ViewModel;

import com.torlatro.sdk.feature.cardreader.models.readers.ReadersSettingsViewModel;
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature;

import dcc.DccData;

import events.ReaderSettings;

import lifecycle.ScannerLifecycle;

final public class ReadersViewModel extends ViewModel implements ScannerLifecycle {

    final private ReadersSettingsViewModel settingsViewModel = new ReadersSettingsViewModel(
            CardReaderFeature.Companion.getReaders(),
            null,
            2,
            null
    );

    /**
     * Captured once at construction, so this field must stay declared after settingsViewModel,
     * which it reads; getState always returns this same object.
     */
    final private ReaderSettings state = settingsViewModel.getState();

    private boolean hasLoaded;

    public static void requestLoadDefault(ReadersViewModel viewModel, DccData dccData, int mask, Object marker) {
        // The marker is ignored; bit 0 of mask drops dccData, so a mask of 1 behaves as
        // requestLoad(null).
        viewModel.requestLoad((mask & 1) != 0 ? null : dccData);
    }

    public final void requestLoad(DccData dccData) {
        // Only the first call starts the model, even when dccData is null; later calls with null
        // data do nothing.
        if (hasLoaded) {
            if (dccData != null) {
                settingsViewModel.onIntent(
                        new ReadersSettingsViewModel.Intent2.SwitchToDirectPair(dccData)
                );
            }
            return;
        }
        hasLoaded = true;
        settingsViewModel.onIntent(new ReadersSettingsViewModel.Intent2.Start(dccData));
    }

    public void dispatch(ReadersSettingsViewModel.Intent2 intent) {
        settingsViewModel.onIntent(intent);
    }

    @Override
    public void accept(Object o) {
        // A value that is not an Intent2 makes this cast throw ClassCastException.
        dispatch((ReadersSettingsViewModel.Intent2) o);
    }

    @Override
    public ReaderSettings getState() {
        return state;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        settingsViewModel.onIntent(ReadersSettingsViewModel.Intent2.Stop.INSTANCE);
    }
}

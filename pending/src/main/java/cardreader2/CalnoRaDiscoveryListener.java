/*
 * Observes reader-list updates and registers a built-in reader with the readers manager when no
 * reader of that model is listed. onNext casts each event to ReadersManager.b_2 and passes it to
 * handleReaderUpdate. That method calls handleCalnoRa for an a_2 state, for an empty b_3 list, or
 * for a b_3 list with no entry of the registered model. handleCalnoRa builds fixed reader info
 * from config and gets a fresh source from readerFactory on each call.
 */
package cardreader2;

import app.cardreader.CardReaderInfo;
import app.cardreader.ReaderCapabilities;
import app.cardreader.ReaderSoftwareInfo;
import app.cardreader.ReaderStateSource;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor;
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel;
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager;

import events.EventObserver;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class CalnoRaDiscoveryListener implements EventObserver {

    // Registers the built-in reader unless the reader list already holds one.
    public void handleReaderUpdate(ReadersManager.b_2 state) {
        boolean containMirivo = false;
        // An a_2 state registers without inspecting anything, and nothing here records an earlier
        // registration, so each such update registers again.
        if (state instanceof ReadersManager.b_2.a_2) {
            handleCalnoRa();
            return;
        }

        if (state instanceof ReadersManager.b_2.b_3) {
            List readers = ((ReadersManager.b_2.b_3)state).b() ;
            if (readers.isEmpty()) {
                handleCalnoRa();
                return;
            }

            for(Object readerState : readers) {
                // Each list element is cast to readers.b_2 and its model is read through b().d();
                // an element of another type throws ClassCastException. The scan stops at the
                // first element of the registered model.
                ReaderModel readerModel = ((com.torlatro.sdk.feature.cardreader.readers.b_2)readerState).b().d();
                if (readerModel == ReaderModel.MirivoTouchV1) {
                    containMirivo = true;
                    break;
                }
            }

            if (containMirivo == false) {
                handleCalnoRa();
            }
        }

    }

    @Override
    public void onNext(Object state) {
        // Any event that is not a ReadersManager.b_2 fails this cast with ClassCastException,
        // while b_2 subtypes other than a_2 and b_3 pass through handleReaderUpdate with no
        // effect.
        this.handleReaderUpdate((ReadersManager.b_2)state);
    }

    public CalnoRaDiscoveryListener(com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.a_2 config, ReadersManager readersManager, Function0<? extends ReaderStateSource> readerFactory) {
        super();
        this.config = config;
        this.readersManager = readersManager;
        this.readerFactory = readerFactory;
    }

    private final void handleCalnoRa() {
        CardReaderInfo info = new CardReaderInfo(
                ReaderModel.MirivoTouchV1,
                this.config.getName(),
                ReaderColor.Unknown,
                "",
                new ReaderCapabilities(false, true, false, true, false),
                new ReaderSoftwareInfo(0L, "", "", null, 8, null),
                0,
                0, 192,
                null
        );
        // readerFactory is invoked on each registration, so each registered entry gets its own
        // ReaderStateSource.
        this.readersManager.b(new ReadersManager.a_2.e_2(this.config.getTag(), info, (ReaderStateSource)this.readerFactory.invoke())) ;
    }

    public final com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.a_2 config;

    public final ReadersManager readersManager;

    public final Function0 readerFactory;
}

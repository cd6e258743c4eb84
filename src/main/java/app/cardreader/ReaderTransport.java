/*
 * A reader state source that also gives a StateFlow and the TransportType it runs over.
 */
package app.cardreader;

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType;

import kotlinx.coroutines.flow.StateFlow;

public interface ReaderTransport extends ReaderStateSource {

   StateFlow getStateFlow();

   TransportType getTransportType();
}

/*
 * Contract for reading a c_2 from a binary stream, with session store and tipping storage passed
 * alongside; read failures surface as IOException.
 */
package cardreader.storage;

import com.torlatro.sdk.feature.cardreader.payment.configuration.c_2;

import session.CardReaderSessionStore;

import java.io.DataInputStream;
import java.io.IOException;

public interface ConfigParser {

    c_2 parse(DataInputStream stream, CardReaderSessionStore sessionStore, TippingStorage tippingStorage) throws IOException;
}

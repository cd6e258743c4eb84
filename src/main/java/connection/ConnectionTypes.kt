package connection

import app.cardreader.ReaderStateSource
import zl.TransportChannel

/**
 * The transport the reader is reached over, as the analytics events name it ("Usb", "Bluetooth",
 * …); null when the reader does not tell or no transport is up.
 */
fun ReaderStateSource.connectionType(): String? = (this as? TransportChannel)?.transport?.value?.text

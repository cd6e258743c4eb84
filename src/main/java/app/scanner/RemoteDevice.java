/*
 * Remote device identified by address whose service list is fetched by a blocking call that may
 * fail or be interrupted.
 */
package app.scanner;

import java.io.IOException;
import java.util.List;

public abstract interface RemoteDevice {
   String getAddress();

   List getServices() throws IOException, InterruptedException;
}

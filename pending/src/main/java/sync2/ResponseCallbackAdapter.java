/*
 * Routes success and error events onto an a_2.a_3 callback. A success is wrapped in a new b_2 and
 * passed to callback.b, and an IOException goes to callback.a.
 */
package sync2;

import com.zalsavel.android.net.u_2;
import com.torlatro.sdk.commons.network.a_2;
import com.torlatro.sdk.commons.network.b_2;

import java.io.IOException;

public final class ResponseCallbackAdapter {
  private final a_2.a_3 callback;

  public ResponseCallbackAdapter(a_2.a_3 callback) {
    super();
    this.callback = callback;
  }

  /**
   * Only IOExceptions reach the callback; any other throwable is rethrown unchanged to the caller,
   * whether checked or not.
   */
  public final void onError(Throwable error) {
    if (error instanceof IOException) {
      callback.a((IOException) error);
    } else {
      throw ResponseCallbackAdapter.<RuntimeException>rethrow(error);
    }
  }

  public final void onSuccess(u_2 response) {
    callback.b(new b_2(null, response));
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable object is thrown; the RuntimeException
    // return type only lets callers write throw.
    throw (T) thrown;
  }
}

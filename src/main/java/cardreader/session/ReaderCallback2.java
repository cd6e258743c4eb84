/*
 * Declares two no-argument callbacks, one for readiness and one for failure.
 */
package cardreader.session;

public interface ReaderCallback2 {

  public void onReady();

  public void onFailed();

}

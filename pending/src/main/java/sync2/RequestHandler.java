/*
 * Handler contract: fetch a request list into a callback, plus a tag and priority.
 */
package sync2;

import com.torlatro.sdk.commons.network.a_2;

import java.util.List;

public interface RequestHandler {
  void fetch(List requests, a_2.a_3 callback);

  String getTag();

  int getPriority();
}

/*
 * Single-method callback that receives a Capture paired with an Attribute.
 */
package app.callback2;

import capture.Attribute;
import capture.Capture;

public interface ResultCallback {

    public void onResult(Capture capture, Attribute attribute);

}

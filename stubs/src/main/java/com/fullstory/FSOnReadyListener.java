// Stand-in for the FullStory SDK's ready callback (see FS).
package com.fullstory;

public interface FSOnReadyListener {
    void onReady(FSSessionData data);
}

// Stand-in for the FullStory SDK's marker for self-drawn views and drawables (see FS); it has no members.
package com.fullstory.instrumentation;

public interface FSDraw {
}

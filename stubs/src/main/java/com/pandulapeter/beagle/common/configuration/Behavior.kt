// Stand-in for the Beagle debug menu's behaviour settings (io.github.pandulapeter.beagle, not served by any
// registry); the app only passes default instances.
package com.pandulapeter.beagle.common.configuration

class Behavior

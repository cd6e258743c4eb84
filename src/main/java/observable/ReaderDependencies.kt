package observable

import events.ReaderSettings
import profile.UserProfile

/**
 * The signed-in user's profile as the readers depend on it (null while nobody is signed in): the
 * reader configurator asks the backend for the user's reader configuration with it.
 */
typealias ReaderDependencies = ReaderSettings<UserProfile?>

package auth

/** The backend's sign-in and cash register commands under the name the data layer imports. */
typealias AuthRemote = remote.AuthRemote

package identity

/**
 * The analytics user-id source the service module builds (ServiceModule.provideDefaultComponent);
 * the trackers it would be handed to do not exist in this program, so nothing reads from it yet.
 */
class UserIdProvider

package remote

/**
 * The backend's view of this cash register's current shift (ShiftServerRemote); the event sender
 * replaces the local shift with it when the local one is marked outdated.
 */
interface ShiftRemote {
    suspend fun getCurrentShift(): AuthRemote.OccupyCashRegisterResult.CurrentShift
}

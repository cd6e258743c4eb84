package remote

/**
 * The backend's view of this cash register's shift.
 */
interface ShiftRemote {
    /** The shift the server holds open for this cash register, with its totals and cash events. */
    suspend fun getCurrentShift(): AuthRemote.OccupyCashRegisterResult.CurrentShift
}

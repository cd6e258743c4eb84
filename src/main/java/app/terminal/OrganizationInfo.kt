package app.terminal

/**
 * When the UUID is null, helpers fall back to the object's own UUID.
 */
interface OrganizationInfo {
    val organizationUUID: String?
}

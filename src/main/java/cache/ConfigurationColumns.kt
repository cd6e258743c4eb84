package cache

/**
 * The columns a stored reader configuration is read back from, in the order the reads index them.
 */
object ConfigurationColumns {

    fun keys(): Array<String> = arrayOf(
        "update_time",
        "software_update",
        "pin_by_pass",
        "commands",
        "software_version",
        "firmware_version",
        "user_info_hash",
        "store_and_forward",
    )
}

package readerstorage

/**
 * The columns a stored reader is read back from, in the order the reads index them.
 */
object MirivoTransport {

    fun readerColumns(): Array<String> = arrayOf(
        "tag",
        "name",
        "model",
        "color",
        "serial",
        "pa_version_code",
        "pa_version_name",
        "fw_version",
        "ble_version",
        "hw_capabilities",
        "dukpt_ksn_size",
    )
}

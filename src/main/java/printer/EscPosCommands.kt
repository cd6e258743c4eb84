/*
 * Shared byte sequences written by both printers. Some are complete commands. printModeCommand,
 * codePageCommand and leftMarginPrefixCommand are prefixes that callers follow with operand bytes.
 * rasterImageCommand is always followed by a four-byte header giving width and height.
 */
package printer

internal abstract class EscPosCommands {

    companion object {
        val initCommand = byteArrayOf(0x1B.toByte(), '@'.toByte()) 
        val leftMarginPrefixCommand = byteArrayOf(0x1D.toByte(), 'L'.toByte()) 
        val leftMarginCommand = byteArrayOf(0x1D.toByte(), 'L'.toByte(), 0, 0) 
        val rasterImageCommand = byteArrayOf(0x1D.toByte(), 'v'.toByte(), '0'.toByte(), 0) 
        val printModeCommand = byteArrayOf(0x1B.toByte(), '!'.toByte()) 
        val codePageCommand = byteArrayOf(0x1B.toByte(), 't'.toByte()) 
        val feedCommand = byteArrayOf(0x1B.toByte(), 'd'.toByte(), 1) 
        val cutCommand = byteArrayOf(0x1D.toByte(), 'V'.toByte(), 'B'.toByte(), 0) 
        val drawerKickCommand = byteArrayOf(0x1B.toByte(), 'p'.toByte(), 0, 0x1D.toByte(), 0xFA.toByte()) 
        val statusCommand = byteArrayOf(16, 4, 1) 
    }
    
}

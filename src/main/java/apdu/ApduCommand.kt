package apdu

/**
 * A command APDU as sent by the card reader: class and instruction bytes, two parameter bytes and
 * an optional data field.
 */
class ApduCommand(bytes: ByteArray) {
    val cla: Int
    val ins: Int
    val p1: Int
    val p2: Int
    val data: ByteArray

    init {
        require(bytes.size >= 4) { "APDU shorter than its 4-byte header" }
        cla = bytes[0].toInt() and 0xFF
        ins = bytes[1].toInt() and 0xFF
        p1 = bytes[2].toInt() and 0xFF
        p2 = bytes[3].toInt() and 0xFF
        // Case 3/4 commands carry Lc followed by Lc bytes of data.
        data = if (bytes.size > 5) {
            val lc = bytes[4].toInt() and 0xFF
            require(bytes.size >= 5 + lc) { "APDU data shorter than Lc" }
            bytes.copyOfRange(5, 5 + lc)
        } else ByteArray(0)
    }
}

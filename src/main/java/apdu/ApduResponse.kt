package apdu

/**
 * A response APDU: the data field followed by the two status bytes.
 */
class ApduResponse(val status: ApduStatus, val data: String = "") {
    fun toBytes(): ByteArray =
        data.toByteArray(Charsets.US_ASCII) + byteArrayOf(status.sw1.toByte(), status.sw2.toByte())
}

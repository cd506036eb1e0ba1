package apdu

/**
 * Status words (SW1 SW2) of a response APDU.
 */
enum class ApduStatus(val sw1: Int, val sw2: Int) {
    SUCCESS(0x90, 0x00),
    ERROR(0x6F, 0x00),
    CLASS_NOT_SUPPORTED(0x6E, 0x00),
    INSTRUCTION_NOT_SUPPORTED(0x6D, 0x00),
}

package util

/**
 * Runs the block only when the flag (a module's enabled state) is true.
 */
inline fun Boolean.whenEnabled(block: () -> Unit) {
    if (this) block()
}

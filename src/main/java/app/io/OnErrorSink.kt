/*
 * Wraps a delegate sink so that I/O failures go to a callback instead of reaching the caller. The
 * failed flag is shared by write, flush and close: whichever first catches an IOException sets it,
 * and each of the three checks it before touching the delegate again.
 */
package app.io

import java.io.EOFException
import java.io.IOException

import stream.ByteSink
import stream.DataBuffer
import stream.DelegatingSink

/**
 * Sink that reports the first I/O failure to [onException] and silently
 * discards all further writes, flushes and closes afterwards.
 */
class OnErrorSink(
        delegate: ByteSink,
        @JvmField val onException: (IOException) -> Unit
) : DelegatingSink(delegate) {
    @JvmField
    var failed = false

    @Throws(EOFException::class)
    override fun write(source: DataBuffer, l: Long) {
        if (failed) {
            // Drops l bytes from source without forwarding them, so the caller's buffer is drained
            // as a real write would drain it.
            source.skip(l)
            return
        }

        try {
            super.write(source, l)
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun close() {
        if (failed) return

        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        if (failed) return

        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }
}

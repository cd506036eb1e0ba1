package util

import android.util.Log

object BundleUtils {
    /**
     * Closes the message in [builder] with [end] and logs it at [priority] under [tag].
     */
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, end: Char, priority: Int, tag: String) {
        builder.append(end)
        Log.println(priority, tag, builder.toString())
    }
}

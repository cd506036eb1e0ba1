/*
 * Stores objects with Java serialization as files in the application's cache directory and reads
 * them back. Loading and saving check cacheEnabled and isCacheUsable first and turn any failure
 * into null or false, so callers never see an exception; deleting skips both checks. The CacheKey
 * helpers map each enum constant to a file name built from the enum's canonical class name and the
 * constant's name.
 */
package app.prefs

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import pl.edu.velvaro.mobilny.MusosApplication

object FileCache {
    // True only when the application is available and its cache directory is readable and writable.
    val isCacheUsable: Boolean
        @JvmStatic get() = runCatching { MusosApplication.application() }.getOrNull()?.run {
            cacheDir.exists() && cacheDir.canWrite() && cacheDir.canRead()
        } ?: false

    @JvmField
    var flagged = false

    @JvmField
    var cacheEnabled: Boolean = true

    @JvmStatic
    fun loadFile(filename: String): Any? {
        // Yields null when caching is off, the directory is unusable, the file is missing or it
        // fails to deserialize.
        return if (cacheEnabled && isCacheUsable) runCatching {
            FileInputStream(File(MusosApplication.application().cacheDir.path + "/" + filename))
                    .use { ObjectInputStream(it).use { objectInputStream -> objectInputStream.readObject() } }
        }.getOrNull() else null
    }

    @JvmStatic
    fun deleteFile(filename: String) {
        runCatching {
            File(MusosApplication.application().cacheDir.path + "/" + filename).delete()
        }
    }

    @JvmStatic
    fun saveFile(filename: String, o: Any?): Boolean {
        return (cacheEnabled && isCacheUsable
                && runCatching {
            FileOutputStream(File(MusosApplication.application().cacheDir.path + "/" + filename))
                    .use { ObjectOutputStream(it).use { objectOutputStream -> objectOutputStream.writeObject(o) } }
        }.isSuccess)
    }

    enum class CacheKey {
        REFRESH_GRADES,
        REFRESH_DASHBOARD,
        API_VERSION,
        FIREBASE_USER,
        GUIDE,
        NFC_CARD,
        NFC_CARD_USER,
        DEFAULT_CALENDAR,
        DASHBOARD_SEEN_GRADES,
        SELECTED_PROGRAMME_ID,
        SELECTED_PROGRAMME_NAME
    }

    /**
     * For example, GUIDE reads the file named by CacheKey's canonical name followed by "-GUIDE".
     */
    @JvmStatic
    fun loadCached(key: CacheKey): Any? =
            loadFile(CacheKey::class.java.canonicalName!! + "-" + key.name)

    @JvmStatic
    fun saveCached(key: CacheKey, o: Any?) =
            saveFile(CacheKey::class.java.canonicalName!! + "-" + key.name, o)
}

package network

import android.content.Context
import android.os.StatFs
import com.squareup.picasso.Downloader
import java.io.File
import java.io.IOException
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** A [Downloader] which executes requests with an HTTP client that uses a disk cache.  */
class DiskCache : Downloader {
    val client: OkHttpClient

    /**
     * Instantiate a new instance using the specified [Context], caching responses in its cache directory.
     */
    constructor(context: Context) {
        val cacheDir = File(context.applicationContext.cacheDir, "picasso-cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // The 5 MB fallback is used when StatFs rejects the path.
        var size = 5242880L
        // Example: 16 GiB of total storage gives about 328 MB, which is then capped to 50 MB.
        try {
            val statFs = StatFs(cacheDir.absolutePath)
            // Use 2% of the total storage.
            size = statFs.blockCountLong * statFs.blockSizeLong / 50L
        } catch (ignored: IllegalArgumentException) {
        }
        // Bound the cache size between 5 MB and 50 MB.
        val maxSize = Math.max(Math.min(size, 52428800L), 5242880L)
        client = OkHttpClient.Builder().cache(Cache(cacheDir, maxSize)).build()
    }

    /**
     * Instantiate a new instance using the specified client.
     */
    constructor(client: OkHttpClient) {
        this.client = client
    }

    @Throws(IOException::class)
    override fun load(request: Request): Response {
        // Executes the call synchronously.
        return client.newCall(request).execute()
    }

    override fun shutdown() {
        client.cache?.close()
    }
}

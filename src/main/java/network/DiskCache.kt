package network

import android.content.Context
import android.os.StatFs
import java.io.File
import java.io.IOException
import k9.b0_2
import k9.z

/** A [Downloader] which executes requests with an HTTP client that uses a disk cache.  */
class DiskCache : Downloader {
    val client: z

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
        val builder = z.a_2()
        builder.k = k9.c_2(cacheDir, maxSize)
        client = z(builder)
    }

    /**
     * Instantiate a new instance using the specified client.
     */
    constructor(client: z) {
        this.client = client
    }

    @Throws(IOException::class)
    override fun load(request: b0_2): k9.e0_2 {
        // Executes the call synchronously, registering it with the client's dispatcher while it runs.
        val call = o9.e_2(client, request, false)
        // Each call runs at most once. A second attempt throws IllegalStateException.
        if (!call.k.compareAndSet(false, true)) {
            throw IllegalStateException("Already Executed")
        }
        call.j.h()
        call.f()
        try {
            val dispatcher = call.c.c
            synchronized(dispatcher) {
                dispatcher.d.add(call)
            }
            return call.i()
        } finally {
            // The call is removed from the dispatcher even when the call throws.
            val dispatcher = call.c.c
            dispatcher.a(dispatcher.d, call)
        }
    }
}

package app.calendar4

import android.graphics.Bitmap
import e9.h0_2
import kotlin.coroutines.suspendCoroutine

object BitmapLoader {
	/**
	 * Holds callbacks strongly so they are not collected while a load is still pending.
	 */
	val pendingCallbacks = hashSetOf<BitmapCallback>()
	suspend fun loadBitmap(request: e9.y_2): Bitmap? = suspendCoroutine { continuation ->
		BitmapCallback().let { bitmapCallback ->
			pendingCallbacks.add(bitmapCallback)
			bitmapCallback.continuation = continuation
			val startTimeNs = System.nanoTime()
			h0_2.a()
			// A request without these values is handed to request.a at once instead of being
			// loaded.
			if (request.b.a != null || request.b.b != 0) {
				val requestKey = request.a(startTimeNs)
				val strongMemoryCache = h0_2.b(requestKey)
				// On a memory cache hit the callback is completed at once, without starting a
				// load.
				val bitmap = if (e9.r_2.b(0)) request.a.e(strongMemoryCache) else null
				if (bitmap != null) {
					request.a.a(bitmapCallback)
					bitmapCallback.a(bitmap)
				} else {
					request.a.c(e9.e0_2(request.a, bitmapCallback, requestKey, strongMemoryCache))
				}
			} else {
				request.a.a(bitmapCallback)
			}
		}
	}
}

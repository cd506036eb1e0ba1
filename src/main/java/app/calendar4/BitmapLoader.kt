package app.calendar4

import android.graphics.Bitmap
import com.squareup.picasso.RequestCreator
import kotlin.coroutines.suspendCoroutine

object BitmapLoader {
	/**
	 * Holds callbacks strongly so they are not collected while a load is still pending.
	 */
	val pendingCallbacks = hashSetOf<BitmapCallback>()
	suspend fun loadBitmap(request: RequestCreator): Bitmap? = suspendCoroutine { continuation ->
		BitmapCallback().let { bitmapCallback ->
			pendingCallbacks.add(bitmapCallback)
			bitmapCallback.continuation = continuation
			// On a memory cache hit Picasso completes the callback at once, without starting a load.
			request.into(bitmapCallback)
		}
	}
}

package app.calendar4

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BitmapCallback :  e9.d0_2  {

	lateinit var continuation: Continuation<Bitmap?>

	override fun a(bitmap: Bitmap) {
		// Removal releases the strong reference kept by the loader and must happen before
		// resuming.
		BitmapLoader.pendingCallbacks.remove(this)
		continuation.resume(bitmap)
	}

	override fun b(e: Exception) {
		BitmapLoader.pendingCallbacks.remove(this)
		continuation.resume( null)
	}

}

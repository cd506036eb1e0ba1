/*
 * A Picasso target that hands the loaded bitmap, or null on failure, to a suspended coroutine, and
 * takes itself out of BitmapLoader's pending set.
 */
package app.calendar4

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BitmapCallback : Target {

	lateinit var continuation: Continuation<Bitmap?>

	override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
		// Removal comes first because the set is what keeps this target reachable while the load
		// runs.
		BitmapLoader.pendingCallbacks.remove(this)
		continuation.resume(bitmap)
	}

	override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
		BitmapLoader.pendingCallbacks.remove(this)
		continuation.resume( null)
	}

	override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
	}

}

/*
 * Provides stateless helpers for views: it picks a corner shape by type, searches a container's
 * children for an id, maps a user string to a color from a resource array, and passes elevation to
 * MaterialShapeDrawable backgrounds. setElevation and syncElevation act only when the view's
 * background is a MaterialShapeDrawable; otherwise they do nothing. syncElevation hands off to
 * updateElevation, which copies the view's parent elevation into the drawable.
 */
package app.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.android.material.internal.ViewUtils
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import pl.edu.aps.mobilny.R
import kotlin.math.abs

object ViewHelper {
    /**
     * Type 1 gives the rounded shape, any other type the default one.
     */
    @JvmStatic
    fun createStrategy(type: Int): CornerTreatment {
        return when (type) {
            1 -> RoundedCornerTreatment()
            else -> CutCornerTreatment()
        }
    }

    /**
     * Searches each direct child's subtree in child order and returns the first match. The
     * container's own id is never checked. A null or non-ViewGroup container gives null.
     */
    @JvmStatic
    fun findChildView(container: View?, id: Int): View? {
        if (container !is ViewGroup) {
            return null
        }
        repeat (container.childCount) {
            val view = container.getChildAt(it)
            val searchResult = view.findViewById<View?>(id)
            if (searchResult != null) {
                return searchResult
            }
        }
        return null
    }

    @JvmStatic
    fun parseUserColor(user: String?, context: Context): Int {
        val colors = context.resources.getStringArray(R.array.user_color)
        // The same string always maps to the same color. A null user hashes to 0 and takes the
        // first entry. For example, a hash of 7 with five colors gives index 2.
        val index = abs(user.hashCode()) % colors.size
        // Color.parseColor throws if the array entry is not a valid color string.
        return Color.parseColor(colors[index])
    }

    @JvmStatic
    fun setElevation(view: View, elevationDp: Float) {
        // Views whose background is not a MaterialShapeDrawable are left untouched.
        val shadowDrawable = view.background
        if (shadowDrawable is MaterialShapeDrawable) {
            shadowDrawable.setElevation(elevationDp)
        }
    }
    @JvmStatic
    fun syncElevation(view: View) {
        val shadowDrawable = view.background
        if (shadowDrawable is MaterialShapeDrawable) {
            updateElevation(view, shadowDrawable)
        }
    }
    // Only drawables with an enabled shadow config follow the view's elevation
    @JvmStatic
    fun updateElevation(view: View, shadowDrawable: MaterialShapeDrawable) {
        if (shadowDrawable.isElevationOverlayEnabled) {
            val newElevation = ViewUtils.getParentAbsoluteElevation(view)
            // Writes the elevation only when it has changed, so repeated syncs with an unchanged
            // parent leave the drawable as it is.
            if (shadowDrawable.parentAbsoluteElevation != newElevation) {
                shadowDrawable.parentAbsoluteElevation = newElevation
            }
        }
    }
}

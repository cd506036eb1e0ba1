/*
 * Gathers unrelated static helpers behind a class that holds no state: hex digit parsing, equality
 * and flag tests, binary search, array capacity rounding, reflective function filtering, resolving
 * a filling layout widget against its container, and building a map camera update. The mutable
 * shared state is BOOLEAN_BUFFER and cameraUpdateFactoryDelegate, and the delegate must be
 * assigned before newLatLngZoom or getCameraUpdateFactory is called.
 */
package app.util

import android.os.RemoteException
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import annotations.ApiKeyAnnotation
import com.google.android.gms.maps.model.LatLng
import constraints.LayoutWidget
import constraints.WidgetContainer
import de.hdodenhof.circleimageview.CircleImageView
import logging.CameraUpdate
import mapsinternal.CameraUpdateFactoryDelegate
import mapsmodel.RemoteCallException
import solver.EquationSolver
import validation.Checks
import kotlin.reflect.KFunction
import kotlin.reflect.jvm.javaType

class ViewBindingHolder {

    // The views are accepted but not kept.
    constructor(
        rootLayout: RelativeLayout,
        avatarView: CircleImageView,
        detailsLayout: LinearLayout,
        titleView: TextView,
        subtitleView: TextView
    )

    constructor()

    companion object {
        @JvmField
        val INSTANCE = ViewBindingHolder()

        @JvmField
        val EMPTY_INTS = IntArray(0)
        @JvmField
        val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)
        // Declared var, so every caller shares this three-element buffer and can replace it.
        @JvmField
        var BOOLEAN_BUFFER = BooleanArray(3)
        // Index equals digit value, so HEX_DIGITS[11] is 'b' and hexDigitValue('b') maps back to
        // 11.
        @JvmField
        val HEX_DIGITS = "0123456789abcdef".toCharArray()

        // True when both are null, are the same reference or are equal; a null a with a non-null b
        // gives false.
        @JvmStatic
        fun equalsSafe(a: Any?, b: Any?): Boolean = a === b || a != null && a == b


        @JvmStatic
        fun hexDigitValue(c: Char): Int {

            // Accepts both letter cases, so 'B' and 'b' both give 11.
            return when (c) {
                in '0'..'9' -> c - '0'
                in 'a'..'f' -> c - 'a' + 10
                in 'A'..'F' -> c - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }

        // Returns the index of the value, or the complement of its insertion point.
        @JvmStatic
        fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
            // Only the first size elements are searched, and they must be ascending. For [2, 5, 9]
            // and 6: 5 at mid 1 sets low to 2, 9 at mid 2 sets high to 1, and low.inv() returns
            // -3.
            var low = 0
            var high = size - 1
            while (low <= high) {
                // The unsigned shift halves the sum correctly even when low + high exceeds
                // Int.MAX_VALUE.
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue > value) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return low.inv()
        }

        // Returns the index of the value, or the complement of its insertion point.
        @JvmStatic
        fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
            // A result of zero or more is a hit; a negative r means the value belongs at r.inv().
            var low = 0
            var high = size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                } else if (midValue > value) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return low.inv()
        }

        // True only if every bit of flag is set: flags 6 with flag 4 gives true, with flag 5
        // false, and flag 0 always true.
        @JvmStatic
        fun containsFlag(flags: Int, flag: Int): Boolean =
                flags and flag == flag

        // Resolves a widget that fills its container directly against the container's edges.
        @JvmStatic
        fun applyMatchConstraints(container: WidgetContainer, solver: EquationSolver, widget: LayoutWidget) {
            widget.horizontalResolution = -1
            widget.verticalResolution = -1

            // An axis is pinned only when the container's behavior for it is not 2 and the
            // widget's is 4; index 0 is horizontal and 1 vertical.
            if (container.dimensionBehaviors[0] != 2 && widget.dimensionBehaviors[0] == 4) {
                val startX = widget.leftAnchor.margin
                // Container width 300 with margins 10 and 20 pins the anchors at 10 and 280,
                // giving x 10 and width 270.
                val endX = container.getWidth() - widget.rightAnchor.margin
                widget.leftAnchor.solverVariable = solver.createVariable(widget.leftAnchor)
                widget.rightAnchor.solverVariable = solver.createVariable(widget.rightAnchor)
                solver.addEquality(widget.leftAnchor.solverVariable, startX)
                solver.addEquality(widget.rightAnchor.solverVariable, endX)
                widget.horizontalResolution = 2
                widget.x = startX
                var dimX = endX - startX
                // The width is raised to minWidth even though both anchors are already fixed, so
                // with minWidth 300 it exceeds the 10 to 280 span.
                if (dimX < widget.minWidth) {
                    dimX = widget.minWidth
                }
                widget.width = dimX
            }

            if (container.dimensionBehaviors[1] != 2 && widget.dimensionBehaviors[1] == 4) {
                val startY = widget.topAnchor.margin
                val endY = container.getHeight() - widget.bottomAnchor.margin
                widget.topAnchor.solverVariable = solver.createVariable(widget.topAnchor)
                widget.bottomAnchor.solverVariable = solver.createVariable(widget.bottomAnchor)
                solver.addEquality(widget.topAnchor.solverVariable, startY)
                solver.addEquality(widget.bottomAnchor.solverVariable, endY)
                // The baseline gets its own variable at startY plus baselineDistance only when
                // that distance is positive or visibility equals 8.
                if (widget.baselineDistance > 0 || widget.visibility == 8) {
                    widget.baselineAnchor.solverVariable = solver.createVariable(widget.baselineAnchor)
                    solver.addEquality(widget.baselineAnchor.solverVariable, startY + widget.baselineDistance)
                }
                widget.verticalResolution = 2
                widget.y = startY
                var dimY = endY - startY
                if (dimY < widget.minHeight) {
                    dimY = widget.minHeight
                }
                widget.height = dimY
            }
        }

        // Rounds the byte size up to a power of two minus 12.
        @JvmStatic
        fun idealIntArraySize(need: Int): Int {
            // Need 10 gives 40 bytes; candidates 4, 20 and 52 are tried, 52 fits first, so 13 is
            // returned. If none fits, the raw size is kept.
            var size = need * 4
            for (shift in 4 until 32) {
                val candidate = (1 shl shift) - 12
                if (size <= candidate) {
                    size = candidate
                    break
                }
            }
            return size / 4
        }

        // Rounds the byte size up to a power of two minus 12.
        @JvmStatic
        fun idealLongArraySize(need: Int): Int {
            // Need 10 gives 80 bytes; 116 is the first candidate that fits, so 14 is returned.
            var size = need * 8
            for (shift in 4 until 32) {
                val candidate = (1 shl shift) - 12
                if (size <= candidate) {
                    size = candidate
                    break
                }
            }
            return size / 8
        }

        @JvmStatic
        fun filterParameters(fns: Collection<KFunction<*>>,
                             parametersToIgnore: Set<String>): Collection<KFunction<*>> {
            val filtered = ArrayList<KFunction<*>>()

            fns.forEach {
                if (it.isUnannotatedStringParam(parametersToIgnore).not()) {
                    filtered.add(it)
                }
            }

            return filtered
        }

        @JvmStatic
        fun KFunction<*>.isUnannotatedStringParam(parametersToIgnore: Set<String>): Boolean {
            // Matches only a function with exactly one parameter that is a Java String, is not
            // named in parametersToIgnore and has no ApiKeyAnnotation. For an unbound member
            // function kotlin-reflect also lists the instance receiver, so such a function has two
            // parameters and never matches.
            return this.parameters.size == 1
                    && this.parameters[0].name !in parametersToIgnore
                    && this.parameters[0].type.javaType == String::class.java
                    && this.parameters[0].annotations.filterIsInstance<ApiKeyAnnotation>().isEmpty()
        }

        @JvmField
        var cameraUpdateFactoryDelegate: CameraUpdateFactoryDelegate? = null


        @JvmStatic
        fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate {
            try {
                return CameraUpdate(getCameraUpdateFactory().newLatLngZoom(latLng, zoom))
            } catch (e: RemoteException) {
                throw RemoteCallException(e)
            }
        }

        @JvmStatic
        fun getCameraUpdateFactory(): CameraUpdateFactoryDelegate {
            // The field is read once, so the check and the cast act on the same value.
            val delegate = cameraUpdateFactoryDelegate
            Checks.checkNotNull(delegate, "CameraUpdateFactory is not initialized")
            return delegate as CameraUpdateFactoryDelegate
        }
    }
}

/*
 * Draws x-axis labels only at a fixed list of values instead of at the axis's computed ones.
 */
package app.brarobex

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.ranges.step

class SpecificPositionAxisRenderer constructor(
	viewPortHandler: ViewPortHandler,
	xAxis: XAxis,
	trans: Transformer,
	val specificLabelPositions: FloatArray
) :
	XAxisRenderer(viewPortHandler, xAxis, trans) {

	override fun drawLabels(c: Canvas, f: Float, anchor: MPPointF) {
		val f1: Float = mXAxis.labelRotationAngle

		// Each value goes into an even slot of an x,y pair array, with y left at zero, because
		// pointValuesToPixel converts pairs in place; values 2 and 5 give [2,0,5,0].
		val positions = FloatArray(specificLabelPositions.size * 2)
		run {
			var i = 0
			while (i < positions.size) {
				positions[i] = specificLabelPositions[i / 2]
				i += 2
			}
		}
		mTrans.pointValuesToPixel(positions)

		for (i in 0 until positions.size step 2) {
			val x = positions[i]
			// Labels whose pixel x falls outside the viewport are skipped. The text is formatted
			// from the original value, not from the pixel position.
			if (mViewPortHandler.isInBoundsX(x)) {
				val label: String = mXAxis.valueFormatter.getFormattedValue(specificLabelPositions[i / 2])
				drawLabel(c, label, x, f, anchor, f1)
			}
		}
	}
}

package app.brarobex

import android.graphics.Canvas
import c3.h_2
import k3.c_2
import k3.e_2
import k3.g_2
import kotlin.ranges.step

class SpecificPositionAxisRenderer constructor(
	viewPortHandler: g_2,
	xAxis: h_2,
	trans: e_2,
	val specificLabelPositions: FloatArray
) :
	j3.g_2(viewPortHandler, xAxis, trans) {

	override fun f(c: Canvas, f: Float, anchor: c_2) {
		val f1: Float = l.D

		// Interleaved x,y pairs; only even slots are filled with positions, odd y slots stay 0.
		val positions = FloatArray(specificLabelPositions.size * 2)
		run {
			var i = 0
			while (i < positions.size) {
				positions[i] = specificLabelPositions[i / 2]
				i += 2
			}
		}
		// Converts the pairs in place from values to pixel positions.
		g.e(positions)

		for (i in 0 until positions.size step 2) {
			val x = positions[i]
			// Labels whose pixel x lies outside the viewport are skipped.
			if ((this.c as g_2).h(x)) {
				// The label text is formatted from the original value, not the transformed pixel
				// position.
				val label: String = l.e().a(specificLabelPositions[i / 2])
				e(c, label, x, f, anchor, f1)
			}
		}
	}
}

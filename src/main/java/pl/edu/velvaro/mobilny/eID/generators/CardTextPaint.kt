package pl.edu.velvaro.mobilny.eID.generators

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface

/**
 * Paint for text drawn on a card image; [textSize] is in dp and [style] a [Typeface] style.
 */
fun cardTextPaint(density: Float, textSize: Float, style: Int): Paint {
    return Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        this.textSize = textSize * density
        typeface = Typeface.create("sans-serif", style)
    }
}

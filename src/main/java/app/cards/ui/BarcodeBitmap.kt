/*
 * Renders text as a ZXing barcode bitmap, with a white strip at the bottom.
 */
package app.cards.ui

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/**
 * Draws [text] as a black-on-white code of the given size; the last [bottomMargin] rows stay white.
 */
fun barcodeBitmap(text: String, width: Int, height: Int, format: BarcodeFormat, bottomMargin: Int): Bitmap {
    // Encoding at height minus bottomMargin with a zero margin hint fills the top area edge to
    // edge. For example, 400x200 with a margin of 40 encodes 400x160, and rows 160 to 199 stay
    // white.
    val matrix = MultiFormatWriter().encode(
        text, format, width, height - bottomMargin, mapOf(EncodeHintType.MARGIN to 0)
    )
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.WHITE)
    // The min bounds keep drawing inside the bitmap and above the white strip even if the matrix
    // comes back larger than requested.
    for (y in 0 until minOf(matrix.height, height - bottomMargin)) {
        for (x in 0 until minOf(matrix.width, width)) {
            if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK)
        }
    }
    return bitmap
}

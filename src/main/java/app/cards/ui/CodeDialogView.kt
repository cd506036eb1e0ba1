/*
 * Fills a dialog body with a code: setCodeData writes the title and the raw code text, then, only
 * when a code is given, renders it as an image sized from the screen width. It returns itself so
 * the call can be chained.
 */
package app.cards.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R
import com.google.zxing.BarcodeFormat

@SuppressLint("ViewConstructor")
class CodeDialogView(context: Context) : LinearLayout(context, null, 0) {

    // The layout has to be inflated before the child views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_myeid_dialog, this)
    }

    private val title = findViewById<TextView>(R.id.title)
    private val codeImage = findViewById<ImageView>(R.id.codeImage)
    private val codeValue = findViewById<TextView>(R.id.codeValue)

    fun setCodeData(title: String?, code: String?, type: BarcodeFormat): CodeDialogView {
        this.title.text = title
        codeValue.text = code
        // With a null code the text is cleared but the image keeps whatever it showed before.
        code?.let {
            val displayMetrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            // The code image takes three quarters of the screen width
            val qrCodeDimension = displayMetrics.widthPixels / 4 * 3
            // Only CODE_128 passes a bottom margin of 10 to barcodeBitmap; every other format
            // passes 0.
            val bottomMargin = if (type == BarcodeFormat.CODE_128) 10 else 0
            // Height is half the width: a 1080-pixel-wide screen gives 1080 / 4 * 3 = 810 by 405,
            // and because the division comes first, 1081 also gives 810.
            val bitmap: Bitmap =
                barcodeBitmap(code, qrCodeDimension, qrCodeDimension / 2, type, bottomMargin)
            codeImage.setImageBitmap(null)
            codeImage.setImageBitmap(bitmap)
        }
        return this
    }
}

/*
 * Renders both sides of a Phd card by drawing onto mutable copies of the bundled eld1 and eld2
 * drawables. generateFrontSide draws the three university name lines right-aligned, then the
 * user's fields in one column, then the photo last because loading it is the only step that calls
 * into suspending code. generateBackSide adds a CODE_128 barcode and its number only when the card
 * has one. Every position and size is written in dp and multiplied by the display density. One
 * Picasso instance, built lazily in the companion object, is shared by all instances of this
 * class.
 */
package pl.edu.velvaro.mobilny.eID.generators

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import app.cards.ui.barcodeBitmap

import com.google.zxing.BarcodeFormat

import com.squareup.picasso.Picasso

import app.calendar4.BitmapLoader

import app.ui2.CardGeneratorRegistry

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User

class PhdCardGenerator(
        val view: View,
        val resources: Resources,
        val user: User,
        val activityContext: Context
) : CardGenerator() {

    /**
     * Converts dp to pixels for every coordinate below; for example, 455 dp at density 2.0 is 910
     * px.
     */
    private val density = resources.displayMetrics.density

    /**
     * universityPaint is used only by drawTextRight; paint is used by every other drawing call
     * here.
     */
    private val universityPaint = cardTextPaint(density, 17.0f, 1)
    private val paint = cardTextPaint(density, 20.0f, 0)

    /**
     * The text is drawn with its baseline at y. Canvas needs a mutable bitmap, which both generate
     * methods supply by copying their template first.
     */
    private fun drawText(image: Bitmap, text: String, x: Float, y: Float) {
        val canvas = Canvas(image)
        canvas.drawText(text, x, y, paint)
    }

    // x is the right edge of the text, y its top edge
    private fun drawTextRight(image: Bitmap, text: String, x: Float, y: Float) {
        val textBounds = Rect()
        universityPaint.getTextBounds(text, 0, text.length, textBounds)
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()
        val canvas = Canvas(image)
        // Subtracting the bounds width and adding the bounds height turns the right and top anchor
        // into drawText's left and baseline origin. The bounds measure glyph ink, so side bearings
        // are ignored.
        canvas.drawText(text, x - textWidth, y + textHeight, universityPaint)
    }

    private fun drawUniversityName(image: Bitmap) {
        CardGeneratorRegistry.universityName.apply {
            // All three lines end at 455 dp. line3 sits 30 dp below line2 instead of 15, which
            // leaves a wider gap before it.
            drawTextRight(image, line1, density * 455.0f, density * 30.0f)
            drawTextRight(image, line2, density * 455.0f, density * 45.0f)
            drawTextRight(image, line3, density * 455.0f, density * 75.0f)
        }
    }

    private suspend fun setUserPicture(image: Bitmap) {
        // With no photo URL the function returns and the frame stays as drawn on the template.
        val pictureUrl = user.photoUrls?.photo400x500 ?: return

        val picassoRequest = sharedPicasso(activityContext).load(pictureUrl)
        // Scale the photo to fit the picture frame on the card
        picassoRequest.resize((density * 160.0f).toInt(), (density * 200.0f).toInt())
        val userPicture = BitmapLoader.loadBitmap(picassoRequest)

        val canvas = Canvas(image)
        if (userPicture != null) {
            // A null from the loader leaves the frame empty. Otherwise the 160 by 200 dp photo has
            // its top-left corner at (475, 180) dp.
            canvas.drawBitmap(userPicture, (density * 475.0f), (density * 180.0f), paint)
        }
    }

    override fun generateBackSide(card: Card): Bitmap {
        val backSide = BitmapFactory.decodeResource(resources, R.drawable.eld2)
        // decodeResource gives an immutable bitmap by default, so a mutable copy is drawn on
        // instead. A null config falls back to ARGB_8888.
        val image = backSide.copy(backSide.config ?: Bitmap.Config.ARGB_8888, true)

        val barcodeNumber = card.barcodeNumber
        // When the barcode number is blank, the back is returned as the plain template.
        if (barcodeNumber.isNotBlank()) {
            // At density 3.0 the barcode is 633 by 330 px.
            val barcodeBitmap = barcodeBitmap(barcodeNumber, (density * 211.0f).toInt(), (density * 110.0f).toInt(), BarcodeFormat.CODE_128, 0)
            val canvas = Canvas(image)
            canvas.drawBitmap(barcodeBitmap, (density * 400.0f), (density * 235.0f), paint)
            // The barcode spans 235 to 345 dp vertically, so the number's baseline at 370 dp sits
            // just below it.
            canvas.drawText(barcodeNumber, (density * 445.0f), (density * 370.0f), paint)
        }

        return image
    }

    override suspend fun generateFrontSide(card: Card): Bitmap {
        val frontSide = BitmapFactory.decodeResource(resources, R.drawable.eld1)
        val image = frontSide.copy(frontSide.config ?: Bitmap.Config.ARGB_8888, true)

        drawUniversityName(image)

        // Missing names, student number and pesel are drawn as empty strings. Each row starts at
        // 170 dp, with baselines about 27 dp apart.
        drawText(image, user.firstName ?: "", density * 170.0f, density * 270.0f)
        drawText(image, user.lastName ?: "", density * 170.0f, density * 297.0f)
        drawText(image, card.issueDate, density * 170.0f, density * 326.0f)
        drawText(image, user.studentNumber ?: "", density * 170.0f, density * 352.0f)
        drawText(image, user.pesel ?: "", density * 170.0f, density * 380.0f)

        setUserPicture(image)

        return image
    }

    /**
     * Returning false marks this generator as one that produces a card.
     */
    override fun isDisabled(): Boolean {
        return false
    }

    companion object {
        @Volatile
        private var picasso: Picasso? = null

        private fun sharedPicasso(context: Context): Picasso =
                picasso ?: synchronized(this) {
                    // The instance is built from the application context so the shared loader does
                    // not hold on to the first caller's activity.
                    picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }
                }
    }
}

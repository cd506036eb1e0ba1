/*
 * Renders both sides of a student card onto mutable copies of the bundled els1 and els2 drawables.
 * The front gets the university name lines right-aligned near the top and the full name centred on
 * the whole image. It then gets issue date, student number and pesel in a column, and finally the
 * photo, which is the step that calls into suspending code. The back gets a CODE_128 barcode with
 * its number beneath it, but only when the card has a non-blank number. Positions are in dp scaled
 * by display density, and this class keeps its own lazily built Picasso in its companion object,
 * apart from the one PhdCardGenerator uses.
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

class StudentCardGenerator(
        val view: View,
        val resources: Resources,
        val user: User,
        val activityContext: Context
) : CardGenerator() {

    /**
     * Converts dp to pixels; for example, 450 dp at density 2.0 is 900 px.
     */
    private val density = resources.displayMetrics.density

    /**
     * universityPaint is used only for the right-aligned university lines; paint is used for
     * everything else.
     */
    private val universityPaint = cardTextPaint(density, 17.0f, 1)
    private val paint = cardTextPaint(density, 20.0f, 0)

    // Draws the full name centered on the card
    private fun drawName(image: Bitmap) {
        // A missing first or last name becomes an empty string, still joined by one space.
        val userName = (user.firstName ?: "") + " " + (user.lastName ?: "")
        val textBounds = Rect()
        paint.getTextBounds(userName, 0, userName.length, textBounds)
        val textWidth = textBounds.width()
        val textHeight = textBounds.height()
        val canvas = Canvas(image)
        // With a 1000 px wide image and 300 px of text, x = 350. Putting the baseline half the
        // text height below the centre centres text that has no descenders vertically.
        canvas.drawText(userName, (image.width - textWidth) * 0.5f, (image.height + textHeight) * 0.5f, paint)
    }

    /**
     * The text is drawn with its baseline at y. This needs the mutable copy made by
     * generateFrontSide.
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
        val canvas: Canvas = Canvas(image)
        // Subtracting the bounds width and adding the bounds height converts the right and top
        // anchor into drawText's left and baseline origin.
        canvas.drawText(text, x - textWidth, y + textHeight, universityPaint)
    }

    private fun drawUniversityName(image: Bitmap) {
        CardGeneratorRegistry.universityName.apply {
            // The lines end at 450 dp. line3 sits 30 dp below line2 instead of 15, leaving a wider
            // gap before it.
            drawTextRight(image, line1, density * 450.0f, density * 40.0f)
            drawTextRight(image, line2, density * 450.0f, density * 55.0f)
            drawTextRight(image, line3, density * 450.0f, density * 85.0f)
        }
    }

    private suspend fun setUserPicture(image: Bitmap) {
        // With no photo URL the card keeps the template's empty frame.
        val pictureUrl = user.photoUrls?.photo400x500 ?: return

        val picassoRequest = picassoFor(activityContext).load(pictureUrl)
        // Scale the photo to fit the picture frame on the card
        picassoRequest.resize((density * 165.0f).toInt(), (density * 200.0f).toInt())
        val userPicture = BitmapLoader.loadBitmap(picassoRequest)

        val canvas = Canvas(image)
        if (userPicture != null) {
            // A null from the loader draws nothing. Otherwise the 165 by 200 dp photo has its
            // top-left corner at (475, 190) dp.
            canvas.drawBitmap(userPicture, (density * 475.0f), (density * 190.0f), paint)
        }
    }

    override fun generateBackSide(card: Card): Bitmap {
        val backSide = BitmapFactory.decodeResource(resources, R.drawable.els2)
        // decodeResource gives an immutable bitmap by default, so a mutable copy is made. A null
        // config falls back to ARGB_8888.
        val image = backSide.copy(backSide.config ?: Bitmap.Config.ARGB_8888, true)

        val barcodeNumber = card.barcodeNumber
        // When the barcode number is blank, the back stays as the plain template.
        if (barcodeNumber.isNotBlank()) {
            // The barcode is 205 by 100 dp; at density 3.0 that is 615 by 300 px.
            val barcodeBitmap = barcodeBitmap(
                    barcodeNumber,
                    (density * 205.0f).toInt(),
                    (density * 100.0f).toInt(),
                    BarcodeFormat.CODE_128,
                    0
            )
            val canvas = Canvas(image)
            canvas.drawBitmap(barcodeBitmap, (density * 395.0f), (density * 245.0f), paint)
            // The barcode covers 245 to 345 dp vertically, so the number's baseline at 375 dp lies
            // below it.
            canvas.drawText(barcodeNumber, (density * 440.0f), (density * 375.0f), paint)
        }

        return image
    }

    override suspend fun generateFrontSide(card: Card): Bitmap {
        val frontSide = BitmapFactory.decodeResource(resources, R.drawable.els1)
        val image = frontSide.copy(frontSide.config ?: Bitmap.Config.ARGB_8888, true)

        // The name is drawn before the fields and the photo, so anything drawn later paints over
        // it where they overlap.
        drawUniversityName(image)

        drawName(image)

        // The rows start at 125 dp, with baselines about 22 dp apart. Missing user values are
        // drawn as empty strings.
        drawText(image, card.issueDate, density * 125.0f, density * 308.0f)
        drawText(image, user.studentNumber ?: "", density * 125.0f, density * 330.0f)
        drawText(image, user.pesel ?: "", density * 125.0f, density * 353.0f)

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
        private var sharedPicasso: Picasso? = null

        // One image loader is kept for every student card so its threads and cache are reused.
        private fun picassoFor(context: Context): Picasso =
                sharedPicasso ?: synchronized(this) {
                    // The application context keeps the shared loader from holding on to an
                    // activity.
                    sharedPicasso ?: Picasso.Builder(context.applicationContext).build().also { sharedPicasso = it }
                }
    }
}
